/*
 * Working replacement for MZBannerView (com.zhouwei.mzbanner), which no registry here serves: a
 * ViewPager of the given items, one page per item made by the caller's holders, turning to the
 * next page every few seconds between start() and pause().
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {
    private static final long DELAY_MS = 3000;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> pages = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder> creator;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Unlike the library, which loops past the last page without end by default, this
            // turns back from the last page to page 0 with a scroll across every page between. It
            // also keeps turning while the user touches the pager, where the library pauses.
            if (!running || pages.size() < 2) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, DELAY_MS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<?> datas, MZHolderCreator<? extends MZViewHolder> holderCreator) {
        pages = datas == null ? new ArrayList<>() : datas;
        creator = holderCreator;
        pager.setAdapter(new Adapter());
    }

    public void start() {
        pause();
        running = true;
        handler.postDelayed(next, DELAY_MS);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    private final class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MZViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
