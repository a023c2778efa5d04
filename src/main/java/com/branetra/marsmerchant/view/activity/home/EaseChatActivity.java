/*
 * Hosts a one-to-one chat fragment in a frame of its layout. On a fresh start it builds
 * MyEaseChatFragment, sets the chat type, and passes the peer's id, display name and avatar from
 * the launch intent's "username", "nikeName" and "head" extras. It then adds the fragment to the
 * frame. On recreation it instead takes the fragment that the fragment manager restored into that
 * frame.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.fragment.MyEaseChatFragment;

public class EaseChatActivity extends FragmentActivity {
    @BindView(R.id.easeChat_frame)
    FrameLayout easeChatFrame;
    String toChatUsername;
    MyEaseChatFragment chatFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ease_chat);
        ButterKnife.bind(this);
        toChatUsername = getIntent().getStringExtra("username");
        // Returning here avoids adding a second fragment on top of the one restored from saved
        // state, which keeps its original arguments.
        if (savedInstanceState != null) {
            chatFragment = (MyEaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.easeChat_frame);
            return;
        }
        //new出EaseChatFragment
        chatFragment = new MyEaseChatFragment();
        //传入参数
        Bundle args = new Bundle();
        //单聊
        args.putInt("chatType", 1);
        args.putString("userId", toChatUsername);
        args.putString("user_name", getIntent().getStringExtra("nikeName"));
        args.putString("user_head",getIntent().getStringExtra("head"));
        chatFragment.setArguments(args);
        //开启事务，加载
        getSupportFragmentManager().beginTransaction().add(R.id.easeChat_frame, chatFragment).commit();
    }

}
