/*
 * Sizes itself to the width it is offered, with height equal to that width times a ratio, 0.6 by
 * default, ignoring the height spec.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IDImageView extends ImageView {
	private double mRatioYToX = 0.6;

	public IDImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		
		// Example: a width of 500 gives a height of 300.
		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int)(MeasureSpec.getSize(widthMeasureSpec) * this.mRatioYToX));
	}
	
	/**
	 * Only stores the ratio; it takes effect on the next measure pass.
	 */
	public void setRatioIdWidthlength(double ratio_height_width) {
		this.mRatioYToX = ratio_height_width;
	}
}
