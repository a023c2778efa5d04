/*
 * Builds and fills one page view of an MZBanner picture carousel. The banner calls createView
 * first and onBind afterwards, and onBind loads the page's URL into the view that createView kept.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One page of a material's picture banner (MaterialDetailsActivity): the picture at that URL.
 */
public class BannerViewHolder implements MZViewHolder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and trims the overflow instead of leaving bars around
        // the picture.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String url) {
        // Needs createView to have run on this holder, since imageView is only set there.
        Glide.with(context).load(url).into(imageView);
    }
}
