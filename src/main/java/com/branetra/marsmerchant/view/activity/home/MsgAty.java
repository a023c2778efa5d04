/*
 * Message-center screen that shows the unread order and system message counts stored in
 * preferences and opens MsgListAty filtered by type when a row is tapped. A static reference to
 * the live instance is set in onCreate and cleared in onDestroy, so other code can reach it
 * through getInstance. A confirmation dialog can delete a chat conversation through the Hyphenate
 * chat client and then call refresh, which posts to the handler. A static helper checks whether a
 * given activity class is at the top of the current task.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.List;

public class MsgAty extends BaseActivty1 {

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.tv_sys)
    TextView tvSys;
    @BindView(R.id.ll_sys)
    LinearLayout llSys;
    @BindView(R.id.no_data_rl)
    RelativeLayout llNoData;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    private Intent intent;
    /**
     * Set to the newest instance in onCreate; it is null before the first onCreate and after that
     * instance is destroyed.
     */
    private static MsgAty instance;
    private ConfirmDialog confirmDialog;

    /**
     * handleMessage only calls super, so the message posted by refresh() causes no other work
     * here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        instance = MsgAty.this;
        initView();
    }

    private void initView() {
        titleText.setText("我的消息");
        // The counts are stored as strings; a missing or empty value is skipped, and a non-numeric
        // one makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(PreUtils.getStringPreference(this, PreUtils.ORDER_NUM))) {
            int order_num = Integer.parseInt(PreUtils.getStringPreference(this, PreUtils.ORDER_NUM));
            // A count of zero or less leaves the label as the layout set it; for example, a stored
            // "5" shows "5", while "0" shows nothing new.
            if (order_num > 0) {
                tvOrder.setText("" + order_num);
            }
        }

        if (!TextUtils.isEmpty(PreUtils.getStringPreference(this, PreUtils.SYS_NUM))) {
            int sys_num = Integer.parseInt(PreUtils.getStringPreference(this, PreUtils.SYS_NUM));
            if (sys_num > 0) {
                tvSys.setText("" + sys_num);
            }
        }

    }


    /**
     * @param conversations 从sdk中获取的会话列表
     */
    private void dialog(final List<EMConversation> conversations, final int position) {
        // On confirm, deletes the conversation at position in the given list, passing true as the
        // second argument, and then calls refresh; position must be a valid index into that list.
        confirmDialog = new ConfirmDialog(MsgAty.this, "是否删除聊天信息?", "删除", "取消");
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                EMClient.getInstance().chatManager().deleteConversation(conversations.get(position).conversationId(), true);
                refresh();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so destroying an older instance does
        // not wipe the reference to a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.ll_order, R.id.ll_sys, R.id.title_back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            // Order messages are opened with type "3" and system messages with type "1";
            // MsgListAty reads the "type" extra.
            case R.id.ll_order:
                intent = new Intent(this, MsgListAty.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.ll_sys:
                intent = new Intent(this, MsgListAty.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * May return null, so callers must check before use.
     */
    public static MsgAty getInstance() {
        return instance;
    }

    public void refresh() {
        handler.sendEmptyMessage(0);
    }

    public static boolean isForeground(Context context, Class clazz) {
        // Returns false for a null context; clazz itself must not be null, since getName is called
        // on it.
        if (context == null || TextUtils.isEmpty(clazz.getName())) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task; on newer Android versions it returns
        // only the caller's own tasks, so the check works only for this app's activities.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (clazz.getName().equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
