/*
 * Inflates a vertical list of expandable item rows and exposes each row as a public field, so
 * callers can set titles, summaries, icons, visibility and click listeners directly. Both
 * constructors need an AttributeSet, so the view is meant to be created from XML layouts.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;

public class StockDetailsQuoteZoneExpandView extends LinearLayout {

    /** 布局根视图 */
    private View container;

    /** 盈亏 */
    public StockDetailsQuoteZoneExpandItemView profitLossItem;

    /** 融资融券 */
    public StockDetailsQuoteZoneExpandItemView rzrqItem;;

    public StockDetailsQuoteZoneExpandItemView fusItem;

    /** 沪港通 */
    public StockDetailsQuoteZoneExpandItemView hgtItem;

    public StockDetailsQuoteZoneExpandItemView  casItem;

    /**
     * 港股level2
     */
    public StockDetailsQuoteZoneExpandItemView hkLevel2Item;

    public StockDetailsQuoteZoneExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StockDetailsQuoteZoneExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化各条目视图
     */
    private void initViews(Context context) {
        // Inflated into this view, so the item rows are attached and shown.
        container = inflate(context, R.layout.stockquotezone_top_view_type_list, this);

        // findViewById returns null for any id the inflated layout does not contain, so callers
        // should check these fields before using them.
        profitLossItem = (StockDetailsQuoteZoneExpandItemView) container.findViewById(R.id.item_profitloss);
        rzrqItem = (StockDetailsQuoteZoneExpandItemView) container.findViewById(R.id.item_rzrq);
        fusItem = (StockDetailsQuoteZoneExpandItemView) container.findViewById(R.id.item_fus);
        hgtItem = (StockDetailsQuoteZoneExpandItemView) container.findViewById(R.id.item_hgt);
        casItem = (StockDetailsQuoteZoneExpandItemView) container.findViewById(R.id.item_cas);
        hkLevel2Item = (StockDetailsQuoteZoneExpandItemView) container.findViewById(R.id.item_hk_level2);

    }
}
