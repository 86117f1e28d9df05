/*
 * Abstract LinearLayout base that keeps the Context and gets a LayoutInflater from it in both
 * constructors, so subclasses can inflate their layouts in their own constructors after super().
 * Subclasses must implement bindData, and resetView does nothing unless overridden.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.portfolio.stockpage.data.StockRealtimeData;

/**
 * 行情价格区视图的基类，持有 Context 与 LayoutInflater。
 */
public abstract class StockQuoteZonePriceBaseView extends LinearLayout {

    public StockQuoteZonePriceBaseView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public StockQuoteZonePriceBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * These null initialisers run right after super() and before the rest of the constructor body,
     * so they do not overwrite the values assigned in the constructors.
     */
    protected Context context = null;
    protected LayoutInflater inflater = null;

    /**
     * 绑定实时数据，由子类实现
     */
    public abstract void bindData(StockRealtimeData realtimeData);

    /**
     * 重置view
     */
    public void resetView() {

    }

}
