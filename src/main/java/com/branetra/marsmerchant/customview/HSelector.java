/*
 * Builds and shows modal dialogs: a two-button confirm box, a one-button notice, a call prompt, a
 * two-step start and end date picker, and a single-date picker. Each dialog inflates a layout and
 * sizes it to 80% of the screen width. It wires its buttons and reports the outcome through one of
 * the nested callback interfaces. The choose and alert overloads fill in defaults and delegate to
 * one full version each, and cell builds on choose. The two date pickers share the static
 * startTime and endTime fields, and each of them resets both fields when it opens.
 */
package com.branetra.marsmerchant.customview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择器
 *
 */
public class HSelector {

    /**
     * Shared by chooseDate and chooseSingleDate, and both reset it to empty when they open.
     * chooseDate uses an empty startTime to tell the first press of its submit button from the
     * second.
     */
    private static String startTime = null;
    private static String endTime = null;


    /**
     * Full confirm dialog. cancel controls both the back key and touches outside the dialog; with
     * false, only the two buttons close it. Each button cancels the dialog before running its
     * callback, and a null callback just closes it.
     */
    public static void choose(Context mContext, boolean cancel, String content, String cancelText, String okText, final TransparentDialogListener.onClick onYes, final TransparentDialogListener.onClick onNo) {
        View viewAlert = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_choice, null);

