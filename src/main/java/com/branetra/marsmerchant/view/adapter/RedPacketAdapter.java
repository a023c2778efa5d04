/*
 * Shows red-packet items in a ListView. Each row has labelled total-amount text, a received/total
 * count, and a labelled start-to-end time range. Behind them, a picture is loaded with Picasso and
 * set as the background of irp_rl. getView reuses recycled rows through a holder kept in the tag
 * and does the findViewById lookups only when a row is inflated. Every bind then replaces the
 * row's text and starts a new image load for the current item.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.RedPacketBean;
import com.branetra.marsmerchant.utils.DisplayUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor; row count and content come from it.
     */
    private List<RedPacketBean.ListBean> list = new ArrayList<>();
    private Context context;


    public RedPacketAdapter(Context context, List<RedPacketBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_redpacket, null);
            viewHolder = new ViewHolder();
            viewHolder.irp_momey = (TextView) convertView.findViewById(R.id.irp_momey);
            viewHolder.irp_time = (TextView) convertView.findViewById(R.id.irp_time);
            viewHolder.red_num = (TextView) convertView.findViewById(R.id.red_num);
            viewHolder.irp_rl = (RelativeLayout) convertView.findViewById(R.id.irp_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A final copy so the anonymous Target below can reach this row's views.
        final ViewHolder holder = viewHolder;
        holder.irp_momey.setText("红包总额：" + list.get(position).getAmount());
        // The received count and the total count joined by a slash; for example, 3 received of 10
        // shows "3/10".
        holder.red_num.setText(list.get(position).getReceive_number() + "/" + list.get(position).getNumber());
        // The start and end times are joined by "-" after the activity-time label.
        holder.irp_time.setText("活动时间：" + list.get(position).getStart_time() + "-" + list.get(position).getEnd_time());

        // Each row keeps its own target in its holder so it stays strongly referenced; a pending
        // request for the previous item of a reused row is cancelled first.
        if (holder.target != null) {
            Picasso.with(context).cancelRequest(holder.target);
        }
        holder.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The loaded bitmap becomes the row background, replacing the cover set while
                // loading.
                holder.irp_rl.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Runs before the load, so a recycled row drops the previous item's picture and
                // shows the cover at once.
                holder.irp_rl.setBackgroundResource(R.drawable.marketing_cover);
            }
        };
        // Scaled to the window width by a fixed height of 150. If loading fails, onBitmapFailed
        // does nothing and the row keeps the cover set in onPrepareLoad.
        Picasso.with(context).load(list.get(position).getPic()).resize(DisplayUtil.getWindowWidth(context), 150).into(holder.target);
        return convertView;
    }

    /**
     * Row views plus that row's current Picasso target.
     */
    private class ViewHolder {
        TextView irp_momey, irp_time, red_num;
        RelativeLayout irp_rl;
        Target target;
    }

    // Not assigned by this adapter; each row's target is held by its ViewHolder
    public static Target target;
}
