/*
 * Pairs a fixed text with a changeable selected flag. The constructor that takes a mask fills in a
 * default for each argument whose bit is set.
 */
package com.norsatra.svod.yilimeng.netdata;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TestLanguageData {
    private final String text;
    private boolean select;

    public TestLanguageData() {
        // Mask 3 sets bits 1 and 2, so this yields text "" and select false. With mask 2 alone,
        // the caller's text would be kept.
        this(null, false, 3, null);
    }
    public TestLanguageData(final String text, final boolean select) {
        this.text = text;
        this.select = select;
    }

    // Bits of defaultMask select which arguments fall back to their defaults
    public TestLanguageData(String text, boolean select, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? "" : text, (defaultMask & 2) != 0 ? false : select);
    }

    public final boolean getSelect() {
        return select;
    }

    public final String getText() {
        return text;
    }

    public final void setSelect(final boolean select) {
        this.select = select;
    }
}
