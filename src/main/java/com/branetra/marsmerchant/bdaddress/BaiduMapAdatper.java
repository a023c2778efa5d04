/*
 * Binds each PoiInfo in the map screen's list to one row. CommonAdapter inflates a row or reuses
 * one, then calls convert to fill it with the place's name and address.
 */
package com.branetra.marsmerchant.bdaddress;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.branetra.marsmerchant.R;

import java.util.List;

/** The places under the map in BaiduMapActivity: name, and the address below it. */
public class BaiduMapAdatper extends CommonAdapter<PoiInfo> {

    public BaiduMapAdatper(Context context, List<PoiInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Runs for every row shown, reused rows included, so both texts are set each time and no old
     * row keeps a stale place.
     */
    @Override
    public void convert(ViewHolder holder, PoiInfo item, int position) {
        ((TextView) holder.getView(R.id.adapter_baidumap_location_name)).setText(item.name);
        ((TextView) holder.getView(R.id.adapter_baidumap_location_address)).setText(item.address);
    }
}
