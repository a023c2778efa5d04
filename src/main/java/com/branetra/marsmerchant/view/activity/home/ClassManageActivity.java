/*
 * Lists the merchant's product categories in a drag-sortable list and handles adding, editing,
 * deleting and reordering them. Each onResume sets the title bar and reloads page 1, so changes
 * made in AddClassActivity show on return. setData posts the session id, parses the reply into
 * GategoryListBean and replaces or extends mArrayList; initList then builds a fresh DragAdapter
 * for page 1 or notifies the existing one. The adapter calls back into this activity for
 * add-product, edit and delete, with delete confirmed through a ConfirmDialog, and a finished drag
 * sends the new order to the server.
 */
package com.branetra.marsmerchant.view.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.GategoryListBean;
import com.branetra.marsmerchant.bean.SortBean;
import com.branetra.marsmerchant.customview.draglist.AD_DragBase;
import com.branetra.marsmerchant.customview.draglist.DragListView;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.ClassesListener;
import com.branetra.marsmerchant.utils.DialogUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.adapter.DragAdapter;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassManageActivity extends BaseActivty1 implements AdapterView.OnItemClickListener, ClassesListener, ConfirmDialog.ClickListenerInterface, AD_DragBase.onDragStopListener {
    private ConfirmDialog confirm;
    private DragAdapter adapter;
    private GategoryListBean gategoryListBean;
    /**
     * Shared with the adapter through setDatas; a page-1 load empties and refills this same
     * instance.
     */
    private ArrayList<GategoryListBean.ListBean> mArrayList = new ArrayList<>();
    /**
     * Passed to setData from onResume; 1 means replace the list and rebuild the adapter.
     */
    private int page = 1;
    @BindView(R.id.title_back_btn)
    LinearLayout titleBackBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.id_item_remove_recyclerview)
    DragListView idItemRemoveRecyclerview;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.title_right_ll)
    RelativeLayout titleRightLl;
    /**
     * Index saved by onClickDelete and read in doConfirm, because the dialog callback carries no
     * position.
     */
    private int position;
    /**
     * Reused for every drag and emptied before each rebuild.
     */
    private List<SortBean> sortBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage);
        ButterKnife.bind(this);
        // Long-click listener that does not consume the event
        idItemRemoveRecyclerview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        setData(page);
    }

    private void setData(int page) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/product/getCategoryList", param, "ClassManageActivity",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // The parsed list is used directly, so a reply without a list would throw
                        // on getList().
                        gategoryListBean = (GategoryListBean) JsonUtils.jsonToObject(result, GategoryListBean.class);
                        if (page == 1) {
                            // removeAll on itself empties the list while keeping the instance the
                            // adapter holds.
                            mArrayList.removeAll(mArrayList);
                            mArrayList.addAll(gategoryListBean.getList());
                        } else {
                            // Later pages are appended after the existing categories.
                            for (int i = 0; i < gategoryListBean.getList().size(); i++) {
                                mArrayList.add(gategoryListBean.getList().get(i));
                            }
                        }
                        initList(page);
                    }
                });
    }

    private void initView() {
        titleText.setText("分类管理");
        titleRightText.setText("添加分类");
        titleRightText.setTextColor(getResources().getColor(R.color.theme_color));
    }

    private void initList(int page) {
        // On page 1 a new adapter is created and its listeners set, and an empty result swaps the
        // list for the no-data view.
        if (page == 1) {
            if (mArrayList.size() == 0) {
                idItemRemoveRecyclerview.setVisibility(View.GONE);
                noDataRl.setVisibility(View.VISIBLE);
                noDataImage.setBackgroundResource(R.mipmap.no_goods);
                noDataText.setText("老板，您还没有创建分类");
            } else {
                idItemRemoveRecyclerview.setVisibility(View.VISIBLE);
                noDataRl.setVisibility(View.GONE);
            }
            idItemRemoveRecyclerview.setOnItemClickListener(this);
            adapter = new DragAdapter(this);
            adapter.setDatas(mArrayList);
            adapter.setOnDragStopListener(this);
            adapter.setClassesListener(this);
            idItemRemoveRecyclerview.setAdapter(adapter);
        } else {
            // Other pages only notify the existing adapter, which exists only after a page-1 load
            // has run.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @OnClick({R.id.title_back_btn, R.id.title_right_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.title_right_ll:
                Intent intent = new Intent(getApplicationContext(), AddClassActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClickAdd(int position) {
        Intent intent;
        if (TextUtils.equals("2", PreUtils.getStringPreference(context, PreUtils.CATEGORY_ID))) {
            intent = new Intent(getApplicationContext(), AddGroupCommondityActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), AddCommondityActivity.class);
        }
        intent.putExtra("type_id", mArrayList.get(position).getId());
        intent.putExtra("type_title", mArrayList.get(position).getCat_name());
        intent.putExtra("type", "add");
        startActivity(intent);
    }

    @Override
    public void onClickEdit(int position) {
        Intent intent = new Intent(getApplicationContext(), AddClassActivity.class);
        intent.putExtra("tid", mArrayList.get(position).getId());
        intent.putExtra("type", "edit");
        startActivity(intent);
    }

    @Override
    public void onClickDelete(int position) {
        // Stored for doConfirm; the dialog only shows the prompt.
        this.position = position;
        confirm = DialogUtils.dialog(this, "您确定要删除分类？", "确定", "取消", this);

    }

    @Override
    public void doConfirm() {
        // The dialog is dismissed before the delete request is sent.
        confirm.dismiss();
        delType(position);
    }

    @Override
    public void doCancel() {
        confirm.dismiss();
    }

    /**
     * Deletes the category at the stored index, then reloads page 1 on success so the list and the
     * empty view match the server.
     */
    private void delType(int position) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("id", mArrayList.get(position).getId());
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/product/delCustomCategory", param, "ClassManageActivity",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        WinToast.toast(getApplicationContext(), "删除成功");
                        setData(1);
                    }
                });
    }

    @Override
    public void onDragStop(List afterList) {
        ArrayList<GategoryListBean.ListBean> list = new ArrayList<>();
        list.addAll(afterList);
        sortBeanList.removeAll(sortBeanList);
        for (int i = 0; i < list.size(); i++) {
            SortBean sortBean = new SortBean();
            sortBean.setId(list.get(i).getId());
            sortBean.setSort(i + "");
            sortBeanList.add(sortBean);
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(this, PreUtils.SESSIONID));
        param.put("text", sortBeanList.toString());
        HttpHelper.postString(this, "https://www.shop-service.example/merchant/app/product/categorySort", param, "ClassManageActivity",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Success only shows a toast; the list is not reloaded.
                        WinToast.toast(getApplicationContext(), "保存成功");
                    }
                });
    }
}
