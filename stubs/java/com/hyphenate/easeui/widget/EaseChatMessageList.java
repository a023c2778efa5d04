/*
 * Stand-in for EaseUI's EaseChatMessageList (com.hyphenate.easeui), the Easemob chat UI kit, not
 * served here: the messages of one conversation, oldest first, one row each (the sender's name as
 * its "avatar", then the message in a bubble, sent ones on the right). Taps and long taps on a
 * bubble or a name go to the MessageListItemClickListener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one conversation as a ListView that builds a new row on every getView call and follows new
 * rows to the bottom. Unlike the EaseUI widget, which runs its own default action (such as opening
 * an image) when onBubbleClick returns false, this stub ignores that return value. Nothing here
 * ever calls onResendClick.
 */
public class EaseChatMessageList extends LinearLayout {

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final ListView listView;
    private final Adapter adapter = new Adapter();
    private List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;
    private MessageListItemClickListener listener;

    /**
     * There is only a Context constructor, so unlike EaseUI's widget this one cannot be inflated
     * from an XML layout, which needs a (Context, AttributeSet) constructor.
     */
    public EaseChatMessageList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows this conversation. */
    public void init(EMConversation conversation) {
        this.conversation = conversation;
        refresh();
    }

    /** Reloads the conversation's messages. */
    public void refresh() {
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.listener = listener;
    }

    private final class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            Context context = parent.getContext();
            float d = context.getResources().getDisplayMetrics().density;
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(sent ? Gravity.END : Gravity.START);
            int pad = (int) (8 * d);
            row.setPadding(pad, pad, pad, pad);

            final String user = message.getFrom();
            TextView avatar = new TextView(context);
            avatar.setText(user == null ? "" : user);
            avatar.setTextColor(0xFF888888);
            avatar.setPadding(pad, 0, pad, 0);
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onUserAvatarClick(user);
                }
            });
            avatar.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) listener.onUserAvatarLongClick(user);
                    return true;
                }
            });

            TextView bubble = new TextView(context);
            bubble.setText(message.getBody() == null ? "" : message.getBody().toString());
            bubble.setTextColor(Color.BLACK);
            bubble.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(sent ? 0xFFA0E759 : Color.WHITE);
            bg.setCornerRadius(6 * d);
            bubble.setBackground(bg);
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onBubbleClick(message);
                }
            });
            bubble.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) listener.onBubbleLongClick(message);
                    return true;
                }
            });

            if (sent) {
                row.addView(bubble);
                row.addView(avatar);
            } else {
                row.addView(avatar);
                row.addView(bubble);
            }
            return row;
        }
    }
}
