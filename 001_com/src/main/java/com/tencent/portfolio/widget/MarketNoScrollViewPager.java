/*
 * Subclass of NoScrollViewPager that adds nothing of its own, since both constructors only forward
 * to the parent ones.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MarketNoScrollViewPager extends NoScrollViewPager {

    public MarketNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarketNoScrollViewPager(Context context) {
        super(context);
    }
}
