/*
 * Determinate horizontal bar whose look comes entirely from one app drawable. The value is shown
 * as progress out of whatever max the caller sets.
 */
package com.branetra.marsmerchant.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.branetra.marsmerchant.R;

/**
 * Horizontal bar for a share of a total (comment statistics): setMax, then setProgress.
 */
public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default style attribute turns the base ProgressBar
        // from a spinner into a bar.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        // Replaces the style's drawable so track and fill use the app's own layers.
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.shared_progress_horizontal));
    }
}
