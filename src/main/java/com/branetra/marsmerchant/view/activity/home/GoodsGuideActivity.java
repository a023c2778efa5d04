/*
 * Shows a tap-through guide image for either category management ("class") or goods management
 * ("goods"), chosen by the "type" extra. For "class" one tap opens ClassManageActivity, marks the
 * guide as seen and closes. For "goods" the first two taps swap in the next images and the third
 * tap opens GoodsManagerActivity, records the guide as seen and closes.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

public class GoodsGuideActivity extends BaseActivty1 {
    @BindView(R.id.agg_image)
    ImageView aggImage;


    private String type;
    /**
     * Step counter for the goods guide: 1 and 2 switch to the next image, and 3 leaves the guide.
     */
    private int num = 1;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_guide);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        // The "type" extra is required, because equals is called on it; any value other than the
        // two handled keeps the layout's default image.
        if (type.equals("class")) {
            aggImage.setBackgroundResource(R.mipmap.goods_class1);
        } else if (type.equals("goods")) {
            aggImage.setBackgroundResource(R.mipmap.goods_manage1);
        }
    }

    @OnClick(R.id.tv_know)
    public void onViewClicked() {
        if (type.equals("class")) { //分类管理
            intent = new Intent(GoodsGuideActivity.this, ClassManageActivity.class);
            intent.putExtra("type", "add");
            startActivity(intent);
            // Storing "class" under CLASSMANAGEGUIDE is what makes GoodsManagerActivity skip this
            // guide from then on.
            PreUtils.saveStringPreference(GoodsGuideActivity.this, PreUtils.CLASSMANAGEGUIDE, "class");
            finish();
        } else if (type.equals("goods")) {//商品管理
            if (num == 1) {
                aggImage.setBackgroundResource(R.mipmap.goods_manage13);
                num++;
            } else if (num == 2) {
                aggImage.setBackgroundResource(R.mipmap.goods_manage2);
                num++;
            } else if (num == 3) {
                startActivity(new Intent(GoodsGuideActivity.this, GoodsManagerActivity.class));
                PreUtils.saveStringPreference(GoodsGuideActivity.this, PreUtils.GOODMANGEGUIDE, "goods");
                finish();
            }
        }
    }
}
