/*
 * Connects a ShopCommentActivity to its layout. The constructor looks up each required view by
 * resource ID, casts it to the field's type and stores it on the activity. It also wires the back
 * button and the detail text to the activity's onViewClicked. Those two clickable views are kept
 * here so that unbind can detach their listeners. unbind clears every bound field on the activity
 * and can run only once per binding.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.BGAProgressBar;
import com.branetra.marsmerchant.customview.StarBar;

public class ShopCommentActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets this to null, and that is how a second unbind
     * call is detected.
     */
    private ShopCommentActivity target;

    /**
     * The two views that get click listeners, held only so unbind can remove those listeners
     * again.
     */
    private View view843;
    private View view859;

    @UiThread
    public ShopCommentActivity_ViewBinding(ShopCommentActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCommentActivity_ViewBinding(final ShopCommentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the ID is absent from the source hierarchy or the view is
        // not of the given class. The quoted text names the field in that error.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        // Looked up untyped first because this one view both fills a field and receives a click
        // listener.
        view = Utils.findRequiredView(source, R.id.title_back_btn, "field 'titleBackBtn' and method 'onViewClicked'");
        target.titleBackBtn = Utils.castView(view, R.id.title_back_btn, "field 'titleBackBtn'", LinearLayout.class);
        // Remembered so unbind can clear this listener later.
        view843 = view;
        // The debouncing listener suppresses clicks that arrive in quick succession after one has
        // been handled, so rapid repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, so the single onViewClicked handler can tell which of
                // the two views fired.
                target.onViewClicked(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.tvTotalAvg = Utils.findRequiredViewAsType(source, R.id.tv_total_avg, "field 'tvTotalAvg'", TextView.class);
        target.todayCountprogress = Utils.findRequiredViewAsType(source, R.id.today_countprogress, "field 'todayCountprogress'", BGAProgressBar.class);
        target.tvTodayCount = Utils.findRequiredViewAsType(source, R.id.tv_today_count, "field 'tvTodayCount'", TextView.class);
        target.todayGoodprogress = Utils.findRequiredViewAsType(source, R.id.today_goodprogress, "field 'todayGoodprogress'", BGAProgressBar.class);
        target.tvTodayGood = Utils.findRequiredViewAsType(source, R.id.tv_today_good, "field 'tvTodayGood'", TextView.class);
        target.todayBadprogress = Utils.findRequiredViewAsType(source, R.id.today_badprogress, "field 'todayBadprogress'", BGAProgressBar.class);
        target.tvTodayBad = Utils.findRequiredViewAsType(source, R.id.tv_today_bad, "field 'tvTodayBad'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_detailedText, "field 'viewDetailedText' and method 'onViewClicked'");
        target.viewDetailedText = Utils.castView(view, R.id.view_detailedText, "field 'viewDetailedText'", TextView.class);
        view859 = view;
        // Same forwarding as the back button: both clickable views end up in the one
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five progress bars and their five text views are all required; a layout missing any
        // of them fails here rather than later.
        target.oneProgress = Utils.findRequiredViewAsType(source, R.id.one_progress, "field 'oneProgress'", BGAProgressBar.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.towProgress = Utils.findRequiredViewAsType(source, R.id.tow_progress, "field 'towProgress'", BGAProgressBar.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.threeProgress = Utils.findRequiredViewAsType(source, R.id.three_progress, "field 'threeProgress'", BGAProgressBar.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
        target.fourProgress = Utils.findRequiredViewAsType(source, R.id.four_progress, "field 'fourProgress'", BGAProgressBar.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
        target.fiveProgress = Utils.findRequiredViewAsType(source, R.id.five_progress, "field 'fiveProgress'", BGAProgressBar.class);
        target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
        target.textView106 = Utils.findRequiredViewAsType(source, R.id.textView106, "field 'textView106'", TextView.class);
        target.starService = Utils.findRequiredViewAsType(source, R.id.shopComment_star_service, "field 'starService'", StarBar.class);
        target.starGoods = Utils.findRequiredViewAsType(source, R.id.shopComment_star_goods, "field 'starGoods'", StarBar.class);
        target.textView110 = Utils.findRequiredViewAsType(source, R.id.textView110, "field 'textView110'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCommentActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.titleBack = null;
        target.titleBackBtn = null;
        target.titleText = null;
        target.tvTotalAvg = null;
        target.todayCountprogress = null;
        target.tvTodayCount = null;
        target.todayGoodprogress = null;
        target.tvTodayGood = null;
        target.todayBadprogress = null;
        target.tvTodayBad = null;
        target.viewDetailedText = null;
        target.oneProgress = null;
        target.tvOne = null;
        target.towProgress = null;
        target.tvTwo = null;
        target.threeProgress = null;
        target.tvThree = null;
        target.fourProgress = null;
        target.tvFour = null;
        target.fiveProgress = null;
        target.tvFive = null;
        target.textView106 = null;
        target.starService = null;
        target.starGoods = null;
        target.textView110 = null;

        // Removing the listeners drops their captured reference to the activity. The listener
        // fields are nulled after that.
        view843.setOnClickListener(null);
        view843 = null;
        view859.setOnClickListener(null);
        view859 = null;
    }
}
