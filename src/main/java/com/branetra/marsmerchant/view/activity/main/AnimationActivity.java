package com.branetra.marsmerchant.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.base.BaseActivty1;

/**
 * 认证引导: the certification intro that Home, Set and Packet fragments open for a shop that is
 * not certified yet. It tells the three steps and leads on to CertificationActivity.
 */
public class AnimationActivity extends BaseActivty1 implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        ((TextView) findViewById(R.id.title_text)).setText("商家认证");
        ((ImageView) findViewById(R.id.title_back)).setBackgroundResource(R.mipmap.pic18);
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        findViewById(R.id.tv_go_certification).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.tv_go_certification:
                startActivity(new Intent(this, CertificationActivity.class));
                finish();
                break;
        }
    }
}