        // For example, a width of 1080 reported by DisplayUtil.getMobileWidth gives a dialog 864
        // wide; the int cast drops any fraction.
        int width = (int) (DisplayUtil.getMobileWidth(mContext) * 0.8);
        viewAlert.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialogTheme)
                .setView(viewAlert)
                .setCancelable(cancel);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancel);
        final TextView tv_content = (TextView) viewAlert.findViewById(R.id.dialog_select_content);
        final TextView tv_cancel = (TextView) viewAlert.findViewById(R.id.dialog_select_cancel);
        final TextView tv_submit = (TextView) viewAlert.findViewById(R.id.dialog_select_submit);
        tv_content.setText(content);
        tv_cancel.setText(cancelText);
        tv_submit.setText(okText);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (onNo != null) {
                    onNo.onClick();
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (onYes != null) {
                    onYes.onClick();
                }
            }
        });
        dialog.show();
    }

    /**
     * Always cancelable, and the cancel button has no callback.
     */
    public static void choose(Context mContext, String content, String cancelText, String okText, final TransparentDialogListener.onClick onYes) {
        choose(mContext, true, content, cancelText, okText, onYes, null);
    }

    /**
     * Cancelable, with the default cancel and confirm labels and no callback for the cancel
     * button.
     */
    public static void choose(Context mContext, String content, final TransparentDialogListener.onClick onYes) {
        choose(mContext, true, content, "取消", "确认", onYes, null);
    }

    /**
     * Cancelable, with the default labels and callbacks for both buttons.
     */
    public static void choose(Context mContext, String content, final TransparentDialogListener.onClick onYes, final TransparentDialogListener.onClick onNo) {
        choose(mContext, true, content, "取消", "确认", onYes, onNo);
    }

    /**
     * Default labels, with the caller choosing whether back key and outside touches close it.
     */
    public static void choose(Context mContext, boolean cancel, String content, final TransparentDialogListener.onClick onYes, final TransparentDialogListener.onClick onNo) {
        choose(mContext, cancel, content, "取消", "确认", onYes, onNo);
    }

    /**
     * One-button notice built from the same layout as choose. The cancel button and the border
     * view beside it are hidden, and the remaining submit button shows the text passed as
     * cancelText. Unlike choose, the callback runs before the dialog closes. Closing it by back
     * key or outside touch never calls onYes.
     */
    public static void alert(Context mContext, String content, String cancelText, final TransparentDialogListener.onClick onYes) {
        View viewAlert = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_choice, null);

        int width = (int) (DisplayUtil.getMobileWidth(mContext) * 0.8);
        viewAlert.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialogTheme)
                .setView(viewAlert)
                .setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        final TextView tv_content = (TextView) viewAlert.findViewById(R.id.dialog_select_content);
        final TextView tv_cancel = (TextView) viewAlert.findViewById(R.id.dialog_select_cancel);
        final TextView tv_submit = (TextView) viewAlert.findViewById(R.id.dialog_select_submit);
        View view = viewAlert.findViewById(R.id.dialog_select_border);
        view.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_content.setText(content);
        tv_submit.setText(cancelText);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onYes != null) {
                    onYes.onClick();
                }
                dialog.cancel();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Notice with the default confirm label and no callback, so its button only closes it.
     */
    public static void alert(Context mContext, String content) {
        alert(mContext, content, "确认", null);
    }

    /**
     * Asks before calling the number. Pressing the dial button starts an ACTION_CALL intent only
     * when CALL_PHONE is already granted. Otherwise the dialog just closes and nothing else
     * happens, and no permission request is made here.
     */
    public static void cell(final Context context, final String phone) {

        choose(context, "拨打电话：" + phone, "取消", "拨打", new TransparentDialogListener.onClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The number is appended to the tel: scheme exactly as passed, with no
                // reformatting.
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * Two-step range picker in a single dialog. The first submit records the start date and turns
     * the same picker into the end-date step. The second submit closes the dialog and passes both
     * dates to chooseTime. Cancelling at either step reports nothing.
     */
    public static void chooseDate(Context mContext, final TransparentDialogListener.OnChooseTime chooseTime) {

        View viewAlert = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_date, null);

        int width = (int) (DisplayUtil.getMobileWidth(mContext) * 0.8);
        viewAlert.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialogTheme)
                .setView(viewAlert)
                .setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Clearing both here makes the first submit take the start-date branch, even if an earlier
        // dialog left values behind.
        startTime = "";
        endTime="";
        final TextView tv_cancel = (TextView) viewAlert.findViewById(R.id.dialog_select_cancel);
        final TextView tv_submit = (TextView) viewAlert.findViewById(R.id.dialog_select_submit);
        final TextView tvTitle = (TextView) viewAlert.findViewById(R.id.dialog_select_title);
        final DatePicker datePicker = (DatePicker) viewAlert.findViewById(R.id.dialog_select_datePicker);

        tvTitle.setText("选择开始日期");
        tv_cancel.setText("取消");
        tv_submit.setText("下一步");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(startTime)) {

                    tvTitle.setText("选择结束日期");
                    tv_submit.setText("确定");

                    // DatePicker months count from 0, hence the +1. Fields are not zero-padded, so
                    // month index 2 and day 7 give text ending in -3-7.
                    startTime = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                    // When parsing, SimpleDateFormat accepts the unpadded fields, and the added
                    // time part pins the value to midnight in the default time zone. stringToDate
                    // returns null if parsing fails.
                    Date date = stringToDate(startTime + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    // Making the start day the earliest selectable day stops the end date from
                    // falling before the start.
                    datePicker.setMinDate(date.getTime());
                } else {
                    dialog.cancel();
                    // Same year-month-day format as the start date, with no padding.
                    endTime = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                    if (chooseTime != null) {
                        chooseTime.onChooseTime(startTime, endTime);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Single-date picker whose maximum is the current moment, so only today or earlier can be
     * chosen. Submit closes the dialog and passes the date, formatted as in chooseDate, to
     * onChooseSingleTime.
     */
    public static void chooseSingleDate(Context mContext, final TransparentDialogListener.OnChooseSingleTime  chooseTime) {
        View viewAlert = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_date, null);

        int width = (int) (DisplayUtil.getMobileWidth(mContext) * 0.8);
        viewAlert.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialogTheme)
                .setView(viewAlert)
                .setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Writing the shared fields here also clears any range left over from chooseDate.
        startTime = "";
        endTime="";
        final TextView tv_cancel = (TextView) viewAlert.findViewById(R.id.dialog_select_cancel);
        final TextView tv_submit = (TextView) viewAlert.findViewById(R.id.dialog_select_submit);
        final TextView tv_title = (TextView) viewAlert.findViewById(R.id.dialog_select_title);
        final DatePicker datePicker = (DatePicker) viewAlert.findViewById(R.id.dialog_select_datePicker);


        tv_cancel.setText("取消");
        tv_submit.setText("确定");
        tv_title.setText("请选择一个日期");

        Date date = new Date();

        datePicker.setMaxDate(date.getTime());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.cancel();

                // Kept in the shared startTime as well as passed to the callback.
                startTime = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();

                if (chooseTime != null) {
                    chooseTime.onChooseSingleTime(startTime);
                }
            }
        });
        dialog.show();
    }


    /**
     * Parses strTime with the given pattern in the default locale and time zone. On a
     * ParseException it prints the stack trace and returns null.
     */
    private static Date stringToDate(String strTime, String formatType) {

        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Groups the callback types the dialogs take: onClick for button presses, OnChooseTime for a
     * start and end date, and OnChooseSingleTime for one date. Dates arrive as year-month-day text
     * without zero padding.
     */
    public interface TransparentDialogListener {
        interface onClick {
            void onClick();
        }

        interface OnFinish {
            void onFinish(AlertDialog dialog, String newContent);
        }

        interface OnChooseTime {
            void onChooseTime(String startTime, String endTime);
        }
        interface OnChooseSingleTime{
            void onChooseSingleTime(String time);
        }
    }
}
