/*
 * Full-screen picture viewer. startImagePagerActivity packs the URLs, start index and thumbnail
 * size into the intent. onCreate unpacks them, falling back on missing extras, and builds a
 * ViewPager whose pages are created on demand. A page-change listener keeps the "n/total"
 * indicator in step with the shown page.
 */
package com.branetra.marsmerchant.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures to swipe through, starting at the tapped one; a tap closes the screen.
 */
public class ImagePagerActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared by the starter method and onCreate.
     */
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_IMAGE_SIZE = "imagesize";

    /** Size of the thumbnail that was tapped, kept for the placeholder. */
    public static class ImageSize implements Serializable {
        /**
         * In pixels. Used as the page's minimum size only when both values are positive.
         */
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Starts the pager. With a non-Activity context (callers pass the application context) the
     * screen opens in a new task.
     */
    public static void startImagePagerActivity(Context context, List<String> urls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type.
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_IMAGE_SIZE, imageSize);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it the call throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private List<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing URL list becomes empty, so getCount returns 0 and the indicator reads "1/0"
        // but stays hidden.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ImageSize size = (ImageSize) getIntent().getSerializableExtra(EXTRA_IMAGE_SIZE);
        // Without a size extra both values are 0, which skips the minimum-size step below.
        final int thumbWidth = size == null ? 0 : size.width;
        final int thumbHeight = size == null ? 0 : size.height;
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        indicator = (TextView) findViewById(R.id.image_pager_indicator);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // A fresh ImageView is built per page, and tapping it closes the whole viewer.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                String url = urls.get(index);
                // A null or empty URL leaves the page blank instead of passing it to Picasso.
                if (url != null && url.length() > 0) {
                    if (thumbWidth > 0 && thumbHeight > 0) {
                        imageView.setMinimumWidth(thumbWidth);
                        imageView.setMinimumHeight(thumbHeight);
                    }
                    Picasso.with(ImagePagerActivity.this).load(url).into(imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // Removes the view so pages scrolled far away do not pile up in the pager.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndicator(index);
            }
        });
        // The indicator for the start page is set directly rather than left to a page-change
        // event.
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int index) {
        // The index is shown one-based: index 2 of five pictures reads "3/5". It is hidden when
        // there is at most one picture.
        indicator.setText((index + 1) + "/" + urls.size());
        indicator.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
