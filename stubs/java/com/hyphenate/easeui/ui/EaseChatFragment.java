/*
 * Stand-in for EaseUI's EaseChatFragment (com.hyphenate.easeui), the Easemob chat UI kit, not
 * served here: a plain chat screen built in code (no layout resources): a title bar (left button
 * closes the screen, right button clears the conversation), the message list of the conversation
 * with the user in the "userId" argument ("chatType" 1 = single chat), and an input line with a
 * send button. Sending a text makes a message, lets the EaseChatFragmentHelper add its attributes
 * (onSetMessageAttributes), hands it to the chat client (which keeps it in the local
 * conversation; see EMChatManager) and shows it. Subclasses may override setUpView, calling super
 * first; the list's default listener passes taps on to the helper.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * Builds its views in onCreateView and wires them in onActivityCreated, which reads the chat type
 * and partner name from the arguments and then calls setUpView, so setUpView needs those views to
 * exist already. Missing arguments give a single chat with a null partner. For a null partner, no
 * conversation is created, so conversation stays null. Every helper call is skipped while no
 * helper is set, and a bubble tap then counts as unhandled. A sent message takes its sender from
 * the client's current user, and the list is refreshed after the message is stored.
 */
public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EMConversation conversation;
    protected EditText inputView;
    protected Button sendButton;
    private EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF0F0F0);
        titleBar = new EaseTitleBar(getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(getContext());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(Color.WHITE);
        inputView = new EditText(getContext());
        inputView.setHint("请输入消息");
        sendButton = new Button(getContext());
        sendButton.setText("发送");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        setUpView();
    }

    /** Fills the screen for the conversation with toChatUsername. */
    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversation != null) conversation.clearAllMessages();
                messageList.refresh();
            }
        });
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        messageList.init(conversation);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(message);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarClick(username);
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarLongClick(username);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }
}
