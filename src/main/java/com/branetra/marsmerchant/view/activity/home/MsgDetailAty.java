/*
 * Message-detail screen: it takes a message id from the launching intent, posts it with the stored
 * session id to the message-detail endpoint, and fills the time, title and content labels from the
 * parsed response. The labels stay as the layout set them until the request succeeds, and the back
 * image closes the screen.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MessageBean;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.Map;

/**
 * 消息详情
 */

public class MsgDetailAty extends BaseActivty1 {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private MessageBean messageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        // The "id" extra is used as given; if it is absent, a null id goes into the request
        // parameters.
        getData(getIntent().getStringExtra("id"));
    }

    private void getData(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("id", id);
        // The views are filled only from the success callback, so messageBean is set before
        // initView reads it.
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/store/messageDetail", param, "MsgDetailAty", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // jsonToObject returns an object that is cast to MessageBean, so the response body
                // must be a JSON object matching that bean.
                messageBean = (MessageBean) JsonUtils.jsonToObject(result, MessageBean.class);
                initView();
            }
        });

    }

    private void initView() {
        tvTime.setText(messageBean.getAddtime());
        tvTitle.setText(messageBean.getTitle());
        tvContent.setText(messageBean.getContent());
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
