/*
 * Pairs a fixed text with a changeable integer level. The constructor that takes a mask and a
 * marker fills in defaults per argument, the way Kotlin default arguments work.
 */
package com.norsatra.svod.yilimeng.netdata;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TestBeautyData {
    private final String text;
    private int level;

    public TestBeautyData() {
        // Mask 3 sets both bits, so text becomes "" and level 0; the null text passed here is
        // never used.
        this(null, 0, 3, null);
    }
    public TestBeautyData(final String text, final int level) {
        this.text = text;
        this.level = level;
    }

    // Bits of defaultMask select which arguments fall back to their defaults
    public TestBeautyData(String text, int level, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? "" : text, (defaultMask & 2) != 0 ? 0 : level);
    }

    public final int getLevel() {
        return level;
    }

    public final String getText() {
        return text;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }
}
