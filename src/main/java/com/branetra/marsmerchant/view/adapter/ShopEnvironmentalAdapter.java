/*
 * Adapts a list of photo slots to image tiles. Each DateBeanIMG is shown from a local file path
 * when getImg is set, else from a remote URL via Picasso, else as an add placeholder. Tile size
 * comes from the screen width, read once in the constructor: the "ads" type gives wide cropped
 * tiles, and other types give tiles about a third of the screen wide. Taps are not handled here
 * but posted to the caller's Handler as Messages. Their arg1 code tells an empty-slot tap from a
 * delete, and a delete also carries the position in arg2.
 */
package com.branetra.marsmerchant.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.DateBeanIMG;
import com.branetra.marsmerchant.utils.CameraUtils;
import com.branetra.marsmerchant.utils.DisplayUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopEnvironmentalAdapter extends BaseAdapter {

    private Handler handler;
    private Activity context;
    private List<DateBeanIMG> data = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Screen width from DisplayUtil, used to size every tile.
     */
    private int width;
    /**
     * Compared with "ads" in getView to pick the placeholder and the tile shape; it must be
     * non-null, or getView throws.
     */
    private String type;

    public ShopEnvironmentalAdapter(Activity context, List<DateBeanIMG> data, Handler handler, String type) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.width = DisplayUtil.getDensityWidth(context);
        this.type = type;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_img, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DateBeanIMG dateBean_img = data.get(position);
        // A local path takes precedence over a URL. Because rows are recycled, each branch sets
        // the delete icon's visibility so that no stale state carries over from an earlier item.
        if(dateBean_img.getImg() != null){
            holder.deleImg.setVisibility(View.VISIBLE);
            Uri urimax =Uri.fromFile((new File(dateBean_img.getImg())));
            Bitmap bitmap = CameraUtils.decodeUriAsBitmap(urimax, context);
            holder.maintainImg.setImageBitmap(bitmap);
        }else if(dateBean_img.getUrl() != null){
            holder.deleImg.setVisibility(View.VISIBLE);
            Picasso.with(context).load(dateBean_img.getUrl()).into(holder.maintainImg);
        }else if(dateBean_img.getUrl()  == null && dateBean_img.getImg() == null){

            if (type.equals("ads")){
                Picasso.with(context).load(R.mipmap.mrkuang).into(holder.maintainImg);
            }else{
                Picasso.with(context).load(R.mipmap.ic_addpic).into(holder.maintainImg);
            }

            holder.deleImg.setVisibility(View.GONE);
        }

        // Example: with width 1080, every tile is 1080/3-30 = 330 high; an "ads" tile is 1080-20 =
        // 1060 wide, otherwise 1080/3-20 = 340.
        if (type.equals("ads")){
            ViewGroup.LayoutParams para = holder.maintainImg.getLayoutParams();
            para.height = width/3-30;
            para.width = width-20;
            holder.maintainImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.maintainImg.setLayoutParams(para);
        }else{
            ViewGroup.LayoutParams para = holder.maintainImg.getLayoutParams();
            para.height = width/3-30;
            para.width = width/3-20;
            holder.maintainImg.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.maintainImg.setLayoutParams(para);

        }

        holder.maintainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item again at tap time, so a slot filled since binding no longer
                // posts; only an empty slot posts code 18.
                if (data.get(position).getUrl() == null && data.get(position).getImg() == null){
                    Message message = new Message();
                    message.arg1 = 18;
                    handler.sendMessage(message);
                }

            }
        });

        holder.deleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Message message = new Message();
                message.arg1 = 17;
                // The position tells the handler which item the delete tap was on.
                message.arg2 = position;
                handler.sendMessage(message);

            }
        });
        return convertView;
    }


    class ViewHolder {

        @BindView(R.id.deletImg)
        ImageView deleImg;
        @BindView(R.id.maintainImg)
        ImageView maintainImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
