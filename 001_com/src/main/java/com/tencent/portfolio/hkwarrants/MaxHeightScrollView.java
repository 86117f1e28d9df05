/*
 * ScrollView that caps its measured height at maxHeight and leaves the width spec untouched.
 */
package com.tencent.portfolio.hkwarrants;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
	private int maxHeight;

	public MaxHeightScrollView(Context context) {
		super(context);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		int expandSpec = MeasureSpec.getSize(heightMeasureSpec);
		
		// Only the offered size is compared. With maxHeight 500 and a parent offering 800, the
		// child is measured with AT_MOST 500. Offering 300 passes the original spec and mode
		// through unchanged.
		if (expandSpec > maxHeight) {
		    //取小的，最大高度
			expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		} else {
			expandSpec = heightMeasureSpec;
		}

		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
