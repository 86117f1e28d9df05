/*
 * A RelativeLayout that feeds every touch event to a GestureDetector before normal dispatch, and
 * sets its pull-to-refresh container to its own measured height.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_GroupViewModule.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DrawerLayout extends RelativeLayout {
    private GestureDetector drawerDetector;
    protected PtrFrameLayout contentContainer;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Multi-finger touches are not split among children.
        setMotionEventSplittingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass sets getMeasuredHeight, which is copied into the container's layout
        // params; the second pass then measures the children with that height.
        contentContainer.getLayoutParams().height = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = (PtrFrameLayout)findViewById(R.id.main_pager_container);
    }

    public void setDrawerDetector(GestureDetector detector) {
        drawerDetector = detector;
    }

    /**
     * setDrawerDetector must be called before any touch arrives. The event is reported consumed
     * whatever the children did, so this view keeps receiving the rest of each gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        drawerDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }
}
