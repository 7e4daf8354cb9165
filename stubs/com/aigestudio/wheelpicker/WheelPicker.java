package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for WheelPicker (com.aigestudio.wheelpicker): a wheel of the data's items (shown by
 * their toString), the framework's NumberPicker doing the turning; the item at the wheel's centre
 * is the current one.
 */
public class WheelPicker extends NumberPicker {
    private List<?> data = new ArrayList<>();

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<?> getData() {
        return data;
    }

    /** The items, at least one. */
    public void setData(List<?> data) {
        this.data = data;
        String[] labels = new String[data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
    }

    public int getSelectedItemPosition() {
        return getValue();
    }

    /** Turns the wheel to position. */
    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    /** The position of the item at the wheel's centre now. */
    public int getCurrentItemPosition() {
        return getValue();
    }
}
