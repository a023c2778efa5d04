/*
 * Shows submitted suggestions with their handling status, time, content and any reply, one
 * item_history_suggestion row each. Rows are recycled through a ButterKnife-bound ViewHolder
 * stored in the view's tag, and refresh swaps in a new list and redraws. The add-time checkbox
 * also works as an expand toggle: checking it shows the content block, and every rebind collapses
 * it again.
 */
package com.branetra.marsmerchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.bean.HistorySuggestionBean;

import java.util.List;

public class HistorySuggestionAdpter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HistorySuggestionBean.ListBean> labelCenter ;
    private int width;

    public HistorySuggestionAdpter(Context c, List<HistorySuggestionBean.ListBean> label){
        inflater = LayoutInflater.from(c);
        // The caller's list is kept by reference; it must be non-null before the adapter is first
        // counted.
        labelCenter = label;
    }
    /**
     * Replaces the list reference instead of copying items; notifyDataSetChanged then makes the
     * list view ask again for the count and the rows.
     */
    public void refresh(List<HistorySuggestionBean.ListBean> labelCenter){
        this.labelCenter=labelCenter;
        notifyDataSetChanged();}

    @Override
    public int getCount() {
        return labelCenter.size();
    }

    @Override
    public Object getItem(int position) {
        return labelCenter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_history_suggestion, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Status "2" marks the suggestion as replied and checks the step box; any other value
        // shows it as unhandled. getStatus must not return null, because equals is called on it.
        if(labelCenter.get(position).getStatus().equals("2")){
            holder.checkboxStep.setText("已回复");
            holder.checkboxStep.setChecked(true);
        }else{
            holder.checkboxStep.setText("未处理");
            holder.checkboxStep.setChecked(false);
        }
        holder.checkboxAddtime.setText(labelCenter.get(position).getAddtime());
        // An empty reply hides both the reply label and its text; getReply must not return null,
        // because equals is called on it.
        if(labelCenter.get(position).getReply().equals("")){
            holder.tvReply.setVisibility(View.GONE);
            holder.tvReplyContent.setVisibility(View.GONE);
        }else{
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setVisibility(View.VISIBLE);
        }
        holder.tvReplyContent.setText(labelCenter.get(position).getReply());
        holder.tvContent.setText(labelCenter.get(position).getContent());
        // Each bind starts collapsed, with the content hidden and the toggle unchecked. On a
        // recycled row, unchecking happens before the new listener is set, so the previous
        // listener sees it and hides the same holder's content as well.
        holder.line_content.setVisibility(View.GONE );
        holder.checkboxAddtime.setChecked(false);
        // The anonymous listener needs a final local, hence this copy of holder.
        final   ViewHolder finalHolder = holder;
        // Replaces any listener from a previous bind; checking shows the content block and
        // unchecking hides it.
        holder.checkboxAddtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    finalHolder.line_content.setVisibility(View.VISIBLE);
                }else{
                    finalHolder.line_content.setVisibility(View.GONE);
                }
            }
        });


        return view;
    }
    /**
     * Fields are package-private so the binding class in this package can assign them when
     * ButterKnife.bind runs for this holder.
     */
    static class ViewHolder {
        @BindView(R.id.checkbox_step)
        CheckBox checkboxStep;
        @BindView(R.id.checkbox_addtime)
        CheckBox checkboxAddtime;
        @BindView(R.id.line_content)
        LinearLayout line_content;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
