/*
 * Working replacement for MZBannerView's MZViewHolder (com.zhouwei.mzbanner), which no registry
 * here serves: makes one page's view and binds a page's item to it.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
