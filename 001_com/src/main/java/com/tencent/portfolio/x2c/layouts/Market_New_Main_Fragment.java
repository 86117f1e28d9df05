/*
 * Builds a full-screen page in code. A RelativeLayout root holds a vertical container that stacks
 * a navigation bar, made by Market_02_Navigationitem, over a NoScrollViewPager. The container's
 * bottom margin equals the common_qq_stock_activity_height dimension, which leaves a strip of that
 * height empty at the bottom of the root.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.NoScrollViewPager;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_New_Main_Fragment implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        final RelativeLayout RelativeLayout1 = new RelativeLayout(context);
        RelativeLayout1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout1.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout1.setId(R.id.root);
        final LinearLayout LinearLayout1 = new LinearLayout(context);
        RelativeLayout.LayoutParams LinearLayout1lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout1.setId(R.id.market_container);
        LinearLayout1lp.bottomMargin = (int) res.getDimension(R.dimen.common_qq_stock_activity_height);
        LinearLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout1.setLayoutParams(LinearLayout1lp);
        RelativeLayout1.addView(LinearLayout1);
        // The navigation view comes from another creator. It is given LinearLayout params here,
        // because its parent is this LinearLayout, and its height is the
        // common_navigationbar_height dimension.
        final View MarketNavigationItem = new Market_02_Navigationitem().createView(context);
        MarketNavigationItem.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) res.getDimension(R.dimen.common_navigationbar_height)));
        LinearLayout1.addView(MarketNavigationItem);
        final NoScrollViewPager NoScrollViewPager1 = new NoScrollViewPager(context);
        // A MATCH_PARENT height after a fixed-height child gets only what remains, so the pager's
        // height is the container's height minus the navigation bar.
        LinearLayout.LayoutParams NoScrollViewPager1Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        NoScrollViewPager1.setId(R.id.main_view_pager);
        // 1 is ViewGroup.PERSISTENT_ANIMATION_CACHE.
        NoScrollViewPager1.setPersistentDrawingCache(1);
        NoScrollViewPager1.setLayoutParams(NoScrollViewPager1Lp);
        LinearLayout1.addView(NoScrollViewPager1);
        return RelativeLayout1;
    }
}
