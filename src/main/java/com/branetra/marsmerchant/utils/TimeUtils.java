/*
 * Opens two kinds of bottom pickers, a date/time picker and a single-choice string picker, and
 * passes the result to static listeners. TimeSelectShow formats the chosen date with a
 * caller-given SimpleDateFormat pattern through getTime, writes it to an optional TextView and
 * calls timeUtilsListener. SelectShow reports the picked string and its index to both listeners.
 * Each show method clears the listeners first, so callers must register theirs with the setters
 * after calling it.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bigkoo.pickerview.TimePickerView;
import com.branetra.marsmerchant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Listeners are static. Each picker clears them when it opens, and its caller sets its own
     * right after opening it, so a listener left by an earlier screen never gets a later pick.
     */
    public static SelectUtilsListener selectUtilsListener;
    public static TimeUtilsListener timeUtilsListener;

    /**
     * type picks the columns the picker shows, and formatValue is the pattern passed to getTime.
     * Only timeUtilsListener is cleared here; selectUtilsListener is left unchanged because this
     * picker never calls it.
     */
    public static void TimeSelectShow(final Activity activity, final TextView textView, TimePickerView.Type type, final String formatValue) {
        timeUtilsListener = null;
        TimePickerView pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date, formatValue);
                // textView may be null when the caller only wants the listener callback.
                if (textView != null) {
                    textView.setText(time);
                }
                if (timeUtilsListener != null) {
                    timeUtilsListener.confirm(time);
                }
            }
        })
                .setType(type)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)
                .setTextColorCenter(0xFF000000)//文字颜色
                .setTitleColor(0xFF000000)//标题文字颜色
                .setSubmitColor(activity.getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(activity.getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                .isCenterLabel(false)
                .build();
        pvTime.setDate(Calendar.getInstance());//系统时间
        pvTime.show();
    }

    /**
     * Builds a new SimpleDateFormat with the default locale on each call; with "HH:mm", 9:05
     * becomes "09:05". An invalid pattern throws IllegalArgumentException.
     */
    public static String getTime(Date date, String formatValue) {
        SimpleDateFormat format = new SimpleDateFormat(formatValue);
        return format.format(date);
    }

    public interface TimeUtilsListener {
        public void confirm(String time);
    }

    public interface SelectUtilsListener {
        public void select(String confirm, int position);
    }

    /**
     * Call this after TimeSelectShow or SelectShow, because both set the field to null when they
     * open.
     */
    public static void setTimeUtilsListener(TimeUtilsListener timeUtilsListener) {
        TimeUtils.timeUtilsListener = timeUtilsListener;
    }

    public static void setSelectUtilsListener(SelectUtilsListener selectUtilsListener) {
        TimeUtils.selectUtilsListener = selectUtilsListener;
    }

    /**
     * strs are the choices and position is the index selected when the picker opens.
     */
    public static void SelectShow(Activity activity, String[] strs, int position) {
        timeUtilsListener = null;
        selectUtilsListener = null;
        SinglePicker<String> picker = new SinglePicker<>(activity, strs);
        picker.setAnimationStyle(R.style.mypopwindow_anim_style);
        picker.setCanLoop(true);//不禁用循环
        picker.setSelectedIndex(position);
        picker.setTopBackgroundColor(activity.getResources().getColor(R.color.set_bg_color));
        picker.setTopHeight(50);
        picker.setTopLineColor(activity.getResources().getColor(R.color.white));
        picker.setTopLineHeight(1);
        picker.setTitleTextColor(0xff999999);
        picker.setTitleTextSize(12);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.theme_color));
        picker.setCancelTextSize(15);
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.theme_color));
        picker.setSubmitTextSize(15);
        picker.setSelectedTextColor(0xff5A5A5A);
        picker.setUnSelectedTextColor(0xffBABABA);
        LineConfig config = new LineConfig();
        config.setColor(0xffDDDDDD);//线颜色
        config.setAlpha(140);//线透明度
        config.setWidth(200);
        picker.setLineConfig(config);
        picker.setItemWidth(400);
        picker.setBackgroundColor(activity.getResources().getColor(R.color.white));
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Each listener registered after the picker opened is called, so both may receive
                // the same pick.
                if (timeUtilsListener != null) {
                    timeUtilsListener.confirm(item);

                }
                if (selectUtilsListener != null) {
                    selectUtilsListener.select(item, index);
                }
            }
        });
        picker.show();
    }
}
