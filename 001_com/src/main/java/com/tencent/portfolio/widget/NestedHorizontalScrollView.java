/*
 * A horizontal scroll view that decides, within each touch gesture, whether its parent may
 * intercept the touches. On down it records the start point and blocks parent interception. On a
 * move that is mostly vertical it lets the parent intercept again. Up or cancel also let the
 * parent intercept again.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NestedHorizontalScrollView extends HorizontalScrollView {
	
	float mStartY = 0;
	float mStartX = 0;
	
	public NestedHorizontalScrollView(Context context) {
		this(context, null);
	}

	public NestedHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public NestedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The flag b means the parent may take over; the request is made only when this view has room
	 * to scroll in some horizontal direction, so a view whose content fits never blocks its
	 * parent.
	 */
	private void setParentScrollableIfNeed(boolean b) {
		if (canScrollHorizontally(-1) || canScrollHorizontally(1))
			getParent().requestDisallowInterceptTouchEvent(!b);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		int action = ev.getAction(); 
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mStartX = ev.getX();
			setParentScrollableIfNeed(false);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - mStartY) > 1) {
				// Example: start at (100,100) and now at (103,110) gives dy 10 > 1 and 10 > dx 3,
				// so the gesture counts as vertical and the parent is allowed to intercept.
				if (Math.abs(ev.getY() - mStartY) > Math.abs(ev.getX()-mStartX)) {
					setParentScrollableIfNeed(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setParentScrollableIfNeed(true);
			break;
		}

		return super.dispatchTouchEvent(ev);
	}
	
}
