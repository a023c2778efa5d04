/*
 * Lets a merchant add a new custom category or edit an existing one by choosing a main category,
 * then one of its child categories, and entering a name. On creation it loads the main category
 * list and, in edit mode, the stored record. The child list is fetched each time the child field
 * is tapped, using the chosen parent_id. Both pickers are shown through TimeUtils and report back
 * through select, which reads tag to tell which list the index belongs to. save posts the name,
 * parent_id, category_id and id, then closes the screen.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GategoryBean;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.TimeUtils;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:添加、编辑分类
 */

public class AddClassActivity extends BaseActivty1 implements TimeUtils.SelectUtilsListener {

    /**
     * Main categories from getCategory, kept in server order; picker rows and select indexes refer
     * to this order.
     */
    private ArrayList<GategoryBean> arrayList = new ArrayList<>();
    /**
     * Child categories of the current parent_id, refilled by each getTwoCategory response.
     */
    private ArrayList<GategoryBean> arrayList1 = new ArrayList<>();
    private ArrayList<HashMap<String, String>> hashMaps = new ArrayList<>();
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    @BindView(R.id.textView45)
    TextView textView45;
    @BindView(R.id.tv_category_type_name)
    TextView tvCategoryTypeName;
    @BindView(R.id.tv_category_child_cat)
    TextView tvCategoryChildCat;

    /**
     * Which picker is open: 1 for main categories, 2 for child categories, -1 before either;
     * select ignores any other value.
     */
    private int tag = -1;
    private String type;
    private String cat_name;
    /**
     * parent_id and category_id are the server IDs of the chosen main and child categories; save
     * refuses to send while either is empty.
     */
    private String parent_id;
    private String category_id;


