package com.tencent.liteav.demo.play.v3;

/** Stands in for the super player's SuperPlayerVideoId (com.tencent.liteav.demo.play.v3): the cloud file to play. */
public class SuperPlayerVideoId {
    public String fileId;
}
