package com.tencent.liteav.demo.play;

import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

/** Stands in for the super player's SuperPlayerModel (com.tencent.liteav.demo.play): what to play. */
public class SuperPlayerModel {
    public int appId;
    public SuperPlayerVideoId videoId;
}
