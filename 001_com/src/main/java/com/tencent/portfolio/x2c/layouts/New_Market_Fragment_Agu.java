/*
 * Builds a screen in code: a 36dp tab bar across the top, with a frame container filling the space
 * below it. The root is returned unattached. The bar is a relative layout holding four tab item
 * views laid out left to right. The first is pinned to the parent's left edge, and each later tab
 * is placed after the previous one by that tab's id. Only the first tab starts selected. The
 * container is left empty, reachable by its id.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.CommonTabItemView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Agu implements IViewCreator
{
  @Override public View createView(Context ctx)
  {
    Resources res = ctx.getResources();
    RelativeLayout relativeLayoutMarketLayout = new RelativeLayout(ctx);

    // Both tags are match-parent because the returned root carries no layout params; they record
    // the size it is meant to take.
    relativeLayoutMarketLayout.setTag(R.id.x2c_rootview_width, RelativeLayout.LayoutParams.MATCH_PARENT);
    relativeLayoutMarketLayout.setTag(R.id.x2c_rootview_height, RelativeLayout.LayoutParams.MATCH_PARENT);

    RelativeLayout relativeLayout2 = new RelativeLayout(ctx);

    // The height is 36dp converted to pixels and truncated by the int cast, e.g. 36 x 2.75 density
    // = 99 px. The container further down is placed below this bar through its id.
    RelativeLayout.LayoutParams _relativeLayout_2_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36.0f, res.getDisplayMetrics()));

    relativeLayout2.setId(R.id.market_tab_agu); 
    relativeLayout2.setLayoutParams(_relativeLayout_2_LayoutParams);

    relativeLayoutMarketLayout.addView(relativeLayout2);

    com.tencent.portfolio.widget.CommonTabItemView relativeLayout3 = new com.tencent.portfolio.widget.CommonTabItemView(ctx);

    RelativeLayout.LayoutParams _relativeLayout_3_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, res.getDisplayMetrics()));

    relativeLayout3.setId(R.id.market_tab_agu_hs); 
    // -1 is RelativeLayout.TRUE and switches the boolean rule on. The 15dp margin is the bar's
    // left inset; each later tab instead keeps an 8dp gap from its left neighbour.
    _relativeLayout_3_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
    _relativeLayout_3_LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics());
    _relativeLayout_3_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    relativeLayout3.setGravity(Gravity.CENTER);
    // These setters belong to the tab view's own class. The same values 1, 12 and 3 are passed to
    // all four tabs.
    relativeLayout3.setTextWeightX2C(1);
    relativeLayout3.setTextSizeAndHeightX2C(12);
    relativeLayout3.enableTextViewFontGearX2C(3);
    // Only this first tab starts selected; the other three are passed false.
    relativeLayout3.setSelected(true);
    relativeLayout3.setTabName("沪深京");

    relativeLayout3.setLayoutParams(_relativeLayout_3_LayoutParams);

    relativeLayout2.addView(relativeLayout3);

    // This adds 10dp of padding on each side and none above or below, widening the wrap-content
    // tab around its label. At density 3 that is 30 px per side, while the height stays fixed at
    // 28dp (84 px).
    relativeLayout3.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0);

    com.tencent.portfolio.widget.CommonTabItemView relativeLayout4 = new com.tencent.portfolio.widget.CommonTabItemView(ctx);

    RelativeLayout.LayoutParams _relativeLayout_4_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, res.getDisplayMetrics()));

    relativeLayout4.setId(R.id.market_tab_agu_bk); 
    _relativeLayout_4_LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
    _relativeLayout_4_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    // END_OF places this tab after the first one by that tab's id. If that id changed or the first
    // tab were removed, the rule would lose its anchor.
    _relativeLayout_4_LayoutParams.addRule(RelativeLayout.END_OF, R.id.market_tab_agu_hs);
    relativeLayout4.setGravity(Gravity.CENTER);
    relativeLayout4.setTextWeightX2C(1);
    relativeLayout4.setTextSizeAndHeightX2C(12);
    relativeLayout4.enableTextViewFontGearX2C(3);
    relativeLayout4.setSelected(false);
    relativeLayout4.setTabName("板块");

    relativeLayout4.setLayoutParams(_relativeLayout_4_LayoutParams);

    relativeLayout2.addView(relativeLayout4);

    relativeLayout4.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0);

    com.tencent.portfolio.widget.CommonTabItemView relativeLayout5 = new com.tencent.portfolio.widget.CommonTabItemView(ctx);

    RelativeLayout.LayoutParams _relativeLayout_5_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, res.getDisplayMetrics()));

    relativeLayout5.setId(R.id.market_tab_agu_cyb); 
    _relativeLayout_5_LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
    _relativeLayout_5_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    // Chains after the second tab, so the on-screen order follows the END_OF links, not the order
    // of the addView calls.
    _relativeLayout_5_LayoutParams.addRule(RelativeLayout.END_OF, R.id.market_tab_agu_bk);
    relativeLayout5.setGravity(Gravity.CENTER);
    relativeLayout5.setTextWeightX2C(1);
    relativeLayout5.setTextSizeAndHeightX2C(12);
    relativeLayout5.enableTextViewFontGearX2C(3);
    relativeLayout5.setSelected(false);
    relativeLayout5.setTabName("创业板");

    relativeLayout5.setLayoutParams(_relativeLayout_5_LayoutParams);

    relativeLayout2.addView(relativeLayout5);

    relativeLayout5.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0);

    com.tencent.portfolio.widget.CommonTabItemView relativeLayoutKcbTab = new com.tencent.portfolio.widget.CommonTabItemView(ctx);

    RelativeLayout.LayoutParams _relativeLayoutKcbTab_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, res.getDisplayMetrics()));

    relativeLayoutKcbTab.setId(R.id.market_tab_agu_kcb); 
    _relativeLayoutKcbTab_LayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
    _relativeLayoutKcbTab_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
    // Last link of the chain, anchored to the third tab's id. The bar's used width is 15dp plus
    // three 8dp gaps plus four wrap-content tabs, each widened by 20dp of padding.
    _relativeLayoutKcbTab_LayoutParams.addRule(RelativeLayout.END_OF, R.id.market_tab_agu_cyb);
    relativeLayoutKcbTab.setGravity(Gravity.CENTER);
    relativeLayoutKcbTab.setTextWeightX2C(1);
    relativeLayoutKcbTab.setTextSizeAndHeightX2C(12);
    relativeLayoutKcbTab.enableTextViewFontGearX2C(3);
    relativeLayoutKcbTab.setSelected(false);
    relativeLayoutKcbTab.setTabName("科创板");

    relativeLayoutKcbTab.setLayoutParams(_relativeLayoutKcbTab_LayoutParams);

    relativeLayout2.addView(relativeLayoutKcbTab);

    relativeLayoutKcbTab.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()), 0);

    FrameLayout containerFramelayout2 = new FrameLayout(ctx);

    RelativeLayout.LayoutParams _containerFramelayout2_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    containerFramelayout2.setId(R.id.container); 
    // BELOW the bar combined with match-parent height gives the container the root's height minus
    // the bar, e.g. 2000 px - 99 px = 1901 px.
    _containerFramelayout2_LayoutParams.addRule(RelativeLayout.BELOW, R.id.market_tab_agu);
    containerFramelayout2.setLayoutParams(_containerFramelayout2_LayoutParams);

    relativeLayoutMarketLayout.addView(containerFramelayout2);

    return relativeLayoutMarketLayout;
  }
}
