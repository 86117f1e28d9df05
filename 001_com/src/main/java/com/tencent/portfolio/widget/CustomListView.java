/*
 * A ListView that lets an outside listener take over touch dispatch. While a
 * DispatchTouchEventListener is set, every touch event goes to it instead of the normal ListView
 * handling. The listener can call originalDispatchTouchEvent to run the default path itself.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
	public interface DispatchTouchEventListener {
		public boolean dispatchTouchEvent(CustomListView listView, MotionEvent ev);
	}
	
	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private DispatchTouchEventListener mListener;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// The listener's return value is passed back as is, so a listener that never calls
		// originalDispatchTouchEvent stops the list from scrolling or taking clicks by itself.
		if (mListener != null) {
			return mListener.dispatchTouchEvent(this, ev);
		}
		return super.dispatchTouchEvent(ev);

	}
	
	public boolean originalDispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void setListener(DispatchTouchEventListener listener) {
		mListener = listener;
	}
	
}
