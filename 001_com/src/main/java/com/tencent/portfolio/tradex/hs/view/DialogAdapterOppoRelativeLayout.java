/*
 * A RelativeLayout subclass with the three standard view constructors and no added behaviour, so
 * layouts can name it wherever a RelativeLayout would go.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DialogAdapterOppoRelativeLayout extends RelativeLayout {

    public DialogAdapterOppoRelativeLayout(Context context) {
        super(context);
    }

    public DialogAdapterOppoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogAdapterOppoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
