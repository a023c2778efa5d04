/*
 * Edits a product's attribute tags, each a name with a list of values, stored as a JSON array
 * string in the LABLE preference. initView parses that preference into arrayList. initlist
 * attaches an adapter whose row listeners edit arrayList in place and refresh the list. The
 * title-bar right button appends a blank attribute. goNext validates every attribute, writes the
 * array back to the same preference and finishes with result code 0, so the caller must read the
 * edited tags from the preference, not from a result intent.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GoodsTagsBean;
import com.branetra.marsmerchant.customview.tagview.TagListView;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.AttributeTagAdpter;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加属性
 */

public class AttributeTagActivity extends BaseActivty1{

    @BindView(R.id.comm_back_lable)
    ImageView commBackLable;
    @BindView(R.id.comm_title)
    TextView commTitle;
    @BindView(R.id.comm_right_lable)
    TextView commRightLable;
    @BindView(R.id.common_title_root)
    RelativeLayout commonTitleRoot;
    @BindView(R.id.attributeTagList)
    ListView attributeTagList;
    @BindView(R.id.tv_add_attribute)
    TextView tvAddAttribute;

    private AttributeTagAdpter specificationsAdpter;
    private ArrayList<GoodsTagsBean> arrayList = new ArrayList<>();
    private ArrayList<Map<String, Object>> mapList = new ArrayList<>();//存放属性名称和属性值
    private boolean isClick = false;//增加属性
    private boolean isClick1 = false;//添加属性名
    private boolean isClick2 = false;//删除属性
    private boolean isClick3 = false;//添加属性值
    private boolean isClick4 = false;//删除属性值
    private String type;//添加还是编辑
    private String lable;//属性标签
    private String variant;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans the window when it opens instead of resizing
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_attribute_tag);
        ButterKnife.bind(this);
        // The intent must carry a type extra, since equals is called on it directly and a missing
        // one throws. variant is read only when type is edit.
        type = getIntent().getStringExtra("type");
        if (type.equals("edit")){
            variant = getIntent().getStringExtra("variant");
        }
        initView();
        initlist();
    }

    private void initView() {
        // removeAll with the list itself empties it, so parsing never appends to stale entries.
        arrayList.removeAll(arrayList);
        lable = PreUtils.getStringPreference(this, PreUtils.LABLE);
        if (!TextUtils.isEmpty(lable)){
            try {
                JSONArray ja = new JSONArray(lable);
                for (int i=0;i<ja.length();i++){
                    JSONObject jo= ja.getJSONObject(i);
                    GoodsTagsBean tagBean=new GoodsTagsBean("");
                    tagBean.setTag_name(jo.getString("tag_name"));
                    List<String> value = new ArrayList<>();
                    String va=jo.getString("tag_value");
                    // tag_value may be a plain comma-separated string or a JSON array. getString
                    // returns an array's JSON text, so the form goNext saves takes the array
                    // branch. A bracket-free value such as "red","blue" has its quotes stripped
                    // and splits into red and blue.
                    if (!va.contains("[")){
                        String[] vas = va.replace("\"", "").split(",");
                        for (int j=0;j<vas.length;j++){
                            value.add(vas[j]);
                        }
                    }else {
                        JSONArray jaa = new JSONArray(va);
                        for (int j=0;j<jaa.length();j++){
                            value.add(jaa.getString(j));
                        }
                    }
                    tagBean.setTag_value(value);
                    arrayList.add(tagBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initlist() {
        // The anonymous adapter binds each row. fintalposition captures the row index for the
        // delete, add-value and tag listeners.
        specificationsAdpter = new AttributeTagAdpter(getApplicationContext(),arrayList) {
            @Override
            public void convert(final ViewHolder holder, final int position) {
                final int fintalposition = position;
                arrayList.get(position).setIs_obtain("1");
                //属性名
                holder.editTagName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Any edit to the name clears the value being typed. The name is written
                        // to the bean at the index held as an Integer in the name field's tag, not
                        // at fintalposition.
                        isClick1=true;
                        holder.editTagValue.setText("");
                        arrayList.get((Integer) holder.editTagName.getTag()).setTag_name(editable.toString());
                    }
                });
                //删除
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isClick2=true;
                        // Removes the attribute at the index captured when the row was bound, then
                        // refreshes the list.
                        arrayList.remove(fintalposition);
                        specificationsAdpter.notifyDataSetChanged();
                    }
                });
                //增加属性值
                holder.tvAddTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isClick3=true;
                        // An empty value field only shows a prompt. Otherwise the text is appended
                        // to that attribute's value list, the list refreshes and the keyboard is
                        // hidden. Duplicate values are not checked for.
                        if (!holder.editTagValue.getText().toString().equals("")) {
                            holder.tagview.setVisibility(View.VISIBLE);//显示标签
                            arrayList.get(fintalposition).getTag_value().add(holder.editTagValue.getText().toString());
                            specificationsAdpter.notifyDataSetChanged();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //强制隐藏键盘
                            imm.hideSoftInputFromWindow(holder.editTagValue.getWindowToken(), 0);//隐藏软键盘
                        } else {
                            WinToast.toast(getApplicationContext(), getResources().getString(R.string.input_attribute));
                        }
                    }
                });
                //属性值列表监听
                holder.tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
                    @Override
                    public void onTagClick(ImageView tagView, int position) {
                        isClick4=true;
                        // position here is the tapped value's index within this attribute and
                        // shadows the row position. Tapping a value removes it.
                        arrayList.get(fintalposition).getTag_value().remove(position);
                        specificationsAdpter.notifyDataSetChanged();
                    }
                });
            }

        };
        attributeTagList.setAdapter(specificationsAdpter);
    }

    @OnClick({R.id.comm_back_lable, R.id.comm_right_lable, R.id.tv_add_attribute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comm_back_lable:
                finish();
                break;
            case R.id.comm_right_lable:
                // Appends a blank attribute at the end. goNext rejects it until it has a name and
                // at least one value.
                isClick=true;
                GoodsTagsBean goodsTagsBean = new GoodsTagsBean("");
                arrayList.add(goodsTagsBean);
                specificationsAdpter.notifyDataSetChanged();
                break;
            case R.id.tv_add_attribute:
                goNext();
                break;
        }
    }

    private void goNext() {
        // Clears mapList so a retry after a failed check does not keep maps from the earlier
        // attempt.
        mapList.removeAll(mapList);
        for (int i = 0; i < arrayList.size(); i++) {
            // The toString of an empty value list is [], which becomes empty once the brackets are
            // stripped. For example, if the second attribute has no values, the toast names
            // attribute 2 and nothing is saved.
            if (TextUtils.isEmpty(arrayList.get(i).getTag_value().toString().replace("[","").replace("]","")) || TextUtils.isEmpty(arrayList.get(i).getTag_name())){
                WinToast.toast(this, "您还没有填写属性" + (i + 1) + "的名称或属性！");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // Values are wrapped in a JSONArray so the saved text holds them as a nested array,
            // which initView reads back through its array branch.
            map.put("tag_value", new JSONArray(arrayList.get(i).getTag_value()));
            map.put("tag_name", arrayList.get(i).getTag_name());
            mapList.add(map);
        }
        lable = new JSONArray(mapList).toString();
        PreUtils.saveStringPreference(this, PreUtils.LABLE, lable);
        // Result code 0 equals Activity.RESULT_CANCELED, so a caller testing for RESULT_OK will
        // not see success. The data lives in the preference.
        setResult(0);
        finish();
    }

}
