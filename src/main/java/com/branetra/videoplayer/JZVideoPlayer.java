package com.branetra.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Base of the app's video player, on the JiaoZi player 7 (cn.jzvd). Keeps the 6.x-style entry
 * points the screens call; the static helpers such as releaseAllVideos() are cn.jzvd.Jzvd's.
 */
public abstract class JZVideoPlayer extends JzvdStd {
    /** 6.x screen constants, as the callers pass them. */
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 6.x screen constant to the 7.x one. */
    static int toScreen(int oldScreen) {
        switch (oldScreen) {
            case SCREEN_WINDOW_FULLSCREEN:
                return Jzvd.SCREEN_FULLSCREEN;
            case SCREEN_WINDOW_TINY:
                return Jzvd.SCREEN_TINY;
            default:
                return Jzvd.SCREEN_NORMAL;
        }
    }
}
