/*
 * Moves the header, content and footer together by one vertical offset, which dispatchTouchEvent
 * sets from the finger and onLayout reads. A small state machine in changeState swaps the header
 * and footer texts and icons as the pull crosses the header's or footer's height, and calls the
 * listener on release. After refreshFinish or loadmoreFinish it waits 800 ms before DONE.
 * Slide-back is a Runnable that stepBack reposts to the main looper every 10 ms; it stops at the
 * header or footer height while busy and at zero otherwise.
 */
package com.branetra.pulltorefresh_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;

/**
 * Pull-to-refresh container with three children: the refresh header (layout refresh_head), the
 * content (a {@link Pullable} view) and the load-more footer (layout load_more). A layout that
 * gives only the content gets the header and footer added around it.
 * <p>
 * Dragging the content down from its top past the header's height and letting go calls
 * {@link OnRefreshListener#onRefresh}; dragging it up from its end past the footer's height calls
 * {@link OnRefreshListener#onLoadMore}. The caller ends each with {@link #refreshFinish(int)} or
 * {@link #loadmoreFinish(int)} and {@link #SUCCEED} or {@link #FAIL}.
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Results for refreshFinish and loadmoreFinish; any value but SUCCEED counts as failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Values of state. Refresh and load never run together, because each pull branch refuses to
     * start during the other's busy state.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** How long the success/failure line stays before the header or footer slides back. */
    private static final int RESULT_SHOW_MS = 800;
    private static final int FRAME_MS = 10;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private int state = INIT;
    private OnRefreshListener listener;

    /** Current offset of the content: positive while the header shows, negative for the footer. */
    private float pullDownY = 0;
    /**
     * Negative while the footer shows. At most one of pullDownY and pullUpY is non-zero: a pull
     * down starts only with pullUpY at zero, and the pull-up branch is reached only with pullDownY
     * at zero.
     */
    private float pullUpY = 0;
    /**
     * Pull distance that arms a refresh or load; replaced on the first layout by the header's and
     * footer's inner heights.
     */
    private float refreshDist = 200;
    private float loadmoreDist = 200;
    private float lastY;
    /** Drag resistance: grows the further the content is pulled. */
    private float radio = 2;
    /** While true a multi-touch step is skipped so the content does not jump. */
    private boolean skipMove = false;
    /** The finger is down during a refresh/load, so the offset is not snapped back yet. */
    private boolean isTouch = false;
    /**
     * Set on the first full layout so the thresholds are measured only once.
     */
    private boolean laidOut = false;

    private View refreshView;
    private View pullView;
    private View refreshingView;
    private View refreshStateImageView;
    private View successView;
    private TextView refreshStateTextView;

    private View loadmoreView;
    private View pullUpView;
    private View loadingView;
    private View loadStateImageView;
    private TextView loadStateTextView;

    private View pullableView;

    /**
     * Runs on the main looper; onDetachedFromWindow drops all of its pending slide-back and finish
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable moveBack = new Runnable() {
        @Override
        public void run() {
            stepBack();
        }
    };

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A single child is taken as the content. The header is inserted before it and the footer
        // after it, giving header, content, footer in that order.
        if (getChildCount() == 1) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            addView(inflater.inflate(R.layout.refresh_head, this, false), 0);
            addView(inflater.inflate(R.layout.load_more, this, false));
        }
        // With fewer than three children nothing is bound, so refreshView stays null and touch and
        // layout fall back to RelativeLayout.
        if (getChildCount() >= 3) {
            refreshView = getChildAt(0);
            pullableView = getChildAt(1);
            loadmoreView = getChildAt(2);
            pullView = refreshView.findViewById(R.id.pull_icon);
            refreshingView = refreshView.findViewById(R.id.refreshing_icon);
            refreshStateImageView = refreshView.findViewById(R.id.state_iv);
            successView = refreshView.findViewById(R.id.successview);
            refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
            pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
            loadingView = loadmoreView.findViewById(R.id.loading_icon);
            loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);
            loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
            changeState(INIT);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: shows the result, then slides the header away. Safe in any state. */
    public void refreshFinish(int refreshResult) {
        if (refreshingView != null) {
            refreshingView.clearAnimation();
            refreshingView.setVisibility(View.GONE);
        }
        // A result is shown only while refreshing or while the header is still pulled out;
        // otherwise the call only stops the spinner.
        if (state != REFRESHING && pullDownY <= 0) {
            return;
        }
        if (refreshResult == SUCCEED) {
            show(successView);
            setText(refreshStateTextView, R.string.ptr_refresh_succeed);
        } else {
            show(refreshStateImageView);
            setText(refreshStateTextView, R.string.ptr_refresh_fail);
        }
        finishLater();
    }

    /** Ends a load-more: shows the result, then slides the footer away. Safe in any state. */
    public void loadmoreFinish(int refreshResult) {
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        if (state != LOADING && pullUpY >= 0) {
            return;
        }
        // A successful load shows only the text; a failed one also shows the state image.
        if (refreshResult == SUCCEED) {
            setText(loadStateTextView, R.string.ptr_load_succeed);
        } else {
            show(loadStateImageView);
            setText(loadStateTextView, R.string.ptr_load_fail);
        }
        finishLater();
    }

    /**
     * After RESULT_SHOW_MS the state becomes DONE and the offset slides to zero, because stepBack
     * only holds the position in a busy state.
     */
    private void finishLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeState(DONE);
                startMoveBack();
            }
        }, RESULT_SHOW_MS);
    }

    private void changeState(int to) {
        state = to;
        // state changes even when no header is bound, so the touch logic still runs; only the view
        // updates are skipped.
        if (refreshView == null) {
            return;
        }
        switch (to) {
            case INIT:
                hide(refreshStateImageView);
                hide(successView);
                setText(refreshStateTextView, R.string.ptr_pull_to_refresh);
                show(pullView);
                if (pullView != null) {
                    pullView.setRotation(0);
                }
                hide(loadStateImageView);
                setText(loadStateTextView, R.string.ptr_pullup_to_load);
                show(pullUpView);
                if (pullUpView != null) {
                    pullUpView.setRotation(0);
                }
                break;
            case RELEASE_TO_REFRESH:
                setText(refreshStateTextView, R.string.ptr_release_to_refresh);
                if (pullView != null) {
                    pullView.setRotation(180);
                }
                break;
            case REFRESHING:
                hide(pullView);
                spin(refreshingView);
                setText(refreshStateTextView, R.string.ptr_refreshing);
                break;
            case RELEASE_TO_LOAD:
                setText(loadStateTextView, R.string.ptr_release_to_load);
                if (pullUpView != null) {
                    pullUpView.setRotation(180);
                }
                break;
            case LOADING:
                hide(pullUpView);
                spin(loadingView);
                setText(loadStateTextView, R.string.ptr_loading);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A content view that is not Pullable, or no bound content at all, gets the events
        // unchanged.
        if (!(pullableView instanceof Pullable)) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) pullableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // A finger landing during slide-back stops it, and the pull continues from the
                // current offset.
                handler.removeCallbacks(moveBack);
                skipMove = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // getY reads pointer index 0, which can become another finger when one goes down
                // or up. The next move only re-reads lastY instead of applying that jump.
                skipMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!skipMove) {
                    // The finger's motion is divided by the resistance left from the previous
                    // move, so the content moves slower than the finger.
                    float dy = (ev.getY() - lastY) / radio;
                    // An offset that is already out keeps following the finger whatever the
                    // content's scroll. A new pull down needs the content at its top, no footer
                    // out and no load running.
                    if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable.canPullDown() && state != LOADING)) {
                        // Clamped to the range 0 to the layout height, so pushing back past zero
                        // stops at rest instead of turning into a pull up.
                        pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy));
                        if (state == REFRESHING) {
                            // A drag during a refresh marks the finger as down, so stepBack does
                            // not snap the header back while it moves.
                            isTouch = true;
                        }
                    } else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp() && state != REFRESHING)) {
                        pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy));
                        if (state == LOADING) {
                            isTouch = true;
                        }
                    }
                } else {
                    skipMove = false;
                }
                lastY = ev.getY();
                float height = Math.max(1, getMeasuredHeight());
                // Resistance is 2 + 2·tan(π/2·pulled/height). With a height of 1000, a pull of 0
                // gives 2 (a 100 px finger move shifts the content 50 px), a pull of 500 gives 4,
                // and it grows without bound as the pull nears the full height. The max(1, …)
                // avoids dividing by zero before measure.
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / height * (pullDownY + Math.abs(pullUpY))));
                if (pullDownY > 0 || pullUpY < 0) {
                    requestLayout();
                    if (pullDownY > 0) {
                        // Dropping back under the threshold disarms the pull; a pull during DONE
                        // also returns the texts to their idle look.
                        if (pullDownY <= refreshDist && (state == RELEASE_TO_REFRESH || state == DONE)) {
                            changeState(INIT);
                        }
                        if (pullDownY >= refreshDist && state == INIT) {
                            changeState(RELEASE_TO_REFRESH);
                        }
                    } else {
                        if (-pullUpY <= loadmoreDist && (state == RELEASE_TO_LOAD || state == DONE)) {
                            changeState(INIT);
                        }
                        if (-pullUpY >= loadmoreDist && state == INIT) {
                            changeState(RELEASE_TO_LOAD);
                        }
                    }
                    // While the header or footer is being pulled the content gets no drag.
                    if (pullDownY + Math.abs(pullUpY) > 8) {
                        // Beyond 8 px the event reaching the content becomes a cancel, so the
                        // content also drops its pressed row and gets no click; smaller moves
                        // still pass through.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go past the threshold clears isTouch, so stepBack holds the header at
                // its height. If the finger lets go short of it, isTouch stays set and the header
                // slides to zero while the refresh still runs.
                if (pullDownY > refreshDist || -pullUpY > loadmoreDist) {
                    isTouch = false;
                }
                // The state turns busy before the listener is called, so a refreshFinish called
                // from inside onRefresh already sees REFRESHING.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                startMoveBack();
                break;
            default:
                break;
        }
        // The event, possibly turned into a cancel, still goes to the children. Returning true
        // keeps the whole gesture coming to this layout.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void startMoveBack() {
        // Removing first keeps only one slide-back chain running.
        handler.removeCallbacks(moveBack);
        handler.post(moveBack);
    }

    /** One frame of sliding back: to the header/footer height while busy, else to rest. */
    private void stepBack() {
        // Speed in px per frame is 8 + 5·tan(π/2·pulled/height). With a height of 1000, a pull of
        // 0 gives 8 and a pull of 500 gives 13, so a long pull returns faster.
        float speed = (float) (8 + 5 * Math.tan(Math.PI / 2 / Math.max(1, getMeasuredHeight())
                * (pullDownY + Math.abs(pullUpY))));
        if (!isTouch) {
            // While busy and not held, an offset at or under the threshold is set to exactly the
            // threshold and the chain stops. For example, with refreshDist 150, pullDownY 300
            // steps down each 10 ms frame until it is 150 or less, then is set to 150.
            if (state == REFRESHING && pullDownY <= refreshDist) {
                pullDownY = refreshDist;
                requestLayout();
                return;
            }
            if (state == LOADING && -pullUpY <= loadmoreDist) {
                pullUpY = -loadmoreDist;
                requestLayout();
                return;
            }
        }
        if (pullDownY > 0) {
            pullDownY -= speed;
        } else if (pullUpY < 0) {
            pullUpY += speed;
        }
        if (pullDownY < 0) {
            pullDownY = 0;
        }
        if (pullUpY > 0) {
            pullUpY = 0;
        }
        requestLayout();
        if (pullDownY == 0 && pullUpY == 0) {
            // Reaching rest resets the look, unless a refresh or load is still running.
            if (state != REFRESHING && state != LOADING) {
                changeState(INIT);
            }
            return;
        }
        handler.postDelayed(moveBack, FRAME_MS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (refreshView == null || pullableView == null || loadmoreView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // The thresholds come from the header's and footer's inner heights on the first layout
        // only; later size changes leave them as they are.
        if (!laidOut) {
            laidOut = true;
            refreshDist = innerHeight(refreshView);
            loadmoreDist = innerHeight(loadmoreView);
        }
        int width = r - l;
        // One of the two offsets is always zero, so their sum is the signed pull. For example, a
        // 150 px header with pullDownY 60 spans −90 to 60, the content starts at 60 and the footer
        // sits directly under the content.
        int offset = (int) (pullDownY + pullUpY);
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        pullableView.layout(0, offset, width, offset + pullableView.getMeasuredHeight());
        loadmoreView.layout(0, offset + pullableView.getMeasuredHeight(), width,
                offset + pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight());
    }

    private float innerHeight(View view) {
        // The first child's height is used for the header's or footer's strip. The whole view's
        // height, then 200, are fallbacks while nothing has been measured.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            int h = ((ViewGroup) view).getChildAt(0).getMeasuredHeight();
            if (h > 0) {
                return h;
            }
        }
        return view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : 200;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private static void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private static void hide(View v) {
        if (v != null) {
            // Clears any running spin before hiding the view.
            v.clearAnimation();
            v.setVisibility(View.GONE);
        }
    }

    private static void setText(TextView tv, int resId) {
        if (tv != null) {
            tv.setText(resId);
        }
    }

    private static void spin(View v) {
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        // One turn per second around the view's centre, at constant speed, repeated until hide or
        // clearAnimation stops it.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotate);
    }
}
