/*
 * Abstract LinearLayout base that keeps the context and a LayoutInflater built from it, so
 * subclasses can inflate their own layouts in their constructors and must supply
 * updateRealtimeData.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public abstract class StockQuoteZonePart1BaseView extends LinearLayout {

    protected Context context = null;
    protected LayoutInflater inflater = null;

    public StockQuoteZonePart1BaseView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public StockQuoteZonePart1BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Nothing here checks for null data; each subclass decides how to handle it.
     */
    public abstract void updateRealtimeData(StockRealtimeData realtimeData);
}
