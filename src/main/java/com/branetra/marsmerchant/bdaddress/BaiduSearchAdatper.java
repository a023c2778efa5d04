/*
 * List adapter for search suggestions, built on CommonAdapter's view holder.
 */
package com.branetra.marsmerchant.bdaddress;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.branetra.marsmerchant.R;

import java.util.List;

public class BaiduSearchAdatper extends CommonAdapter<SuggestionResult.SuggestionInfo> {

    public BaiduSearchAdatper(Context context, List<SuggestionResult.SuggestionInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SuggestionResult.SuggestionInfo item, int position) {
        TextView locationName = (TextView) holder.getView(R.id.adapter_baidumap_location_name);
        TextView locationAddress = (TextView) holder.getView(R.id.adapter_baidumap_location_address);
        locationName.setText(item.key);
        locationAddress.setText(item.district);
    }
}
