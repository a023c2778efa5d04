package com.branetra.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The standard player view (thumbnail, back and fullscreen buttons with ids back and fullscreen,
 * battery/time bar). The public fields thumbImageView, backButton, fullscreenButton and
 * batteryTimeLayout come from cn.jzvd.JzvdStd.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 6.x order: url, screen (SCREEN_WINDOW_* constant), title. */
    public void setUp(String url, int screen, String title) {
        setUp(url, title, toScreen(screen));
    }
}
