/*
 * Lets the user pick a material category in two levels, with the TabLayout acting as a breadcrumb
 * and the RecyclerView listing the choices for the current level. Each level's choices are posted
 * to the getAllCategory endpoint with a parent id, which getNowPid takes from the bean stored as
 * the first tab's tag. Picking a top-level item labels the current tab and loads its children into
 * a new "请选择" tab. Picking a second-level item returns the beans of all tabs as the "categorys"
 * extra with RESULT_OK. Tapping a tab discards it and every tab to its right, then reloads that
 * level.
 */
package com.branetra.marsmerchant.view.activity.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.MaterialCategoryBean;
import com.branetra.marsmerchant.utils.DisplayUtil;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.MaterialCategoryListAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialCategoryActivity extends BaseActivty1 {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.categoryList_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.categoryList_recyclerView)
    RecyclerView recyclerView;
    private MaterialCategoryListAdapter adapter;
    /**
     * Index of the tab (level) being filled: 0 for top-level categories, 1 for their children.
     * getNowPid overwrites it as a side effect, so it always matches the level of the most recent
     * request.
     */
    private int nowChoose = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_category_list);
        ButterKnife.bind(this);
        titleText.setText("分类选择");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.colorBackGround),
                DisplayUtil.dip2px(context, 0.6f), DisplayUtil.dip2px(context, 16f), 0));
        recyclerView.setAdapter(adapter = new MaterialCategoryListAdapter(context));

        initLintener();

        // Starting at level 0 makes getNowPid return parent id "0", so the first request loads the
        // top-level categories.
        nowChoose = 0;
        getCategoryData(getNowPid(0));
    }

    private void initLintener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tapped tab becomes an unchosen placeholder again; clearing its tag means it
                // no longer counts as a chosen category.
                tab.setText("请选择");
                tab.setTag(null);
                // Counts the tabs to the right of the tapped one, e.g. tabs [A, B] with A tapped
                // gives 2 - (0 + 1) = 1. The loop removes from the highest index down, so the
                // indexes not yet removed stay valid.
                int tmpSize = (tabLayout.getTabCount() - (tab.getPosition()+1) );
                for (int i= tmpSize;i>0;i--){
                    tabLayout.removeTabAt(tab.getPosition()+i);
                }
                // Reloads the list for the tapped level, with the parent id taken from the tabs
                // that are left.
                getCategoryData(getNowPid(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Keeps the index inside the tab range, e.g. after tabs were removed, so getTabAt
                // below does not return null.
                if (nowChoose>=tabLayout.getTabCount()){
                    nowChoose--;
                }
                tabLayout.getTabAt(nowChoose).setText(adapter.getItem(position).getCat_name());
                // The tag carries the whole bean. getNowPid reads it as the parent id for the next
                // level, and the result list is built from it.
                tabLayout.getTabAt(nowChoose).setTag(adapter.getItem(position));
                // A top-level pick moves to level 1 and loads that category's children. Any deeper
                // pick ends the selection.
                if (nowChoose<=0){//用户只选择了一个分类
                    getCategoryData(getNowPid(++nowChoose));
                }else {
                    List<MaterialCategoryBean> cates=new ArrayList<>();
                    if (tabLayout.getTabCount()>=2){
                        // Collects the tag of every tab, in order from the top level down, so the
                        // caller gets one bean per level.
                        for (int i=0;i<tabLayout.getTabCount();i++){
                            MaterialCategoryBean bean= (MaterialCategoryBean) tabLayout.getTabAt(i).getTag();
                            cates.add(bean);
                        }
                        Intent intent=getIntent();
                        intent.putExtra("categorys", (Serializable) cates);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    @OnClick({R.id.title_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    //获取分类数据
    private void getCategoryData(String parent_id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getApplicationContext(), PreUtils.SESSIONID));
        param.put("parent_id", parent_id);
        HttpHelper.postString(this, "https://www.shop-api.example/merchant/app/material/getAllCategory", param,
                MaterialCategoryActivity.class.getSimpleName(), new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        List<MaterialCategoryBean> categoryBeans = new ArrayList<>();
                        // An empty array skips parsing and leaves the list empty. If a
                        // JSONException is thrown, the beans parsed before it are still shown.
                        if (!result.equals("[]")) {
                            try {
                                JSONArray ja = new JSONArray(result);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    MaterialCategoryBean category = new MaterialCategoryBean();
                                    category.setCat_name(jo.getString("cat_name"));
                                    category.setId(jo.getString("id"));
                                    categoryBeans.add(category);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Replaces the previous level's items rather than adding to them.
                        adapter.clear();
                        adapter.addAll(categoryBeans);
                        // Adds a "请选择" tab at the current level and selects it only when that
                        // level has no tab yet, so the breadcrumb grows by one tab per level.
                        if (tabLayout.getTabAt(nowChoose) == null) {
                            tabLayout.addTab(tabLayout.newTab().setText("请选择"), nowChoose, true);
                        }
                    }
                });
    }

    /**
     * Maps a level index to the parent id for its request: "0" for level 0, the id of the bean
     * tagged on tab 0 for level 1, and "0" for any other index. It also stores the possibly
     * clamped index in the nowChoose field.
     */
    private String getNowPid(int nowChoose) {
        // An index above the tab count is lowered by one, but only when it is greater than 1, e.g.
        // 3 with 2 tabs becomes 2.
        if (nowChoose > tabLayout.getTabCount()) {
            if (nowChoose>1)nowChoose--;
        }
        this.nowChoose = nowChoose;
        String s = "0";
        switch (nowChoose) {
            case 0:
                s = "0";
                break;
            case 1:
                // Expects tab 0 to carry the bean set in onItemClick. The cast and getId run on
                // that tag.
                MaterialCategoryBean bean= (MaterialCategoryBean) tabLayout.getTabAt(0).getTag();
                s=bean.getId();
                break;
            default:
                break;
        }
        return s;
    }
}
