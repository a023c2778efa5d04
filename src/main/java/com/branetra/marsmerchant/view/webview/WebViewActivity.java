/*
 * Shows an HTML string, passed in through the launching intent, inside a WebView under a title bar
 * whose text also comes from the intent. onCreate inflates the layout and binds the views, then
 * initView reads the extras and wires the back icon, and setData turns on JavaScript and DOM
 * storage before loading the HTML.
 */
package com.branetra.marsmerchant.view.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.view.base.BaseActivty1;

public class WebViewActivity extends BaseActivty1 {



    @BindView(R.id.webview)
    WebView wv_content;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right_text)
    TextView titleRight;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back_btn)
    LinearLayout title_back_btn;
    private String title;
    private String data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must follow setContentView so the annotated fields find their views; initView
        // and setData use those fields.
        ButterKnife.bind(this);
        initView();
        setData();
    }
    private void initView() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        data = intent.getStringExtra("data");
        titleText.setText(title);
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity returns to whichever screen started it.
                finish();
            }
        });
    }

    private void setData() {
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The HTML is loaded as UTF-8 text with no base URL, so relative links in it have no base
        // to resolve against.
        wv_content.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
