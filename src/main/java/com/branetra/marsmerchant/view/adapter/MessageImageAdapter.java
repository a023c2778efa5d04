/*
 * Shows a list of image address strings as pictures, loading each one into its row's ImageView
 * with Picasso. A tap or long press on an image is passed to one listener with the ImageView and
 * the row's data position, and is ignored while no listener is set.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

public class MessageImageAdapter extends RecyclerArrayAdapter<String> {

    public MessageImageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingAddressViewHolder(parent);
    }

    class ReceivingAddressViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.itemImage_image)
        ImageView image;

        public ReceivingAddressViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_after_sale_image);
            // itemView exists only after the super call, so the bind must follow it.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final String data) {
            super.setData(data);
            // The image is loaded again on each bind, and the click listeners below replace those
            // from earlier binds of this recycled row.
            Picasso.with(getContext()).load(data)
                    .into(image);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onHandleListener != null) {
                        onHandleListener.onClick(image, getDataPosition());
                    }
                }
            });

            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onHandleListener != null) {
                        onHandleListener.onLongClick(image, getDataPosition());
                    }
                    // Returning false leaves the long press unconsumed, so releasing it can also
                    // fire the tap listener, giving onClick after onLongClick.
                    return false;
                }
            });

        }
    }

    /**
     * Read at event time, so a listener set after binding still receives events.
     */
    private OnHandleListener onHandleListener;

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        this.onHandleListener = onHandleListener;
    }

    public interface OnHandleListener {
        void onClick(ImageView image, int position);

        void onLongClick(ImageView image, int position);
    }
}
