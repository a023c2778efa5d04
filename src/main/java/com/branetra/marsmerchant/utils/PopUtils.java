/*
 * Builds bottom-anchored PopupWindow sheets that dim the host activity while they are open. Three
 * of the sheets inflate the shared popuplayout, which has two or three action rows plus a cancel
 * row. The fourth shows an adapter-backed list that fills half the screen. The row sheets report
 * taps through static listener fields, so callers must set these with setOnPopListener before
 * showing a sheet. Each dismiss handler restores full window alpha, clears the static activity if
 * it still points to the same host, and nulls the listener it used. The list variant takes its
 * callback as a parameter and touches no static state.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.listener.PopItemListener;

public class PopUtils {
    /**
     * Receives taps from the tagged sheet, and is set to null when that sheet is dismissed.
     */
    public static PopListener listener;
    /**
     * Receives taps from the untagged photo and video sheets, and is set to null when either of
     * them is dismissed.
     */
    public static PopTwoListener twoListener;
    /**
     * Host of the most recent sheet. On dismiss it is reset only when it still refers to the
     * dismissed sheet's activity, so a newer host is kept.
     */
    public static Activity activity;




    /**
     * Shows the tagged sheet. Tag 2 makes it a payment chooser with a fourth row, and any other
     * tag gives the photo chooser. The tag is passed unchanged to whichever PopListener method
     * fires, and postion is a layout resource id inflated only to supply the anchor view.
     */
    public static void showPopupWindow(final Activity activity,int postion,final int tag) {
        PopUtils.activity=activity;
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.popuplayout, null);
        // The last constructor argument makes the window focusable, so it receives key events such
        // as Back while shown.
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        //设置屏幕透明度
        setBackgroundAlpha(0.5f,activity);
        //动画效果
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        TextView tv1=(TextView)contentView.findViewById(R.id.go_photo);
        TextView tv2=(TextView)contentView.findViewById(R.id.go_xiangce);
        TextView tv3=(TextView)contentView.findViewById(R.id.go_cancel);
        TextView tv4=(TextView)contentView.findViewById(R.id.go_alipay);
        View view=contentView.findViewById(R.id.view_pp);
        // With tag 2 the fourth row and its divider view are shown, and rows one and two are
        // relabelled as payment options while their callbacks keep the camera and photo names.
        if (tag==2){
            tv4.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.goAlipay(tag);
                    mPopWindow.dismiss();
                }
            });
            tv1.setText("余额支付");
            tv2.setText("微信支付");
        }else {
            // GONE rather than INVISIBLE, so the unused row and divider take no space in the
            // sheet.
            tv4.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            tv1.setText("拍照");
            tv2.setText("从相册中选择");
        }
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static listener at tap time, so it must still be set, because a
                // dismiss from an earlier sheet nulls it.
                listener.goCamera(tag);
                mPopWindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goPhoto(tag);
                mPopWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
        // Runs on every way of closing the sheet, whether a row, Cancel, an outside touch or Back,
        // so restoring alpha here covers them all.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f,activity);
                if (PopUtils.activity==activity) PopUtils.activity=null;
                PopUtils.listener=null;
            }
        });
        //点击外部popueWindow消失
        mPopWindow.setOutsideTouchable(true);

        // A fresh, unattached inflation of the postion layout, used only as the anchor for
        // showAtLocation. Gravity.BOTTOM with offsets 0,0 places the sheet at the bottom edge.
        View rootview = LayoutInflater.from(activity).inflate(
                postion, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sets the whole activity window's alpha, 0.5 while a sheet is open and 1.0 once it closes.
     */
    public static void setBackgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
    /** 相机的回调监听事件 */
    public interface PopListener {
        /**
         * Each callback receives the tag given to showPopupWindow, and goAlipay fires only from
         * the fourth row shown for tag 2.
         */
        void goCamera(int tag);
        void goPhoto(int tag);
        void goAlipay(int tag);
    }
    /** 相机的回调监听事件 */
    public interface PopTwoListener {
        /**
         * goCamera serves the first row and goPhoto the second in every untagged sheet, even where
         * the rows read as messaging, calling or video choices.
         */
        void goCamera();
        void goPhoto();
    }

    /**
     * The two overloads are chosen by argument type, so a bare null argument does not compile
     * because both match.
     */
    public static void setOnPopListener(PopListener listener) {
        PopUtils.listener = listener;
    }
    public static void setOnPopListener(PopTwoListener listener) {
        PopUtils.twoListener = listener;
    }
    /**
     * Shows a list sheet half the display height tall, so a 1920 px display gives a 960 px window.
     * Tapping an item passes its adapter position to popItemListener and dismisses the sheet, and
     * Parent is the anchor passed to showAtLocation.
     */
    public static void initPopupWindow(final Activity context, int postion, View Parent,
                                       int color, SimpleAdapter sl, final PopItemListener popItemListener) {
        View view = LayoutInflater.from(context).inflate(postion, null);
        WindowManager wm = context.getWindowManager();

        int height = wm.getDefaultDisplay().getHeight();

        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,height/2, true);
        View lv = view.findViewById(R.id.common_list_layout);
        ListView common_list=(ListView)view.findViewById(R.id.common_list);
        ImageView empty=(ImageView)view.findViewById(R.id.empty);
        common_list.setAdapter(sl);
        // When the adapter has no items, the ListView hides itself and shows the empty image
        // instead.
        common_list.setEmptyView(empty);
        lv.setVisibility(View.GONE);
        common_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popItemListener.onPopItemClick(position);
                popupWindow.dismiss();
            }
        });
        common_list.setDivider(context.getResources().getDrawable(R.drawable.background_color));
        // A 1 px divider drawn from the background_color drawable.
        common_list.setDividerHeight(1);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // 如果不设置PopuWindow的背景，有些版本就会出现一个问题：无论是点击外部还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                color));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Dimming is applied just after showAtLocation and undone here on any dismissal.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(context, 1.0f);
                }
            });
        popupWindow.showAtLocation(Parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(context,0.5f);


    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        // Same effect as setBackgroundAlpha, with the arguments in the other order.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    //通用的拍照上拉框
    public static void showPopupWindow(final Activity activity,int postion) {
        // Untagged photo sheet, where the rows keep the layout's own labels unless postion is the
        // sales order detail layout, in which case they become message and call actions. Both rows
        // still route to twoListener.
        PopUtils.activity=activity;
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.popuplayout, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        //设置屏幕透明度
        setBackgroundAlpha(0.5f,activity);
        //动画效果
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        TextView tv1=(TextView)contentView.findViewById(R.id.go_photo);
        TextView tv2=(TextView)contentView.findViewById(R.id.go_xiangce);
        TextView tv3=(TextView)contentView.findViewById(R.id.go_cancel);
        // postion serves both as the anchor layout id and as the switch for these labels.
        if (postion== R.layout.activity_sales_order_detail){
            tv1.setText("发消息给用户");
            tv2.setText("打电话给用户");
        }
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoListener.goCamera();
                mPopWindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoListener.goPhoto();
                mPopWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
        // Clears twoListener, so this method and showVideoPopupWindow both need
        // setOnPopListener(PopTwoListener) again before the next show.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f,activity);
                if (PopUtils.activity==activity) PopUtils.activity=null;
                PopUtils.twoListener=null;
            }
        });
        //点击外部popueWindow消失
        mPopWindow.setOutsideTouchable(true);

        View rootview = LayoutInflater.from(activity).inflate(
                postion, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

    }

    //拍视频或选择已拍视频的上拉框
    public static void showVideoPopupWindow(final Activity activity,int postion) {
        // Same flow as the untagged photo sheet but with fixed labels for shooting or picking a
        // recorded video, which map to goCamera and goPhoto in that order.
        PopUtils.activity=activity;
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.popuplayout, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        //设置屏幕透明度
        setBackgroundAlpha(0.5f,activity);
        //动画效果
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        TextView tv1=(TextView)contentView.findViewById(R.id.go_photo);
        TextView tv2=(TextView)contentView.findViewById(R.id.go_xiangce);
        TextView tv3=(TextView)contentView.findViewById(R.id.go_cancel);
        tv1.setText("拍摄");
        tv2.setText("选择已拍视频");
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoListener.goCamera();
                mPopWindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoListener.goPhoto();
                mPopWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f,activity);
                if (PopUtils.activity==activity) PopUtils.activity=null;
                PopUtils.twoListener=null;
            }
        });
        //点击外部popueWindow消失
        mPopWindow.setOutsideTouchable(true);

        View rootview = LayoutInflater.from(activity).inflate(
                postion, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

    }
}
