/*
 * Shows a bottom popup listing income items with a total amount and one action button, and dims
 * the activity behind it while it is open. Background alpha is set to 0.5 when the popup is built
 * and reset to 1 both on the close tap and in the dismiss listener, so every way of closing the
 * popup restores the screen. The action button only calls OrderPopListener.clickBtn and does not
 * close the popup itself.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsBean;

import java.util.List;

/**
 * 预计收益
 */

public class OrderPop {

    /**
     * The view argument is the anchor used for positioning. listData supplies one row per item,
     * earnings is the amount shown in the total, and btn_text and exTitle fill the button and the
     * title.
     */
    public static void showPopupWindow(final Activity context, View view, List<GoodsBean.IncomeBean> listData,
                                       final OrderPopListener orderPopListener, String earnings, String btn_text, String exTitle) {
        /*
        *设置内容显示
        */
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_order_pop, null);

        /*
          创建PopupWindow对象
         */
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow的内容view
        mPopWindow.setContentView(contentView);
        //设置背景透明度
        PopUtils.setBackgroundAlpha(0.5f, context);
        //设置动画
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        TextView aond_expect = (TextView) contentView.findViewById(R.id.aond_expect);
        TextView aond_buttom = (TextView) contentView.findViewById(R.id.aond_buttom);
        LinearLayout lop_ll2 = (LinearLayout) contentView.findViewById(R.id.lop_ll2);
        TextView aond_expect_title = (TextView) contentView.findViewById(R.id.aond_expect_title);


        // Adds one inflated row per item in list order; an empty list shows only the total, the
        // title and the button.
        for (int i = 0; i < listData.size(); i++) {
            View v2 = LayoutInflater.from(context).inflate(R.layout.item_order_pop, null);
            TextView iop_name = (TextView) v2.findViewById(R.id.iop_name);
            TextView iop_money = (TextView) v2.findViewById(R.id.iop_money);
            iop_name.setText(listData.get(i).getKeyword());
            iop_money.setText(listData.get(i).getMoney());
            lop_ll2.addView(v2);
        }

        // Puts a currency sign in front of the text as given, so "12.50" is shown as "￥12.50"; the
        // value is not formatted or checked.
        aond_expect.setText("￥" + earnings);
        aond_buttom.setText(btn_text);
        aond_expect_title.setText(exTitle);
        // Tapping the total closes the popup. Alpha is reset here and again by the dismiss
        // listener, which also handles the cases where the popup is closed by an outside touch or
        // the back key.
        aond_expect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                //消失设置背景透明度
                PopUtils.setBackgroundAlpha(1f, context);
            }
        });
        aond_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup stays open; closing it after the action is left to the listener.
                orderPopListener.clickBtn();

            }
        });

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //消失设置背景透明度

                PopUtils.setBackgroundAlpha(1f, context);
            }
        });
        // Together with the focusable flag passed to the constructor, this lets a touch outside
        // the popup close it, which then runs the dismiss listener.
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Callback for the popup's action button; it is called each time the button is tapped.
     */
    public interface OrderPopListener {
        void clickBtn();
    }


}
