/*
 * Fills the image holder's single image field with the ImageView found by id inside a row, and
 * sets it back to null on unbind. A missing or non-ImageView view makes construction throw. unbind
 * is one-shot and throws IllegalStateException on a repeat call, because it clears its target
 * reference first.
 */
package com.branetra.marsmerchant.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branetra.marsmerchant.R;

public class MessageImageAdapter$ReceivingAddressViewHolder_ViewBinding implements Unbinder {
  private MessageImageAdapter.ReceivingAddressViewHolder target;

  @UiThread
  public MessageImageAdapter$ReceivingAddressViewHolder_ViewBinding(MessageImageAdapter.ReceivingAddressViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.itemImage_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageImageAdapter.ReceivingAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
