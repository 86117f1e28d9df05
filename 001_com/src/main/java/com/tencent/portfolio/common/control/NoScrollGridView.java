/*
 * A GridView that disables over-scroll at construction and measures itself tall enough to lay out
 * every row. An optional listener set through setOnTouchInvalidPositionListener receives touches
 * that hit no item. When that listener is null, touch handling is plain GridView behavior.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NoScrollGridView extends GridView {
  private OnTouchInvalidPositionListener mTouchInvalidPosListener;

  public NoScrollGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setNeverScroll();
  }

  public NoScrollGridView(Context context) {
    super(context);
    this.setNeverScroll();
  }

  public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.setNeverScroll();
  }
  
  public void setOnTouchInvalidPositionListener( OnTouchInvalidPositionListener listener ) {
    mTouchInvalidPosListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    boolean retval = false;
    // With no listener, the result is exactly GridView's own.
    if (mTouchInvalidPosListener == null) {
      retval = super.onTouchEvent(ev);
    } else {
      if (!isEnabled()) {
        // A disabled view that is clickable still consumes the touch
        // events, it just doesn't respond to them.
        return isClickable() || isLongClickable();
      }
      
      // pointToPosition returns INVALID_POSITION when the point hits no child, for example the
      // blank space after the last item of a partial row.
      final int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
      if (motionPosition == INVALID_POSITION) {
        // Super still gets the event so the grid's gesture state stays in step, but the listener's
        // answer becomes the return value and so decides whether the rest of the gesture is
        // delivered here.
        super.onTouchEvent(ev);
        retval = mTouchInvalidPosListener.onTouchInvallidPosition(ev.getActionMasked());
      } else {
        retval = super.onTouchEvent(ev);
      }
    }
    return retval;
  }
  
  private void setNeverScroll() {
    try {
      // Looked up by reflection; a missing method or a failed call is swallowed, and the
      // over-scroll mode stays as it was.
      Method method = getClass().getMethod("setOverScrollMode", int.class);
      if (method != null) {
        method.invoke(this, View.OVER_SCROLL_NEVER);
      }
    } catch (InvocationTargetException|IllegalAccessException|NoSuchMethodException e) {
      // Over-scroll mode is left unchanged.
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
    int right = 1 << 29; // very large AT_MOST height so every row is laid out
    // (1 << 29) - 1 = 536870911 fits in a MeasureSpec's size bits; under AT_MOST, GridView adds up
    // the heights of all rows instead of limiting itself to a parent's visible height.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(right - 1, View.MeasureSpec.AT_MOST);  
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
  }

  public interface OnTouchInvalidPositionListener {
    /**
     * Receives the masked action, such as ACTION_DOWN, of a touch outside every item; returning
     * true consumes it.
     */
    public abstract boolean onTouchInvallidPosition(int event);
  }
}
