/*
 * Inflates the holding section layout into this vertical layout and looks up its title row, bottom
 * row and chart panel; data, decimal places and theme refreshes are passed straight to the chart
 * panel.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

/**
 * 个股详情-港股-资金流向历史-UI
 */
public class HKJgccHoldingView extends LinearLayout {

    // 标题布局
    private LinearLayout titleLine ;
    // 折线所在图标panel
    public HKJgccChartViewPanel chartPanel ;
    private RelativeLayout bottomLine ;

    public HKJgccHoldingView(Context ctx){
        super(ctx) ;
        initViews(ctx) ;
    }

    public HKJgccHoldingView(Context ctx, AttributeSet attrs){
        super(ctx, attrs) ;
        initViews(ctx) ;
    }

    public HKJgccHoldingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context) ;
    }

    private void initViews(Context ctx){
        LayoutInflater inflater = LayoutInflater.from(ctx) ;

        View item = inflater.inflate(R.layout.stockdetail_jgcc_holding_part_view, this, false) ;
        // The explicit params give full width and content height, replacing those of the layout's
        // root view.
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) ;

        titleLine = (LinearLayout)item.findViewById(R.id.cgbl_item_title_line) ;
        bottomLine = (RelativeLayout)item.findViewById(R.id.cgbl_item_bottom_line) ;

        // Every setter below calls chartPanel directly, so the inflated layout must contain a
        // panel with this id.
        chartPanel = (HKJgccChartViewPanel)item.findViewById(R.id.cgbl_item_chart) ;

    }

    public void setHoldingItems(ArrayList<HKStockHoldingJgItem> items){
        chartPanel.setHoldingItems(items);
    }

    /**
     * Call this before setHoldingItems, since the chart copies the decimal count while it
     * processes items.
     */
    public void setBaseStockData(BaseStockData stockData) {
        chartPanel.setBaseStockData(stockData);
    }

    public void refreshColors() {
        chartPanel.refreshColors() ;
    }
}
