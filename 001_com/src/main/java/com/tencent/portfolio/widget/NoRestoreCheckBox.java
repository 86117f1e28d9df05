/*
 * A CheckBox that keeps its own reference to the checked-change listener so that restoring saved
 * state runs with the listener detached, then reattaches it, and a restored checked state fires no
 * callback.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
* 恢复数据时会触发CheckBox的回调
**/

public class NoRestoreCheckBox extends CheckBox {
	
	private OnCheckedChangeListener original;

	public NoRestoreCheckBox(Context context) {
		super(context);
	}
	
	public NoRestoreCheckBox(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
	}
	
	public NoRestoreCheckBox(Context aContext, AttributeSet aAttrs, int defStyle) {
		super(aContext, aAttrs, defStyle);
	}

	/**
	 * 实现onRestoreInstanceState，重置listener，避免恢复view instance时触发新的回调事件
	 * **/

	@Override
	public void onRestoreInstanceState(Parcelable aState) {
		// Restoring may change the checked state, and with no listener set that change is not
		// reported.
		super.setOnCheckedChangeListener(null);
		super.onRestoreInstanceState(aState);
		super.setOnCheckedChangeListener(original);
	}
	
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Keeping the listener here is what lets onRestoreInstanceState put it back afterwards.
		original = listener;
		super.setOnCheckedChangeListener(listener);
	}
}