    private String item_count = "";
    private String tids = "";
    private String tid = "";
    /**
     * Record ID sent by save: "0" in add mode, or the value returned by getInfo in edit mode.
     */
    private String id;
    /**
     * Starting row for the picker, shared by both pickers; it is only overwritten when the current
     * label matches a row name, so otherwise the last value is reused.
     */
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_classes);
        ButterKnife.bind(this);
        // The launching intent must carry a "type" extra, since initView compares it with "add".
        type = getIntent().getStringExtra("type");
        // The main list is requested before initView branches, so it loads in both add and edit
        // mode.
        getCategory();
        initView();
    }


    //获取所有子分类
    private void getTwoCategory(String cate_id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", cate_id);
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/product/childCategory", param, "AddClassActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // An empty JSON array means the parent has no children, so a toast is shown and no
                // picker opens.
                if (!result.equals("[]")) {
                    try {
                        // Emptying the list first keeps children of a previously chosen parent
                        // from mixing with the new ones.
                        arrayList1.removeAll(arrayList1);
                        JSONArray ja = new JSONArray(result);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            GategoryBean category = new GategoryBean();
                            category.setCat_name(jo.getString("cat_name"));
                            category.setId(jo.getString("id"));
                            arrayList1.add(category);
                        }
                        // The child picker is opened only from this response, so it always shows
                        // the freshly loaded list.
                        showPop();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    WinToast.toast(getApplicationContext(), "暂无分类");
                }

            }
        });
    }

    //获取所有主分类
    private void getCategory() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/product/category", param, "AddClassActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // An empty reply leaves arrayList empty, and onViewClicked then shows a toast
                // instead of the picker.
                if (!result.equals("[]")) {
                    try {
                        // Each element needs cat_name and id strings; a missing key raises
                        // JSONException, which stops the loop and keeps the rows already added.
                        JSONArray ja = new JSONArray(result);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            GategoryBean category = new GategoryBean();
                            category.setCat_name(jo.getString("cat_name"));
                            category.setId(jo.getString("id"));
                            arrayList.add(category);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initView() {
        titleBack.setBackgroundResource(R.mipmap.pic18);
        titleRightText.setText("保存");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
        // Any type other than "add" is edit mode, which also needs a "tid" extra naming the record
        // to load.
        if (type.equals("add")) {
            titleText.setText("添加分类");
            id = "0";
        } else {
            titleText.setText("编辑分类");
            tid = getIntent().getStringExtra("tid");
            getInfo();
        }
    }

    private void getInfo() {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", tid);
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/product/customCategoryInfo", param, "AddClassActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Fills the three IDs and the labels from the stored record, so save can be
                    // pressed without reopening either picker.
                    JSONObject jo = new JSONObject(result);
                    id = jo.getString("id");
                    parent_id = jo.getString("parent_id");
                    category_id = jo.getString("category_id");
                    tvCategoryTypeName.setText(jo.getString("parent"));
                    tvCategoryChildCat.setText(jo.getString("category"));
                    editTitle.setText(jo.getString("cat_name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @OnClick({R.id.tv_category_type_name, R.id.tv_category_child_cat, R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_category_type_name:
                if (arrayList.size() == 0) {
                    WinToast.toast(this, "暂无分类");
                } else {
                    onClickTypeName();
                    // Clears the child label right after opening the main picker, whatever the
                    // user then selects.
                    tvCategoryChildCat.setText("");
                }
                break;
            case R.id.tv_category_child_cat:
                onClickChildCat();
                break;
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                save();
                break;
        }
    }

    /**
     * Sets tag to 1, builds the name array from arrayList and opens the picker on the row whose
     * name equals the current label; e.g. with names A, B, C and label "B", position becomes 1 and
     * the picker starts on B.
     */
    private void onClickTypeName() {
        tag = 1;
        String item = tvCategoryTypeName.getText().toString().trim();
        String[] strs = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strs[i] = arrayList.get(i).getCat_name();
        }
        for (int i = 0; i < strs.length; i++) {
            if (item.equals(strs[i])) {
                position = i;
            }
        }
        TimeUtils.SelectShow(this, strs, position);
        // The listener is registered again on every open, so select receives this picker's choice.
        TimeUtils.setSelectUtilsListener(this);
    }

    private void onClickChildCat() {
        // A parent must be chosen, or loaded by getInfo, before children can be requested.
        if (TextUtils.isEmpty(parent_id)) {
            WinToast.toast(getApplicationContext(), "请选择主类");
        } else {
            getTwoCategory(parent_id);
            // tag is set when the request is sent; the picker itself opens later from the
            // getTwoCategory response.
            tag = 2;
        }
    }

    /**
     * Same row matching as onClickTypeName, but over arrayList1 and the child label.
     */
    private void showPop() {
        if (arrayList1.size() == 0) {
            WinToast.toast(this, "暂无分类");
        } else {
            String item = tvCategoryChildCat.getText().toString().trim();
            String[] strs = new String[arrayList1.size()];
            for (int i = 0; i < arrayList1.size(); i++) {
                strs[i] = arrayList1.get(i).getCat_name();
            }
            for (int i = 0; i < strs.length; i++) {
                if (item.equals(strs[i])) {
                    position = i;
                }
            }
            TimeUtils.SelectShow(this, strs, position);
            TimeUtils.setSelectUtilsListener(this);
        }

    }


    @Override
    public void select(String item, int index) {
        // index is a row of the array built from arrayList or arrayList1 in list order, so it maps
        // straight back to the bean and its id.
        if (1 == tag) {
            parent_id = arrayList.get(index).getId();
            tvCategoryTypeName.setText(item);
        } else if (2 == tag) {
            category_id = arrayList1.get(index).getId();
            tvCategoryChildCat.setText(item);
        }

    }


    private void save() {
        cat_name = editTitle.getText().toString().trim();
        // All three fields are required; because of trim, a name made only of spaces counts as
        // empty.
        if (TextUtils.isEmpty(cat_name) || TextUtils.isEmpty(parent_id) || TextUtils.isEmpty(category_id)) {
            WinToast.toast(this, "分类信息填写不完整！");
        } else {
            Map<String, String> param = new ArrayMap<>();
            param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
            param.put("cat_name", cat_name);
            param.put("parent_id", parent_id);
            param.put("category_id", category_id);
            param.put("id", id);
            HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/product/addCategory", param, "AddClassActivity", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    WinToast.toast(getApplicationContext(), "保存成功！");
                    finish();
                }
            });
        }

    }

}
