/*
 * Prints an order receipt over the Bluetooth socket held in MerchantApplication.socket, or sends
 * the user to SearchBluethActivity to connect when that socket is null or not connected.
 * printOrderUtil only checks the connection and then hands control to a listener callback. The two
 * print overloads each check the connection, point PrintManager at the socket's output stream, and
 * then write the whole receipt from a new background thread. Both overloads build the same receipt
 * and differ only in how a missing connection is reported. Every printing thread locks
 * PrintUtil.class, so receipts started close together are written one after another on the shared
 * socket.
 */
package com.branetra.marsmerchant.utils.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.bean.GoodsBean;
import com.branetra.marsmerchant.utils.HUtil;
import com.branetra.marsmerchant.view.activity.SearchBluethActivity;

import java.io.IOException;

public class PrintUtil {

    private OnConnectedListener onConnectedListener;

    //连接蓝牙
    public static void printOrderUtil(Activity context, OnConnectedListener l) {
        // A null MerchantApplication.socket makes isConnected() throw NullPointerException, which
        // the catch below turns into a toast plus the search screen; a socket that exists but is
        // disconnected opens the search screen without a toast.
        try {
            if (MerchantApplication.socket.isConnected()) {
                // The listener runs synchronously on the caller's thread and inside the try, so a
                // NullPointerException thrown from within onConnected is also caught and sends the
                // user to the search screen.
                l.onConnected();
            } else {
                Intent intent = new Intent(context, SearchBluethActivity.class);
                context.startActivity(intent);
            }
        } catch (NullPointerException e) {
            Toast.makeText(context, "设备未连接", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, SearchBluethActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Callback run by printOrderUtil only when the socket already reports connected; nothing in
     * this class calls it after a connection is made from the search screen.
     */
    public interface OnConnectedListener {
        void onConnected();
    }

    // Activity 相关
    public static void print(final Activity context, final GoodsBean goodsBean) {
        // A null order prints nothing and shows no toast. The empty connected branch lets a
        // connected socket fall through to printing, and only the two failure paths return.
        if (goodsBean != null) {
            try {
                if (MerchantApplication.socket.isConnected()) {
                } else {
                    Intent intent = new Intent(context, SearchBluethActivity.class);
                    context.startActivity(intent);
                    return;
                }
            } catch (NullPointerException e) {
                // Reached when the socket is null; the return stops the method before the output
                // stream is fetched.
                Toast.makeText(context, "设备未连接", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, SearchBluethActivity.class);
                context.startActivity(intent);
                return;
            }
            try {
                // An IOException here is only logged, and the printing thread below is still
                // started.
                PrintManager.setOutputStream(MerchantApplication.socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Writing happens off the calling thread. The lock on PrintUtil.class is shared with
            // the Context overload, so their receipt bodies never interleave, although
            // setOutputStream above runs before the lock is taken.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (PrintUtil.class) {

                    // Header block: the order count in the style chosen by these five commands,
                    // then the fixed brand line and the merchant name, after which ALIGN_LEFT
                    // stays selected for the body.
                    PrintManager.selectCommand(PrintManager.RESET);
                    PrintManager.selectCommand(PrintManager.LINE_SPACING_DEFAULT);
                    PrintManager.selectCommand(PrintManager.ALIGN_CENTER);
                    PrintManager.selectCommand(PrintManager.BOLD);
                    PrintManager.selectCommand(PrintManager.DOUBLE_HEIGHT_WIDTH);
                    PrintManager.printText(goodsBean.getCount() + "\n");

                    PrintManager.selectCommand(PrintManager.NORMAL);
                    PrintManager.selectCommand(PrintManager.ALIGN_CENTER);
                    PrintManager.selectCommand(PrintManager.BOLD_CANCEL);
                    PrintManager.printText("火星来啦" + "\n");

                    PrintManager.selectCommand(PrintManager.NORMAL);
                    PrintManager.selectCommand(PrintManager.BOLD_CANCEL);
                    PrintManager.printText(goodsBean.getMerchant() + "\n");
                    PrintManager.selectCommand(PrintManager.NORMAL);
                    PrintManager.selectCommand(PrintManager.ALIGN_LEFT);
                    PrintManager.selectCommand(PrintManager.BOLD_CANCEL);
                    // Each separator is 32 dashes followed by a newline.
                    PrintManager.printText("--------------------------------" + "\n");

                    PrintManager.printText("订单编号：" + goodsBean.getCode() + "\n");
                    PrintManager.printText("下单时间：" + goodsBean.getAddtime() + "\n");
                    PrintManager.printText("预计送达时间：" + goodsBean.getExpect_arrive_time() + "\n");
                    PrintManager.printText("支付方式：已在线支付" + "\n");
                    // Only the last shortage option whose choose equals 2 is printed. For values
                    // [(1, "A"), (2, "B")] the line reads 如遇缺货：B. With no choose 2 entry, quehuo
                    // stays empty and the line is skipped.
                    if (goodsBean.getShortage_handing().getValue() != null){
                        String quehuo = "";
                        for (int j = 0; j < goodsBean.getShortage_handing().getValue().size(); j++) {
                            GoodsBean.ShortageHandingBean.ValueBean value = goodsBean.getShortage_handing().getValue().get(j);
                            if (value.getChoose() == 2) {
                                quehuo = value.getLabel();
                            }
                        }
                        if (!TextUtils.isEmpty(quehuo)) {
                            PrintManager.printText("如遇缺货：" + quehuo + "\n");
                        }
                    }


                    // With a remark, an extra newline follows it; without one, a single newline is
                    // printed. Either way, exactly one blank line comes before the product list.
                    if (!TextUtils.isEmpty(goodsBean.getShortage_handing().getRemark())) {
                        PrintManager.printText("缺货备注：" + goodsBean.getShortage_handing().getRemark() + "\n" + "\n");
                    } else {
                        PrintManager.printText("\n");
                    }

                    // Each product prints its name, an optional property line, then three columns:
                    // unit price, quantity and subtotal. The subtotal is Double.parseDouble(price)
                    // * Integer.parseInt(quantity); for example, "12.5" and "3" give 37.5 before
                    // HUtil.decimalFormat formats it. A non-numeric price or non-integer quantity
                    // throws NumberFormatException, which ends the thread with the receipt only
                    // partly printed.
                    for (int j = 0; j < goodsBean.getProduct().size(); j++) {
                        GoodsBean.ProductBean productBean = goodsBean.getProduct().get(j);
                        PrintManager.printText(productBean.getName() + "\n");
                        if (!TextUtils.isEmpty(productBean.getProperty())) {
                            PrintManager.printText(productBean.getProperty() + "\n");
                        }
                        // The newline is appended inside the third column argument, not after
                        // printThreeData's result.
                        PrintManager.printText(PrintManager.printThreeData("￥"+productBean.getPrice(),"x" + productBean.getQuantity(),"￥"+ HUtil.decimalFormat(Double.valueOf(Double.parseDouble(productBean.getPrice()) * Integer.parseInt(productBean.getQuantity()))) + "\n"));
                    }

                    PrintManager.printText("--------------------------------" + "\n");
                    // Each extra charge row prints keyword and money exactly as received, without
                    // the parsing applied to the totals below.
                    for (int i = 0; i < goodsBean.getParam().size(); i++) {
                        GoodsBean.ParamBean paramBean = goodsBean.getParam().get(i);
                        PrintManager.printText(PrintManager.printTwoData(paramBean.getKeyword(), paramBean.getMoney() + "\n"));
                    }
                    PrintManager.printText("--------------------------------" + "\n");

                    // Both totals are parsed as doubles and formatted through HUtil.decimalFormat,
                    // so a non-numeric amount fails the same way as a bad product price.
                    PrintManager.printText(PrintManager.printTwoData("总价","￥"+ HUtil.decimalFormat(Double.valueOf(Double.parseDouble(goodsBean.getTotal_amount()))) + "\n"));
                    PrintManager.printText(PrintManager.printTwoData("实付","￥"+ HUtil.decimalFormat(Double.valueOf(Double.parseDouble(goodsBean.getReality_amount()))) + "\n"));

                    PrintManager.printText("--------------------------------" + "\n");

                    // The remark block re-sends RESET and BOLD, and nothing cancels BOLD
                    // afterwards. As a result, the address and contact lines below follow a BOLD
                    // selection only when a remark exists.
                    if (!TextUtils.isEmpty(goodsBean.getRemark())) {
                        //备注
                        PrintManager.selectCommand(PrintManager.RESET);
                        PrintManager.selectCommand(PrintManager.LINE_SPACING_DEFAULT);
                        PrintManager.selectCommand(PrintManager.ALIGN_LEFT);
                        PrintManager.selectCommand(PrintManager.BOLD);
                        PrintManager.printText("备注信息：" + goodsBean.getRemark() + "\n" + "\n");
                    }


                    PrintManager.printText("配送至：" + goodsBean.getAddress_all() + "\n");
                    // The contact name plus two spaces goes in front of the mobile number; a null
                    // or empty name leaves just the number.
                    PrintManager.printText((TextUtils.isEmpty(goodsBean.getContacts()) ? "" : goodsBean.getContacts() + "  ") + goodsBean.getMobile() + "\n");
                    // Ends with three lines, each holding one space, after the last content.
                    PrintManager.printText("\n" + " " + "\n" + " " + "\n" + " " + "\n");
                    }
                }
            }).start();
            // The toast appears as soon as the thread starts, before any byte is written, even if
            // fetching the stream failed.
            Toast.makeText(context, "正在打印小票", Toast.LENGTH_SHORT).show();
        }
    }

    // Context 相关，未连接时不跳转搜索页
    public static void print(final Context context, final GoodsBean goodsBean) {
        // Builds the same receipt as the Activity overload; a call passing an Activity reaches
        // that overload instead, because it is more specific. Here a disconnected socket returns
        // with no message, and a null socket only shows a toast. Neither case opens the search
        // screen, and no printing toast appears. Layout changes must be made in both copies.
        if (goodsBean != null) {
            try {
                if (MerchantApplication.socket.isConnected()) {
                } else {
                    return;
                }
            } catch (NullPointerException e) {
                Toast.makeText(context, "设备未连接", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // As in the Activity overload, an IOException is only logged and printing still
                // goes ahead.
                PrintManager.setOutputStream(MerchantApplication.socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Takes the same PrintUtil.class lock as the Activity overload's thread.
                    synchronized (PrintUtil.class) {

                    PrintManager.selectCommand(PrintManager.RESET);
                    PrintManager.selectCommand(PrintManager.LINE_SPACING_DEFAULT);
                    PrintManager.selectCommand(PrintManager.ALIGN_CENTER);
                    PrintManager.selectCommand(PrintManager.BOLD);
                    PrintManager.selectCommand(PrintManager.DOUBLE_HEIGHT_WIDTH);
                    PrintManager.printText(goodsBean.getCount() + "\n");

                    PrintManager.selectCommand(PrintManager.NORMAL);
                    PrintManager.selectCommand(PrintManager.ALIGN_CENTER);
                    PrintManager.selectCommand(PrintManager.BOLD_CANCEL);
                    PrintManager.printText("火星来啦" + "\n");

                    PrintManager.selectCommand(PrintManager.NORMAL);
                    PrintManager.selectCommand(PrintManager.BOLD_CANCEL);
                    PrintManager.printText(goodsBean.getMerchant() + "\n");
                    PrintManager.selectCommand(PrintManager.NORMAL);
                    PrintManager.selectCommand(PrintManager.ALIGN_LEFT);
                    PrintManager.selectCommand(PrintManager.BOLD_CANCEL);
                    PrintManager.printText("--------------------------------" + "\n");

                    PrintManager.printText("订单编号：" + goodsBean.getCode() + "\n");
                    PrintManager.printText("下单时间：" + goodsBean.getAddtime() + "\n");
                    PrintManager.printText("预计送达时间：" + goodsBean.getExpect_arrive_time() + "\n");
                    PrintManager.printText("支付方式：已在线支付" + "\n");
                    // Same last-match rule: only the final option with choose equal to 2 is
                    // printed.
                    if (goodsBean.getShortage_handing().getValue() != null){
                        String quehuo = "";
                        for (int j = 0; j < goodsBean.getShortage_handing().getValue().size(); j++) {
                            GoodsBean.ShortageHandingBean.ValueBean value = goodsBean.getShortage_handing().getValue().get(j);
                            if (value.getChoose() == 2) {
                                quehuo = value.getLabel();
                            }
                        }
                        if (!TextUtils.isEmpty(quehuo)) {
                            PrintManager.printText("如遇缺货：" + quehuo + "\n");
                        }
                    }


                    if (!TextUtils.isEmpty(goodsBean.getShortage_handing().getRemark())) {
                        PrintManager.printText("缺货备注：" + goodsBean.getShortage_handing().getRemark() + "\n" + "\n");
                    } else {
                        PrintManager.printText("\n");
                    }

                    for (int j = 0; j < goodsBean.getProduct().size(); j++) {
                        GoodsBean.ProductBean productBean = goodsBean.getProduct().get(j);
                        PrintManager.printText(productBean.getName() + "\n");
                        if (!TextUtils.isEmpty(productBean.getProperty())) {
                            PrintManager.printText(productBean.getProperty() + "\n");
                        }
                        // Same subtotal rule: the price is parsed as a double and the quantity as
                        // an integer, and either failing ends the thread mid-receipt.
                        PrintManager.printText(PrintManager.printThreeData("￥"+productBean.getPrice(),"x" + productBean.getQuantity(),"￥"+ HUtil.decimalFormat(Double.valueOf(Double.parseDouble(productBean.getPrice()) * Integer.parseInt(productBean.getQuantity()))) + "\n"));
                    }

                    PrintManager.printText("--------------------------------" + "\n");
                    for (int i = 0; i < goodsBean.getParam().size(); i++) {
                        GoodsBean.ParamBean paramBean = goodsBean.getParam().get(i);
                        PrintManager.printText(PrintManager.printTwoData(paramBean.getKeyword(), paramBean.getMoney() + "\n"));
                    }
                    PrintManager.printText("--------------------------------" + "\n");

                    PrintManager.printText(PrintManager.printTwoData("总价","￥"+ HUtil.decimalFormat(Double.valueOf(Double.parseDouble(goodsBean.getTotal_amount()))) + "\n"));
                    PrintManager.printText(PrintManager.printTwoData("实付","￥"+ HUtil.decimalFormat(Double.valueOf(Double.parseDouble(goodsBean.getReality_amount()))) + "\n"));

                    PrintManager.printText("--------------------------------" + "\n");

                    // As above, BOLD stays selected for the delivery lines whenever a remark is
                    // printed.
                    if (!TextUtils.isEmpty(goodsBean.getRemark())) {
                        //备注
                        PrintManager.selectCommand(PrintManager.RESET);
                        PrintManager.selectCommand(PrintManager.LINE_SPACING_DEFAULT);
                        PrintManager.selectCommand(PrintManager.ALIGN_LEFT);
                        PrintManager.selectCommand(PrintManager.BOLD);
                        PrintManager.printText("备注信息：" + goodsBean.getRemark() + "\n" + "\n");
                    }


                    PrintManager.printText("配送至：" + goodsBean.getAddress_all() + "\n");
                    PrintManager.printText((TextUtils.isEmpty(goodsBean.getContacts()) ? "" : goodsBean.getContacts() + "  ") + goodsBean.getMobile() + "\n");
                    // Trailing space lines, the same as at the end of the Activity overload.
                    PrintManager.printText("\n" + " " + "\n" + " " + "\n" + " " + "\n");
                    }
                }
            }).start();
        }
    }

}
