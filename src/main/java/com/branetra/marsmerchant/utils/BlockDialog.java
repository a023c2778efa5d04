/*
 * Loading dialog with an animated spinner. isVis picks layout_up or layout_block_dialog_demo, and
 * both must contain a loading_icon ImageView. show starts the spinner animation before showing the
 * dialog, and dismiss stops it before dismissing.
 */
package com.branetra.marsmerchant.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.branetra.marsmerchant.R;

/**
 * 阻塞对话框(点击外部不可消除)
 */
public class BlockDialog extends Dialog {
	private AnimationDrawable mLoadAnim;

	public BlockDialog(Context context, boolean isVis) {
		super(context, R.style.Dialog);

		if (isVis){
			getWindow().setContentView(R.layout.layout_up);
			setCanceledOnTouchOutside(false);
			ImageView img = (ImageView) getWindow().findViewById(R.id.loading_icon);
			img.setBackgroundResource(R.drawable.progressbar);
			// The cast works only if R.drawable.progressbar is a frame animation, because the
			// background must be an AnimationDrawable.
			mLoadAnim = (AnimationDrawable) img.getBackground();
		}else {
			getWindow().setContentView(R.layout.layout_block_dialog_demo);
			setCanceledOnTouchOutside(false);
			ImageView img = (ImageView) getWindow().findViewById(R.id.loading_icon);
			img.setBackgroundResource(R.drawable.progressbar);
			mLoadAnim = (AnimationDrawable) img.getBackground();
		}
	}

	@Override
	public void dismiss() {
		// mLoadAnim is assigned in both constructor branches, so it is set whenever dismiss or
		// show runs.
		mLoadAnim.stop();
		super.dismiss();
	}

	@Override
	public void show() {
		mLoadAnim.start();
		super.show();
	}
}
