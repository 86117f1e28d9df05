/*
 * A ListView that reports a quick, short tap to one View.OnClickListener and otherwise scrolls and
 * selects as a ListView does. A down records position and time. An up that stays within touchSlop
 * and comes under clickTimeout is treated as a click and not passed on; every other event goes to
 * ListView.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.foundation.JarEnv;

public class ClickableListView extends ListView {
	/**
	 * Longest press in ms, timed with the wall clock at down and up, that still counts as a click.
	 */
	private final long clickTimeout = 500;
	/**
	 * Greatest finger movement, 4.0 passed through JarEnv.dip2pix, that still counts as a click;
	 * the test is strict, so moving exactly this far is not a click.
	 */
	private final int touchSlop = JarEnv.dip2pix(4.0f);
	
	private float downX = 0;
	private float downY = 0;
	private long downTime = 0;
	private View.OnClickListener clickListener = null;
	
	public ClickableListView(Context context, AttributeSet attr) {
		super(context, attr);		
	}
	
	public ClickableListView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);	
	}

	/**
	 * Keeps the listener here without handing it to ListView; only the tap test in onTouchEvent
	 * calls it.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();			
			downTime = System.currentTimeMillis();			
			break;
		case MotionEvent.ACTION_UP:
		// A cancel shares this path with an up, but only an up can count as a click.
		case MotionEvent.ACTION_CANCEL:
			float upX = event.getX();
			float upY = event.getY();
			long upTime = System.currentTimeMillis();
			// Straight-line distance from down to up: a down at (10, 10) and an up at (13, 14)
			// gives 5.
			float distance = (float) Math.sqrt((upX-downX)*(upX-downX) + (upY-downY)*(upY-downY));
			if (actionCode == MotionEvent.ACTION_UP && distance < touchSlop && upTime-downTime < clickTimeout) {
				// click event
				if (clickListener != null) {
					clickListener.onClick(this);
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
