/*
 * Binds the three image views of an image-choose cell into ImageChooseAdapter.ViewHolder by id,
 * checking each one's type. unbind nulls them again and may be called only once.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class ImageChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageChooseAdapter.ViewHolder target;

  @UiThread
  public ImageChooseAdapter$ViewHolder_ViewBinding(ImageChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not an ImageView, naming the quoted
    // field in the error.
    target.image = Utils.findRequiredViewAsType(source, R.id.itemImage_image, "field 'image'", ImageView.class);
    target.imageRemove = Utils.findRequiredViewAsType(source, R.id.itemImage_remove, "field 'imageRemove'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.itemImage_image_add, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageChooseAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imageRemove = null;
    target.add = null;
  }
}
