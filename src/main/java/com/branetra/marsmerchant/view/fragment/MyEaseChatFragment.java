/*
 * Extends the chat library's EaseChatFragment: it flags robot conversations, adds the shop's name,
 * portrait and id plus the user's name and avatar to each outgoing message, and opens location
 * messages from the other side in an installed map app. setUpView registers this class as its own
 * chat helper, and most helper callbacks return the neutral values that keep the library's default
 * behavior.
 */
package com.branetra.marsmerchant.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.ease.DemoHelper;
import com.branetra.marsmerchant.ease.domain.RobotUser;
import com.branetra.marsmerchant.utils.OpenMapUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyEaseChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    public static final String NIKE_NAME = "nick_name";
    public static final String HEAD = "head";
    public static final String SHOP_ID = "shop_id";
    /**
     * Set once in setUpView and read for every outgoing message.
     */
    private boolean isRobot;


    @Override
    protected void setUpView() {
        // 1 = single chat
        if(chatType==EaseConstant.CHATTYPE_SINGLE){
            // Only single chats are checked; the partner is a robot when the helper's robot map
            // holds its user name.
            Map<String,RobotUser> robotMap= DemoHelper.getInstance().getRobotList();
            if(robotMap!=null && robotMap.containsKey(toChatUsername)){
                isRobot=true;
            }
        }
        // isRobot is worked out before the base setup runs; the helper and title bar icons are set
        // after it.
        super.setUpView();
        setChatFragmentHelper(this);

        titleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        titleBar.setRightImageResource(R.mipmap.ic_login_clear);

        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {

            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                boolean handled = false;
                // Only location messages not sent by the current user are handled, and true is
                // returned only for them.
                if(message.getType() == EMMessage.Type.LOCATION && !message.getUserName().equals(EMClient.getInstance().getCurrentUser())){
                    //获取位置消息body
                    EMLocationMessageBody locBody = (EMLocationMessageBody) message.getBody();
                    // Latitude and longitude are turned into strings by concatenation, e.g. 31.2
                    // becomes "31.2".
                    openMap(getContext(), locBody.getLatitude()+"", locBody.getLongitude()+"");
                    handled=true;
                }
                return handled;
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {

            }

            @Override
            public void onUserAvatarClick(String username) {

            }

            @Override
            public void onUserAvatarLongClick(String username) {

            }
        });
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // The robot flag is added only for robot chats; the identity attributes below go on every
        // message.
        if(isRobot){
            //设置消息extension
            message.setAttribute("em_robot_message",isRobot);
        }
        message.setAttribute(NIKE_NAME, PreUtils.getStringPreference(getContext(), PreUtils.SHOP_NAME));
        message.setAttribute(HEAD, PreUtils.getStringPreference(getContext(), PreUtils.PORTRAIT));
        message.setAttribute(SHOP_ID, PreUtils.getStringPreference(getContext(), PreUtils.USER_ID));
        //传递用户昵称用户头像地址
        message.setAttribute("user_name",getArguments().getString("user_name"));
        message.setAttribute("user_head",getArguments().getString("user_head"));
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returning null means no custom chat row types.
        return null;
    }

    /**
     * Builds a list of map apps found installed by package name and lets the user pick one,
     * passing the coordinates as the destination.
     */
    void openMap(final Context mContext, final String endlat, final String endlon){
        final List<String> list=new ArrayList<>();
        if (OpenMapUtils.isAvilible(mContext, "com.baidu.BaiduMap")) {
            list.add("百度地图");
        }
        if (OpenMapUtils.isAvilible(mContext, "com.autonavi.minimap")) {
            list.add("高德地图");
        }
        // With neither app installed, only a toast is shown.
        if(list.size()<=0) {
            Toast.makeText(mContext, "您还未安装地图应用，请先到应用市场下载安装", Toast.LENGTH_SHORT).show();
        }else {
            final String[] maps=new String[list.size()];
            for (int i=0;i<list.size();i++){
                maps[i]=list.get(i);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("选择地图");
            // -1 means no item starts selected; a tap starts navigation at once.
            builder.setSingleChoiceItems(maps, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                        // The chosen label picks which navigation helper to call, so these strings
                        // must match the ones added to the list above.
                        if (maps[i].equals("百度地图")) {
                            OpenMapUtils.goToBaiduNaviActivity(mContext, endlat, endlon);
                        } else if (maps[i].equals("高德地图")) {
                            OpenMapUtils.goToGaodeNaviActivity(mContext, "shangmeng", "", endlat, endlon, "0", "2");
                        }
                    // The dialog closes after any pick.
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }
}
