/*
 * Shows a bottom popup that walks the user through three levels of regions, one list at a time,
 * and reports the chosen names and ids to a SelectOnItemListener. getAddress stores the activity,
 * starting list, level and listener in static fields, builds the popup and calls initView, which
 * binds the views and then calls setData. setData wires the list and the header taps. Each pick at
 * level 1 or 2 moves the static type forward and calls getData, which posts the chosen id and
 * refills the shared list with the children returned. All state is static, so a second popup
 * opened while one is showing overwrites the first one's fields.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.ProviceBean;
import com.branetra.marsmerchant.listener.SelectOnItemListener;
import com.branetra.marsmerchant.view.adapter.PopAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressUtils {

    private static Activity context;
    private static ImageView popCancel;
    private static TextView provinceText;
    private static View provinceView;
    private static LinearLayout cityLl;
    private static TextView cityText;
    private static View cityView;
    private static LinearLayout zoneLl;
    private static TextView zoneText;
    private static View zoneView;
    private static ListView popList;
    /**
     * Holds the rows shown in the popup; getAddress replaces it with the caller's list object, and
     * getData clears and refills that same object in place.
     */
    private static List<ProviceBean> list = new ArrayList<>();
    /**
     * Current level: 1 picks a province, 2 a city, 3 a district; the item click handler reads it
     * to choose what a tap means.
     */
    private static int type;
    private static SelectOnItemListener selectOnItemListener;
    /**
     * address collects the chosen names joined by single spaces, while province, city and district
     * hold the matching ids.
     */
    private static String address, province, city, district;

    /**
     * postion is a layout resource id, not an index; it is inflated only to get a view to anchor
     * the popup. The type argument sets the starting level, so dateList must hold the rows for
     * that level.
     */
    public static void getAddress(Activity activity, int postion, List<ProviceBean> dateList, int type, SelectOnItemListener selectOnItemListener) {
        context = activity;
        list = dateList;
        SelectAddressUtils.type = type;
        SelectAddressUtils.selectOnItemListener = selectOnItemListener;
        address = "";
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select, null);
        PopupWindow mPopWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.getWindowHeight(activity) / 2, true);
        mPopWindow.setContentView(contentView);
        // Dims the activity behind the popup; onDismiss sets the alpha back to 1.
        PopUtils.setBackgroundAlpha(0.5f, activity);
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        initView(contentView, mPopWindow);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.setBackgroundAlpha(1f,
                        activity);
                // Clearing the static view and activity references on dismiss stops the static
                // fields from keeping the closed popup's views and the Activity reachable.
                context = null;
                popCancel = null;
                provinceText = null;
                provinceView = null;
                cityLl = null;
                cityText = null;
                cityView = null;
                zoneLl = null;
                zoneText = null;
                zoneView = null;
                popList = null;
                SelectAddressUtils.selectOnItemListener = null;
            }
        });
        mPopWindow.setOutsideTouchable(true);
        View rootview = LayoutInflater.from(activity).inflate(postion, null);

        // Anchored at the bottom with no offset, using the full width and half of the height
        // DisplayUtil reports.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Must run before setData, because setData and its handlers use these static view fields.
     */
    public static void initView(View contentView, PopupWindow mPopWindow) {
        provinceText = (TextView) contentView.findViewById(R.id.province_text);
        provinceView = contentView.findViewById(R.id.province_view);
        cityLl = (LinearLayout) contentView.findViewById(R.id.city_ll);
        cityText = (TextView) contentView.findViewById(R.id.city_text);
        cityView = contentView.findViewById(R.id.city_view);
        zoneLl = (LinearLayout) contentView.findViewById(R.id.zone_ll);
        zoneText = (TextView) contentView.findViewById(R.id.zone_text);
        zoneView = contentView.findViewById(R.id.zone_view);
        popCancel = (ImageView) contentView.findViewById(R.id.pop_cancel);
        popList = (ListView) contentView.findViewById(R.id.pop_list);
        setData(mPopWindow);
    }

    public static void setData(final PopupWindow mPopWindow) {
        // getData refills the static list in place and then calls notifyDataSetChanged on this
        // adapter, so the rows change without a new adapter.
        final PopAdapter popAdapter = new PopAdapter(context, list);
        popList.setAdapter(popAdapter);
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The id of the tapped row is read before getData runs; the reply replaces the
                // list only later, in onSuccess.
                if (type == 1) {
                    provinceText.setText(list.get(position).getRegion_name());
                    provinceText.setTextColor(context.getResources().getColor(R.color.order_black));
                    provinceView.setVisibility(View.GONE);
                    cityLl.setVisibility(View.VISIBLE);
                    cityText.setText("请选择");
                    cityText.setTextColor(context.getResources().getColor(R.color.theme_color));
                    cityView.setVisibility(View.VISIBLE);
                    type = 2;
                    address = list.get(position).getRegion_name();
                    province = list.get(position).getId();
                } else if (type == 2) {
                    cityText.setText(list.get(position).getRegion_name());
                    cityText.setTextColor(context.getResources().getColor(R.color.order_black));
                    cityView.setVisibility(View.GONE);
                    zoneText.setText("请选择");
                    zoneText.setTextColor(context.getResources().getColor(R.color.theme_color));
                    zoneLl.setVisibility(View.VISIBLE);
                    type = 3;
                    // Names are appended with a space, e.g. "A", then "A B", then "A B C" after
                    // the district, which is what the listener receives.
                    address += " " + list.get(position).getRegion_name();
                    city = list.get(position).getId();
                } else if (type == 3) {
                    address += " " + list.get(position).getRegion_name();
                    district = list.get(position).getId();
                    // The last level reports the text and all three ids, closes the popup and
                    // returns so no further list is fetched.
                    selectOnItemListener.onItem(address, province, city, district);
                    mPopWindow.dismiss();
                    return;
                }
                getData(list.get(position).getId(), popAdapter);
            }
        });
        // Tapping the province header drops every choice and returns to level 1, reloading the top
        // list with parent id "1".
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address = "";
                province = "";
                provinceText.setText("请选择");
                provinceText.setTextColor(context.getResources().getColor(R.color.theme_color));
                provinceView.setVisibility(View.VISIBLE);
                cityText.setText("");
                cityView.setVisibility(View.GONE);
                zoneText.setText("");
                zoneView.setVisibility(View.GONE);
                city = "";
                district = "";
                type = 1;
                getData("1", popAdapter);
            }
        });
        // Tapping the city header keeps the province and reloads its cities using the stored
        // province id; zoneLl stays as it is and only its text is cleared.
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keep only the province part of the address
                address = address.split(" ")[0];
                cityText.setText("请选择");
                cityText.setTextColor(context.getResources().getColor(R.color.theme_color));
                cityView.setVisibility(View.VISIBLE);
                zoneText.setText("");
                zoneView.setVisibility(View.GONE);
                city = "";
                type = 2;
                getData(province, popAdapter);
            }
        });
        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Sends parent_id to the location endpoint through HttpHelper and turns the reply, a JSON
     * array of objects with "id" and "name", into ProviceBean rows.
     */
    public static void getData(String parent_id, final PopAdapter popAdapter) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("parent_id", parent_id);
        HttpHelper.postString(context, "http://www.shop-server.example/merchant/app/common/getLocation", param, "CertificationActivity", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Empties the list in place; since it is the object passed to getAddress, the
                    // caller's list is emptied and refilled as well.
                    list.removeAll(list);
                    JSONArray jo = new JSONArray(result);
                    for (int i = 0; i < jo.length(); i++) {
                        JSONObject jj = jo.getJSONObject(i);
                        ProviceBean proviceBean = new ProviceBean();
                        proviceBean.setId(jj.getString("id"));
                        proviceBean.setRegion_name(jj.getString("name"));
                        list.add(proviceBean);

                    }
                    popAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
