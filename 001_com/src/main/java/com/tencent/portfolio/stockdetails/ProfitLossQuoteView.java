/*
 * LinearLayout subclass with no behaviour of its own; its two constructors allow creation from
 * code and from XML inflation with attributes.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProfitLossQuoteView extends LinearLayout {
    public ProfitLossQuoteView(Context context) {
        super(context);
    }

    public ProfitLossQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
