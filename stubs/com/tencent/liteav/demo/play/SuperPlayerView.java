package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for the super player's SuperPlayerView (com.tencent.liteav.demo.play). The player is a
 * video renderer that isn't here: this plain view renders nothing and keeps the state the calls
 * leave it in, as playState: 0 idle, 1 playing, 2 paused.
 */
public class SuperPlayerView extends FrameLayout {
    private int playState;

    public SuperPlayerView(Context context) {
        super(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Ignores the model; the real player plays the video it names.
     */
    public void playWithModel(SuperPlayerModel model) {
        playState = 1;
    }

    /** A playing player pauses; any other state stays. */
    public void onPause() {
        if (playState == 1) {
            playState = 2;
        }
    }

    /** A paused player plays again; any other state stays. */
    public void onResume() {
        if (playState == 2) {
            playState = 1;
        }
    }

    public void resetPlayer() {
        playState = 0;
    }

    public void release() {
        playState = 0;
    }
}
