/*
 * Makes a RelativeLayout act as a Checkable by forwarding isChecked, setChecked and toggle to its
 * first child, which is captured once inflation finishes.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	
	private Checkable checkableChild;
	
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The first child must implement Checkable or this cast throws; until this runs, every
		// Checkable call fails on the null field.
		checkableChild = (Checkable)getChildAt(0);
	}
	
	@Override
	public boolean isChecked() {
		return this.checkableChild.isChecked();
	}

	@Override
	public void setChecked(boolean b) {
		this.checkableChild.setChecked(b);
	}

	@Override
	public void toggle() {
		this.checkableChild.toggle();
	}


}
