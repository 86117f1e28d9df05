package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A record row in edit mode: the first child is the row content and the last child the menu (the
 * delete button), laid out just past the right edge. expandMenu scrolls the menu into view and
 * closeMenu scrolls it back out.
 */
public class SwipeMenuLayout extends FrameLayout {

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(getChildCount() - 1);
            int width = right - left;
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    public void expandMenu() {
        if (getChildCount() > 1) {
            scrollTo(getChildAt(getChildCount() - 1).getWidth(), 0);
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }
}
