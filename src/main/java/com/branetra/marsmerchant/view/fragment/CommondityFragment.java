/*
 * Shows a merchant's paged product list for the category id passed in the fragment arguments. Four
 * check boxes pick the sort order, and pull-to-refresh or load-more pick the page. Each of these
 * moves the shared page field before calling setData, whose reply fills labelCenter and is handed
 * to initList. Adapter callbacks store a pending action in btn_type and a product id, and
 * doConfirm later turns that pair into a status or delete request that reloads page 1. Dropping a
 * dragged row posts the new position of every loaded item.
 */
package com.branetra.marsmerchant.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ComGoodsBean;
import com.branetra.marsmerchant.bean.SortBean;
import com.branetra.marsmerchant.customview.draglist.AD_DragBase;
import com.branetra.marsmerchant.customview.draglist.DragListView;
import com.branetra.marsmerchant.dialog.ConfirmDialog;
import com.branetra.marsmerchant.dialog.WinToast;
import com.branetra.marsmerchant.listener.CommodityListener;
import com.branetra.marsmerchant.utils.DialogUtils;
import com.branetra.marsmerchant.utils.HttpHelper;
import com.branetra.marsmerchant.utils.JsonUtils;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.view.activity.home.AddCommondityActivity;
import com.branetra.marsmerchant.view.activity.home.AddGroupCommondityActivity;
import com.branetra.marsmerchant.view.adapter.CommodityDragAdapter;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommondityFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, CommodityListener, ConfirmDialog.ClickListenerInterface, AD_DragBase.onDragStopListener {

    Unbinder unbinder1;
    @BindView(R.id.checkbox_sales)
    CheckBox checkboxSales;
    @BindView(R.id.checkbox_inventory)
    CheckBox checkboxInventory;
    @BindView(R.id.check_shelves)
    CheckBox checkShelves;
    @BindView(R.id.check_shelves_down)
    CheckBox checkShelvesDown;
    @BindView(R.id.fc_shop_recyclerlist)
    DragListView fcShopRecyclerlist;
    @BindView(R.id.fc_pull_goods)
    PullToRefreshLayout fcPullGoods;
    private View view;
    /**
     * Every loaded product in server order across fetched pages; a page-1 reply replaces it, later
     * pages append to it, and the adapter is given this same list.
     */
    private List<ComGoodsBean> labelCenter = new ArrayList<>();
    /**
     * Pending action read by doConfirm: 1 and 2 are status changes, 3 marks an edit, 4 a delete,
     * and -1 means no callback has run yet.
     */
    private int btn_type = -1;

    /**
     * Read again from the "id" argument on each setData call and sent as custom_id.
     */
    private String category_type;
    private CommodityDragAdapter commodityAdapter;
    /**
     * Page for the next request; refresh, sort changes and finished actions reset it to 1, and
     * load-more adds 1.
     */
    private int page = 1;
    private ConfirmDialog confirmDialog;
    /**
     * Sort code sent as "order", from 1 to 4, one per sort check box; 1 (the sales box) is the
     * starting value.
     */
    private int order = 1;
    /**
     * Product id the confirm dialog acts on, set just before that dialog is built.
     */
    private String id;
    /**
     * Reused buffer for the sort positions posted after a drag.
     */
    private List<SortBean> sortBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_commondity, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // ButterKnife fills the @BindView fields from the inflated view; they stay set until
        // onDestroyView unbinds them.
        unbinder1 = ButterKnife.bind(this, view);
        initView();
        // Loads with the current page value, which is 1 when the fragment is first created.
        setData(page);
        return view;
    }

    /**
     * Requests one page with the current sort order. The parameter shadows the field, so the reply
     * is handled for the page this request asked for, even if the field has moved on by the time
     * it arrives.
     */
    private void setData(final int page) {
        // The fragment must have been given arguments holding an "id" string; without arguments
        // this line throws.
        category_type = getArguments().getString("id");
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("custom_id", category_type);
        param.put("page", "" + page);
        param.put("order", "" + order);
        HttpHelper.postString(getActivity(), "https://www.shop-api.example/merchant/app/product/productList", param, "CommondityFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The exact text "[]" means no rows. On page 1 that empties the list so the empty
                // panel shows; on later pages the list is left as it was.
                if (!result.equals("[]")) {
                    try {
                        // Clearing only after the reply arrives keeps the old rows in place while
                        // page 1 reloads.
                        if (page == 1) {
                            labelCenter.removeAll(labelCenter);
                        }
                        JSONArray jsonArray = new JSONArray(result);
                        // Each element must carry every key below; a missing key makes getString
                        // throw JSONException, which ends the loop and keeps the rows added so
                        // far.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ComGoodsBean comGoodsBean = new ComGoodsBean();
                            comGoodsBean.setName(jsonObject.getString("name"));
                            comGoodsBean.setId(jsonObject.getString("id"));
                            comGoodsBean.setGoods_price(jsonObject.getString("goods_price"));
                            comGoodsBean.setMarket_price(jsonObject.getString("market_price"));
                            comGoodsBean.setQuantity(jsonObject.getString("quantity"));
                            comGoodsBean.setStatus(jsonObject.getString("status"));
                            comGoodsBean.setSale_quantity(jsonObject.getString("sale_quantity"));
                            // The icon value is itself a JSON string, converted to IconBean by
                            // JsonUtils.
                            ComGoodsBean.IconBean iconBean = (ComGoodsBean.IconBean) JsonUtils.jsonToObject(jsonObject.getString("icon"), ComGoodsBean.IconBean.class);
                            comGoodsBean.setIcon(iconBean);
                            labelCenter.add(comGoodsBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (page==1){
                    labelCenter.removeAll(labelCenter);
                }
                // Runs after every successful reply, whatever the parse outcome, so the pull
                // indicators are finished even when nothing was added.
                initList(page);
            }
        });
    }



    /**
     * Finishes the pull indicators. For page 1 it builds a fresh adapter and switches between the
     * list and the empty panel; for later pages it hands the grown list back to the existing
     * adapter.
     */
    private void initList(int page) {
        try {
            if (fcPullGoods != null) {
                // Both finish calls get 0, whichever action started the load, and any exception
                // they raise is swallowed.
                fcPullGoods.loadmoreFinish(0);
                fcPullGoods.refreshFinish(0);
            }
        } catch (Exception e) {
        }
        // After onDestroyView the unbinder has nulled the bound views, so a late reply returns
        // here without touching the UI.
        if (fcShopRecyclerlist == null) {
            return;
        }
        if (page == 1) {
            // A page-1 load gets a new adapter over the replaced list; the adapter reports drags
            // and button taps back to this fragment.
            commodityAdapter = new CommodityDragAdapter(getContext());
            commodityAdapter.setDatas(labelCenter);
            commodityAdapter.setOnDragStopListener(this);
            commodityAdapter.setCommodityListener(this);
            fcShopRecyclerlist.setAdapter(commodityAdapter);
            // With no products the pull layout is hidden and the no-data panel is shown with its
            // image and text; otherwise the panel is hidden and the list shown.
            if (labelCenter.size() == 0) {
                fcPullGoods.setVisibility(View.GONE);
                noDataRl.setVisibility(View.VISIBLE);
                noDataImage.setBackgroundResource(R.mipmap.no_goods);
                noDataText.setText("暂无商品");
            } else {
                noDataRl.setVisibility(View.GONE);
                fcPullGoods.setVisibility(View.VISIBLE);
            }
        } else {
            // commodityAdapter is only created by a page-1 load, so this branch depends on one
            // having run first.
            commodityAdapter.setDatas(labelCenter);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; initList checks them for null afterwards.
        unbinder1.unbind();
    }

    /**
     * Parts of the empty-list panel that initList toggles.
     */
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_rl)
    RelativeLayout noDataRl;

    private void initView() {
        setClick();
        fcPullGoods.setOnRefreshListener(this);
    }

    /**
     * Each sort box, once checked, sets its order code, unchecks and re-enables the other three,
     * disables itself and reloads page 1. Unchecking another box fires that box's listener with
     * isChecked false, which does nothing, so only one reload happens.
     */
    private void setClick() {
        checkboxSales.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    order = 1;
                    checkboxInventory.setChecked(false);
                    checkboxInventory.setEnabled(true);
                    checkShelves.setChecked(false);
                    checkShelves.setEnabled(true);
                    checkShelvesDown.setChecked(false);
                    checkShelvesDown.setEnabled(true);
                    // Disabling itself means this box can only be cleared when another box is
                    // chosen.
                    checkboxSales.setEnabled(false);
                    // Resetting the field as well as passing 1 means a later load-more asks for
                    // page 2 of the new order.
                    page = 1;
                    setData(1);
                }
            }
        });

        checkboxInventory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same steps as the sales box, with order 2.
                    order = 2;
                    checkboxSales.setChecked(false);
                    checkboxSales.setEnabled(true);
                    checkShelves.setChecked(false);
                    checkShelves.setEnabled(true);
                    checkShelvesDown.setChecked(false);
                    checkShelvesDown.setEnabled(true);
                    checkboxInventory.setEnabled(false);
                    page = 1;
                    setData(1);
                }
            }
        });

        checkShelves.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same steps, with order 3.
                    order = 3;
                    checkboxInventory.setChecked(false);
                    checkboxInventory.setEnabled(true);
                    checkboxSales.setChecked(false);
                    checkboxSales.setEnabled(true);
                    checkShelvesDown.setChecked(false);
                    checkShelvesDown.setEnabled(true);
                    checkShelves.setEnabled(false);
                    page = 1;
                    setData(1);
                }
            }
        });

        checkShelvesDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same steps, with order 4.
                    order = 4;
                    checkboxInventory.setChecked(false);
                    checkboxInventory.setEnabled(true);
                    checkboxSales.setChecked(false);
                    checkboxSales.setEnabled(true);
                    checkShelves.setChecked(false);
                    checkShelves.setEnabled(true);
                    checkShelvesDown.setEnabled(false);
                    page = 1;
                    setData(1);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads from page 1, so initList builds a new adapter.
        page = 1;
        setData(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The field is advanced before the request: after page 1 it becomes 2 and that reply is
        // appended. If page 2 comes back empty the field stays at 2, and the next load-more asks
        // for page 3.
        page += 1;
        setData(page);

    }


    /**
     * Stores the row's product id and the status request to send. State "2" selects action 1
     * (status 1) and any other state selects action 2 (status 2); doConfirm sends it once the
     * dialog is confirmed.
     */
    @Override
    public void onClickBtn1(int position, String state) {
        id = labelCenter.get(position).getId();
        if (state.equals("2")) {
            confirmDialog = DialogUtils.dialog(getContext(), "您确定下架当前商品？", "确定", "取消", this);
            btn_type = 1;
        } else {
            confirmDialog = DialogUtils.dialog(getContext(), "您确定上架当前商品？", "确定", "取消", this);
            btn_type = 2;
        }
    }

    @Override
    public void onClickBtn2(int position) {
        // Editing opens an activity straight away; doConfirm has no case for 3.
        btn_type = 3;
        Intent intent;
        // The stored category id picks the editor: "2" opens the group product editor, and any
        // other value, including a missing one, opens the plain editor.
        if (TextUtils.equals("2", PreUtils.getStringPreference(getContext(), PreUtils.CATEGORY_ID))) {
            intent = new Intent(getContext(), AddGroupCommondityActivity.class);
        } else {
            intent = new Intent(getContext(), AddCommondityActivity.class);
        }
        // The editor receives type "edit" and the row's product id.
        intent.putExtra("type", "edit");
        intent.putExtra("id", labelCenter.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClickDelete(int position) {
        // Stores delete as the pending action along with the row's product id, then asks for
        // confirmation.
        btn_type = 4;
        id = labelCenter.get(position).getId();
        confirmDialog = DialogUtils.dialog(getContext(), "您确定要删除当前商品？", "确定", "取消", this);
        confirmDialog.show();
    }

    /**
     * Sends the request chosen by the last callback for the stored id; 3 and -1 match no case, so
     * nothing is sent. The dialog is dismissed in every case, so a callback must have built
     * confirmDialog first.
     */
    @Override
    public void doConfirm() {
        switch (btn_type) {
            case 1:
                onsale(id, 1);
                break;
            case 2:
                onsale(id, 2);
                break;
            case 4:
                delete(id);
                break;
        }
        confirmDialog.dismiss();
    }

    @Override
    public void doCancel() {
        // Dismisses the dialog built by the last callback; nothing is sent.
        confirmDialog.dismiss();
    }

    /**
     * On success it shows a toast and reloads page 1, so the deleted row is gone from the rebuilt
     * list.
     */
    private void delete(String id) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("id", id);
        HttpHelper.postString(getActivity(), "https://www.shop-api.example/merchant/app/product/delProduct", param, "CommondityFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getContext(), "删除成功");
                page = 1;
                setData(page);
            }
        });
    }

    /**
     * Posts the given status for one product; on success the list reloads from page 1 so the
     * change shows.
     */
    private void onsale(String id, int status) {
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("id", id);
        param.put("status", "" + status);
        HttpHelper.postString(getActivity(), "https://www.shop-api.example/merchant/app/product/onSale", param, "CommondityFragment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                WinToast.toast(getContext(), "操作成功");
                page = 1;
                setData(page);
            }
        });
    }

    /**
     * Rebuilds sortBeanList with each item's new index. Rows A, B, C dragged into the order C, A,
     * B give C sort "0", A "1" and B "2". The list is sent as the string form of sortBeanList in
     * the "text" field, and the reply is ignored.
     */
    @Override
    public void onDragStop(List afterList) {
        // afterList is a raw List, and the typed reads below need every element to be a
        // ComGoodsBean.
        ArrayList<ComGoodsBean> list = new ArrayList<>();
        list.addAll(afterList);
        sortBeanList.removeAll(sortBeanList);
        for (int i = 0; i < list.size(); i++) {
            SortBean sortBean = new SortBean();
            sortBean.setId(list.get(i).getId());
            sortBean.setSort("" + i);
            sortBeanList.add(sortBean);
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("sessionid", PreUtils.getStringPreference(getContext(), PreUtils.SESSIONID));
        param.put("text", sortBeanList.toString());
        HttpHelper.postString(getContext(), "https://www.shop-api.example/merchant/app/product/productSort", param, "CommondityFragment", new HttpHelper
                .HttpResult() {
            @Override
            public void onSuccess(String result) {

            }
        });
    }
}
