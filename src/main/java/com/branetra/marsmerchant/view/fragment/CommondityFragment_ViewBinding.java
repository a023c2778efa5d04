/*
 * Sets CommondityFragment's nine bound view fields from the source view by id when constructed,
 * and nulls them all again on unbind. The fragment keeps an instance as its Unbinder and relies on
 * the nulled fields to tell that its view is gone.
 */
package com.branetra.marsmerchant.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.customview.draglist.DragListView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;

public class CommondityFragment_ViewBinding implements Unbinder {
  private CommondityFragment target;

  @UiThread
  public CommondityFragment_ViewBinding(CommondityFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.checkboxSales = Utils.findRequiredViewAsType(source, R.id.checkbox_sales, "field 'checkboxSales'", CheckBox.class);
    target.checkboxInventory = Utils.findRequiredViewAsType(source, R.id.checkbox_inventory, "field 'checkboxInventory'", CheckBox.class);
    target.checkShelves = Utils.findRequiredViewAsType(source, R.id.check_shelves, "field 'checkShelves'", CheckBox.class);
    target.checkShelvesDown = Utils.findRequiredViewAsType(source, R.id.check_shelves_down, "field 'checkShelvesDown'", CheckBox.class);
    target.fcShopRecyclerlist = Utils.findRequiredViewAsType(source, R.id.fc_shop_recyclerlist, "field 'fcShopRecyclerlist'", DragListView.class);
    target.fcPullGoods = Utils.findRequiredViewAsType(source, R.id.fc_pull_goods, "field 'fcPullGoods'", PullToRefreshLayout.class);
    target.noDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommondityFragment target = this.target;
    // target is cleared by the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's null checks on fcShopRecyclerlist and fcPullGoods see a torn-down
    // view.
    target.checkboxSales = null;
    target.checkboxInventory = null;
    target.checkShelves = null;
    target.checkShelvesDown = null;
    target.fcShopRecyclerlist = null;
    target.fcPullGoods = null;
    target.noDataRl = null;
    target.noDataImage = null;
    target.noDataText = null;
  }
}
