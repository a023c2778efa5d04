/*
 * Working replacement for PhotoView's Info (com.bm.library), which no registry here serves: where
 * an image view sits on the screen, so a full-size photo can grow from it and shrink back to it.
 */
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF screenRect;

    Info(RectF screenRect) {
        this.screenRect = screenRect;
    }
}
