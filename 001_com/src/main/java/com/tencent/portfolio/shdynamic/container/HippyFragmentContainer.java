/*
 * RelativeLayout that acts like the stock layout except while restoring saved state, where a
 * failure in the children is printed instead of thrown; the three constructors only pass through,
 * so it works both from code and from XML inflation.
 */
package com.tencent.portfolio.shdynamic.container;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.RelativeLayout;

public class HippyFragmentContainer extends RelativeLayout {
    public HippyFragmentContainer(Context context) {
        super(context);
    }

    public HippyFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HippyFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Swallows exceptions thrown while restoring the children's saved state.
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        try {
            super.dispatchRestoreInstanceState(container);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
