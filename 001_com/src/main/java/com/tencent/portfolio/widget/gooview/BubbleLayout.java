/*
 * A FrameLayout that places only its first child, centring it on a point given by setCenter in
 * this layout's own coordinates. The other children are never positioned here.
 */
package com.tencent.portfolio.widget.gooview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private int mCenterX;
    private int mCenterY;
    Context context;

    public BubbleLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * requestLayout applies the new center on the next layout pass.
     */
    public void setCenter(int mCenterX, int mCenterY) {
        this.mCenterX = mCenterX;
        this.mCenterY = mCenterY;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        View view1 = getChildAt(0);
        // 以(mCenterX, mCenterY)为中心摆放第一个子View

        if ((view1 != null)&&(view1.getVisibility()!=GONE)) {
            int view1Width = view1.getMeasuredWidth();
            int view1Height = view1.getMeasuredHeight();

            // Example: center (100, 50) and a 41 by 20 child give left 79, top 40, right 120 and
            // bottom 60.
            int left = (int) (mCenterX - view1Width / 2f);
            int top = (int) (mCenterY - view1Height / 2f);
            int right = (int) (mCenterX + view1Width / 2f);
            int bottom = (int) (mCenterY + view1Height / 2f);
            view1.layout(left, top, right, bottom);
        }

    }

}
