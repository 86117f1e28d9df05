/*
 * ViewPager whose paging can be turned off through notifyNestedMode. In nested mode touch handling
 * is skipped, interception reports false and scrollTo is ignored. In normal mode interception
 * measures the raw offset from the down point. It takes over the gesture only when both axes moved
 * and horizontal travel beats vertical by more than 14 dp; otherwise it defers to ViewPager.
 * Exceptions from touch handling are caught and logged.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;

public class GestureViewPager extends ViewPager implements NestedModeCallback{

        private final String TAG = "GestureViewPager";

        // 手指按下后移动的距离
        protected float downX, downY;
        // 定义手指离开触摸屏时的坐标
        protected float upX, upY;
        /**
         * Horizontal lead of 14 dp, converted to pixels once per instance.
         */
        private final int VIEWPAGE_SLIDE_VALUE = JarEnv.dip2pix(14);
        /**
         * Raw screen coordinates of the down event, which are the origin for move offsets; they
         * are reset to 0 on up.
         */
        private float xscroll = 0f;
        private float yscroll = 0f;

        private boolean mNestedMode = false;

        public GestureViewPager(Context context) {
            super(context);
        }

        public GestureViewPager(Context context, AttributeSet attrs) {
            super(context,attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Any exception from ViewPager's handling is swallowed, and the event then reports as
            // unhandled.
            boolean result = false;
            try {
                QLog.e(TAG, "onTouchEvent:" + ev.toString());
                if (!mNestedMode) {
                    result = super.onTouchEvent(ev);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean result = false;
            try {
            	QLog.e(TAG, "onInterceptTouchEvent:" + ev.toString());
            	int action = ev.getAction();
            	switch (action) {
	            	case MotionEvent.ACTION_DOWN:
	            		xscroll = ev.getRawX();
                		yscroll = ev.getRawY();
                		result = super.onInterceptTouchEvent(ev);
	            		break;
	            	case MotionEvent.ACTION_MOVE:
		            	float x =  ev.getRawX();
	                    float y =  ev.getRawY();
	                    
	                    // Both values are cut to whole pixels before subtracting: a down at 100.6
	                    // and a move to 130.2 give 130 - 100 = 30.
	                    downX =  (long)x - (long)xscroll;
	                    downY =  (long)y - (long)yscroll;
	                    
	                    // 如果都有滑动距离
	    				if (downX != 0 && downY != 0 ) {
	    					// If the threshold is 42 px, a downX of -60 and a downY of 20 give 60
	    					// - 20 = 40, which is not above 42, so ViewPager decides instead.
	    					if (Math.abs(downX) - Math.abs(downY) > VIEWPAGE_SLIDE_VALUE)
	                        {
	    						// The move is handed to this view's own onTouchEvent, and its
	    						// result becomes the intercept result.
	    						result = onTouchEvent(ev);
	                        }
	    					else
	    					{
	    						result = super.onInterceptTouchEvent(ev);
	    					}
	    				}
	    				else
	    				{
	    					result = super.onInterceptTouchEvent(ev);
	    				}
	    				break;
	            	// Up only resets the origin and returns false without calling super; cancel
	            	// and pointer actions fall to the default branch.
	            	case MotionEvent.ACTION_UP:
	            		xscroll = 0f;
                		yscroll = 0f;
	            		break;
	            	default:
	            		result = super.onInterceptTouchEvent(ev);
	            		break;
            	}
            	// In nested mode the super calls above still run so ViewPager tracks the gesture,
            	// but interception always reports false.
            	return !mNestedMode ? result : false;
            } catch (IllegalArgumentException e) {
                QLog.e(TAG, "onInterceptTouchEvent e:" + e.toString());
                try {
                    return super.onInterceptTouchEvent(ev);
                } catch (IllegalArgumentException ex2) {
                    ex2.printStackTrace();
                    QLog.e(TAG, "onInterceptTouchEvent IllegalArgumentException e:" + e.toString());
                    return false;
                }
            }
        }

        @Override
        public void scrollTo(int x, int y) {
            // In nested mode scroll requests, including ViewPager's own page scrolling, are
            // dropped.
            if (!mNestedMode) {
                super.scrollTo(x,y);
            }
        }


        @Override
        public void notifyNestedMode(boolean nestedMode) {
            this.mNestedMode = nestedMode;
        }
    }
