/*
 * Shows six price values (high, low, open, previous close, buy, sell) taken from the
 * realtimeLongWH part of the realtime data. setData stores the data and draws it once columnWidth,
 * one seventh of the view width, is known; onSizeChanged redraws when that width changes. Data
 * that is null or lacks realtimeLongWH makes every value show "--" instead.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

public class SQZDetailViewWH extends LinearLayout {
    private Context context             = null;
    private TextView highValue          = null;
    private TextView lowValue           = null;
    private TextView openValue          = null;
    private TextView closeValue         = null;
    private TextView buyValue           = null;
    private TextView sellValue          = null;

    private StockRealtimeData realtimeData  = null;

    /**
     * 0 until the first size change or measure; while it is 0, setData only stores the data.
     */
    private int columnWidth = 0;

    private ArrayList<TextView> valueViews = new ArrayList<TextView>();

    public SQZDetailViewWH(Context context) {
        super(context);
        this.context = context;
        // The layout has to be inflated into this view before findViews can look up its six value
        // views.
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_wh, this);
        findViews();
    }

    public SQZDetailViewWH(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_wh, this);
        findViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division, e.g. w = 700 gives 100; a refresh happens only when this differs from
        // the stored value and data has been set.
        int resultWidth = w / 7;
        if (this.columnWidth != resultWidth) {
            this.columnWidth = resultWidth;
            if (this.realtimeData != null) {
                refreshValues();
            }
        }
    }

    private void findViews() {
        this.highValue = (TextView) this.findViewById(R.id.sqz_detail_wh_value_0);
        this.lowValue = (TextView) this.findViewById(R.id.sqz_detail_wh_value_1);
        this.openValue = (TextView) this.findViewById(R.id.sqz_detail_wh_value_2);
        this.closeValue = (TextView) this.findViewById(R.id.sqz_detail_wh_value_3);
        this.buyValue = (TextView) this.findViewById(R.id.sqz_detail_wh_value_4);
        this.sellValue = (TextView) this.findViewById(R.id.sqz_detail_wh_value_5);
    }

    public void setData(StockRealtimeData realtimeData) {
        // Unlike the US index view, null is stored too, so the next refresh resets every value to
        // "--".
        this.realtimeData = realtimeData;
        if (this.columnWidth != 0) {
            refreshValues();
        }
    }

    private void refreshValues() {
        if (this.realtimeData == null || null == this.realtimeData.realtimeLongWH) {
            // When the whole object or its realtimeLongWH part is missing, every value falls back
            // to "--".
            this.resetValues();
        }
        else {
            // Every value is fitted to the same columnWidth with 13, because no per-view measured
            // widths are kept here.
            StockQuoteZoneTextUtil.setNumberTextDefault(this.highValue, this.columnWidth,
                    this.realtimeData.realtimeLongWH.highestPrice, 13);

            StockQuoteZoneTextUtil.setNumberTextDefault(this.lowValue, this.columnWidth,
                    this.realtimeData.realtimeLongWH.lowestPrice, 13);

            StockQuoteZoneTextUtil.setNumberTextDefault(this.openValue, this.columnWidth,
                    this.realtimeData.realtimeLongWH.cqToday, 13);

            StockQuoteZoneTextUtil.setNumberTextDefault(this.closeValue, this.columnWidth,
                    this.realtimeData.realtimeLongWH.cqYesterday, 13);

            StockQuoteZoneTextUtil.setNumberTextDefault(this.buyValue, this.columnWidth,
                    this.realtimeData.realtimeLongWH.buyPrice, 13);

            StockQuoteZoneTextUtil.setNumberTextDefault(this.sellValue, this.columnWidth,
                    this.realtimeData.realtimeLongWH.sellPrice, 13);
        }
    }

    /**
     * Public, so callers can clear the display directly; it expects findViews to have found all
     * six views.
     */
    public void resetValues() {
        this.highValue.setText("--");
        this.lowValue.setText("--");
        this.openValue.setText("--");
        this.closeValue.setText("--");
        this.buyValue.setText("--");
        this.sellValue.setText("--");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement exceptions are passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }
        if (getWidth() != 0) {
            this.columnWidth = getWidth() / 7;
        }
    }
}
