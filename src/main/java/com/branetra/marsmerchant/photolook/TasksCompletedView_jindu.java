package com.branetra.marsmerchant.photolook;

import android.content.Context;
import android.util.AttributeSet;

import com.branetra.marsmerchant.customview.CircleNumberProgressBar;

/**
 * Download ring over a picture that is still loading (progress 0-100); the same ring as
 * CircleNumberProgressBar.
 */
public class TasksCompletedView_jindu extends CircleNumberProgressBar {

    public TasksCompletedView_jindu(Context context) {
        super(context);
    }

    public TasksCompletedView_jindu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
