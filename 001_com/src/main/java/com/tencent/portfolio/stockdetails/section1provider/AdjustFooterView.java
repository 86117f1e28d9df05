/*
 * Blank view that sizes itself to fill the part of its parent not taken by the toolbar root child
 * and the children after it. onMeasure records the parent and forces that height. refreshHeight
 * applies the same height outside a measure pass, either through the layout params or by measuring
 * the view directly.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.R;

public class AdjustFooterView extends View {
    public ViewGroup parentGroup;
    public AdjustFooterView(Context context) {
        super(context);
    }

    public AdjustFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(getParent() instanceof ViewGroup){
            parentGroup = (ViewGroup) getParent();
        }
        // EXACTLY makes the computed height override whatever height the parent asked for, while
        // width is measured as the parent requested.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getAdJustHeight(), MeasureSpec.EXACTLY));
    }

    public void refreshHeight(){
        if(getParent() instanceof ViewGroup){
            parentGroup = (ViewGroup) getParent();
        }
        if(parentGroup != null) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            int adjustedHeight = getAdJustHeight();
            if (layoutParams != null) {
                // The height is reassigned only when it changed, since setLayoutParams requests a
                // new layout pass.
                if(adjustedHeight != layoutParams.height) {
                    layoutParams.height = getAdJustHeight();
                    setLayoutParams(layoutParams);
                }
            } else {
                int heightSpec = MeasureSpec.makeMeasureSpec(getAdJustHeight(), MeasureSpec.EXACTLY) ;
                super.measure(MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.EXACTLY), heightSpec);
            }
        }
    }

    private int getAdJustHeight(){
        if(parentGroup instanceof ViewGroup) {
            boolean doFillHeight = false;
            int adjustHeight = 0;
            // The loop stops before the last child and sums each child's height from the toolbar
            // root onward. Example: a 1000 px parent with header 300, toolbar 100, list 400 and a
            // last child gives a sum of 500 and a result of 500.
            for (int childIndex = 0; childIndex < parentGroup.getChildCount() - 1; childIndex++) {
                View childView = parentGroup.getChildAt(childIndex);

                if (childView instanceof ViewGroup && ((ViewGroup) childView).getId()
                        == R.id.stock_details_toolbar_root) {
                    doFillHeight = true;
                }

                if (doFillHeight) {
                    adjustHeight = adjustHeight + childView.getHeight();
                }
            }
            if (doFillHeight) {
                adjustHeight = parentGroup.getHeight() - adjustHeight;
            }

            // The height falls back to 1 rather than 0 when no toolbar root is found or the other
            // children already fill the parent.
            if (!doFillHeight || adjustHeight <= 0) {
                adjustHeight = 1;
            }
            return adjustHeight;
        }

        return 1;
    }
}
