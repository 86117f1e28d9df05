package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;

/**
 * The sliding tab strip under the name the market and profit-loss pages use; the strip itself (and
 * its PagerSlidingTabStrip attributes) is GroupPagerSlidingTabStrip.
 */
public class PagerSlidingTabStrip extends GroupPagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
