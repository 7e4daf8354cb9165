/*
 * Holds five fixed display strings for a video item. The constructor that takes a mask swaps any
 * argument whose bit is set for a built-in default.
 */
package com.norsatra.svod.yilimeng.netdata;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TestVideoGoodsData {
    private final String title;
    private final String content;
    private final String userName;
    private final String userPic;
    private final String videoPic;

    public TestVideoGoodsData() {
        // Mask 31 is binary 11111, one bit per argument, so all five arguments take their
        // defaults.
        this(null, null, null, null, null, 31, null);
    }
    /**
     * Parameters come in the order title, content, userPic, userName, videoPic, which differs from
     * the field declaration order. Callers must follow the parameter order.
     */
    public TestVideoGoodsData(String title, String content, String userPic, String userName, String videoPic) {
        this.title = title;
        this.content = content;
        this.userPic = userPic;
        this.userName = userName;
        this.videoPic = videoPic;
    }

    // Bits of defaultMask select which arguments fall back to their defaults
    public TestVideoGoodsData(String title, String content, String userPic, String userName, String videoPic,
            int defaultMask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 map to the arguments in parameter order. For example, mask 4
        // replaces only userPic with "" and keeps the other four as passed.
        this((defaultMask & 1) != 0 ? "\u6807\u9898" : title, (defaultMask & 2) != 0 ? "\u5185\u5bb9" : content,
                (defaultMask & 4) != 0 ? "" : userPic,
                (defaultMask & 8) != 0 ? "\u6d4b\u8bd5\u7528\u6237" : userName,
                (defaultMask & 0x10) == 0 ? videoPic : "");
    }

    public final String getContent() {
        return content;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserPic() {
        return userPic;
    }

    public final String getVideoPic() {
        return videoPic;
    }
}
