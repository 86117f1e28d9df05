/*
 * A Gallery that decides for itself when to take a gesture from its children and turns each fling
 * into a single directional key press. onInterceptTouchEvent keeps a copy of the down event and
 * claims the gesture once horizontal travel passes 50 px and exceeds vertical travel.
 * GalleryDelegate hears of the down, of the first claim in a gesture, and of an up handled by
 * onTouchEvent. An optional GalleryGestureWorkingDelegate can stop claiming on move events.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class TPGuideGallery extends Gallery{
	private MotionEvent mEvent;
	private boolean m_needCallDelegate = false;
	private GalleryDelegate m_delegate;
	private GalleryGestureWorkingDelegate mGestureDelegate = null;


	public TPGuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TPGuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TPGuideGallery(Context context) {
		super(context);
	}

	public void setGestureWorkingDelegate(GalleryGestureWorkingDelegate delegate) {
		mGestureDelegate = delegate;
	}


	public void setGalleryDelegate(GalleryDelegate delegate) {
		m_delegate = delegate;
		// Haptic feedback is switched off each time a delegate is set, including null.
		setHapticFeedbackEnabled(false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//手指移动超过50给出此动作为滑动动作，发送自定义通知，可挂在parent上
		boolean result = super.onInterceptTouchEvent(ev);

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (m_delegate != null) {
				m_delegate.onGalleryTouchDown();
			}
			// A copy is kept because the passed event is reused by the framework; it is the origin
			// for the travel measured on move.
			mEvent = MotionEvent.obtain(ev);
			m_needCallDelegate = true;

			// Feeding the down event to onTouchEvent lets the Gallery's own handling see where the
			// gesture started, even if a child takes the touch.
			super.onTouchEvent(ev);
			
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			// When a gesture delegate is present and reports false, the move is left to super's
			// decision.
			if (mGestureDelegate != null && mGestureDelegate!= null && !mGestureDelegate.gestureWorkingOn()) {
				return result;
			}

			float deltax = Math.abs(ev.getX() - mEvent.getX());
			float deltay = Math.abs(ev.getY() - mEvent.getY());


			// Example: 60 px right with 20 px down claims the gesture; 40 px right does not, and
			// neither does 60 px right with 70 px down.
			if (deltax > 50 && deltax > deltay) {
				// Only the first claiming move of each gesture notifies the delegate; the flag is
				// armed again on the next down.
				if (m_needCallDelegate) {
					m_needCallDelegate = false;
					if (m_delegate != null) {
						m_delegate.onStartHackingTouch();
					}
				}

				// Returning true sends the rest of the gesture to this Gallery's onTouchEvent.
				result = true;
			}
		} else if(ev.getAction() == MotionEvent.ACTION_UP) {
			 if(mEvent!=null) {
			     mEvent.recycle();
			 }
		}

		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction())
		{
		case MotionEvent.ACTION_UP:
			if (m_delegate != null) {
				// The up event reaches the delegate here only when the Gallery itself is handling
				// the gesture.
				m_delegate.onGalleryTouchUp();
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		int keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		// isScrollingLeft is true when the finger ended to the right of where it started. That
		// case sends DPAD_LEFT, and every other case sends DPAD_RIGHT.
		if (isScrollingLeft(e1, e2)) {
			// Check if scrolling left
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			// Otherwise scrolling right
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		// Always reports the fling as handled, so Gallery's own fling scrolling never runs.
		return true;
	}
	
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	public interface GalleryDelegate {
		void onGalleryTouchDown();
		void onGalleryTouchUp();
		void onStartHackingTouch();
	}

	public interface GalleryGestureWorkingDelegate {
		boolean gestureWorkingOn();
	}

}
