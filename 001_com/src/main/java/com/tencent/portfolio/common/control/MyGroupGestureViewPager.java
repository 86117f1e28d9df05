/*
 * Adds no behaviour of its own: both constructors only pass the context and attributes through to
 * GestureViewPager.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.util.AttributeSet;

public class MyGroupGestureViewPager extends GestureViewPager {

	public MyGroupGestureViewPager(Context context) {
		super(context);
	}

	public MyGroupGestureViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
