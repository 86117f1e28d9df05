/*
 * Shows nine quote fields (open, previous close, highs and lows, volume, turnover, swing) taken
 * from the realtimeLongSP part of StockRealtimeData, as a vertical LinearLayout filled from a
 * fixed inflated layout. setData stores the data but draws only once a width is known:
 * onSizeChanged and cacheWidths set columnWidth to a seventh of the view width, and onLayout
 * stores each value view's laid-out width. updateIfReady draws at once when those widths exist, or
 * posts the draw to a later message-loop turn when they are still zero. Each value is shrunk to
 * fit its stored width, or columnWidth when that is zero, and three prices are coloured against
 * the previous close.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearStrategy;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.StockDetailZsBlockETFView;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

public class SQZDetailViewSP extends LinearLayout implements ISQZDetailViewOperation, RelatedETFInterface {
    private Context context = null;
    /**
     * Matched by index to titleViews in setTitleTexts, so the order here must follow the order the
     * titles are added there, and the array needs at least as many entries as titleViews.
     */
    private String[] labelTexts = {"今　开", "昨　收", "52周高", "最　高", "最　低", "52周低", "成交量", "成交额", "振　幅"};
    private ArrayList<TextView> titleViews = new ArrayList<>();
    /**
     * A 13-unit size scaled by the configured font gear and truncated, e.g. a scale of 1.15 gives
     * 14.95, stored as 14; initViews computes it again the same way.
     */
    private int valueTextSize = (int) (FontGearScaleUtil.getConfiguredScale(TextGearStrategy.GEAR12333) * 13);
    private int titleColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);

    /**
     * One seventh of this view's width, e.g. 1050 px gives 150; it stays 0 until the first size
     * change or layout, and setData uses that zero to tell that no width is known yet.
     */
    private int columnWidth;
    private StockRealtimeData realtimeData;

    /**
     * Each title field pairs with the value view whose layout id ends in the same suffix.
     */
    private TextView titleView0;
    private TextView titleView1;
    private TextView titleView2;
    private TextView titleView10;
    private TextView titleView11;
    private TextView titleView12;
    private TextView titleView20;
    private TextView titleView21;
    private TextView titleView22;

    private DesignSpecificationTextView cqTodayValue;
    private DesignSpecificationTextView cqYesterdayValue;
    private DesignSpecificationTextView highestPricePerYearValue;
    private DesignSpecificationTextView highestPriceValue;
    private DesignSpecificationTextView lowestPriceValue;
    private DesignSpecificationTextView lowestPricePerYearValue;
    private DesignSpecificationTextView bargainCountValue;
    private DesignSpecificationTextView bargainMoneyValue;
    private DesignSpecificationTextView swingDayValue;

    /**
     * Widths of the value views from the last layout pass, written by cacheWidths; 0 means not
     * laid out yet, and cqTodayWidth alone is checked for that in updateIfReady.
     */
    int cqTodayWidth;
    int cqYesterdayWidth;
    int highestPricePerYearWidth;
    int highestPriceWidth;
    int lowestPriceWidth;
    int lowestPricePerYearWidth;
    int bargainCountWidth;
    int bargainMoneyWidth;
    int swingDayWidth;
    /**
     * Written by cacheWidths with the same width as the matching PerYearWidth field;
     * updateValueTexts reads these for the two 52-week rows.
     */
    int highestPricePerYearSpecWidth;
    int lowestPricePerYearSpecWidth;

    /**
     * Orientation is set before inflating so the inflated rows stack vertically, and initViews
     * must follow inflate because it looks up the inflated children.
     */
    public SQZDetailViewSP(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_sp, this);
        initViews();
    }

    public SQZDetailViewSP(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_sp, this);
        initViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a change in the seventh-width redraws, and only when data has already arrived; e.g.
        // going from 1050 to 1052 px keeps 150, so nothing is redrawn.
        int newColumnWidth = w / 7;
        if (columnWidth != newColumnWidth) {
            columnWidth = newColumnWidth;
            if (realtimeData != null) {
                updateIfReady();
            }
        }
    }

    /**
     * Value views are right-aligned and vertically centred with the design-spec height; titles get
     * their texts last, once all title fields are looked up.
     */
    private void initViews() {
        valueTextSize = (int) (FontGearScaleUtil.getConfiguredScale(TextGearStrategy.GEAR12333) * 13);

        titleView0 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_0);
        titleView1 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_1);
        titleView2 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_2);
        titleView10 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_10);
        titleView11 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_11);
        titleView12 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_12);
        titleView20 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_20);
        titleView21 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_21);
        titleView22 = (TextView) this.findViewById(R.id.sqz_detail_sp_title_22);

        cqTodayValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_0);
        cqTodayValue.setSpecificationHeight();
        cqTodayValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        cqYesterdayValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_1);
        cqYesterdayValue.setSpecificationHeight();
        cqYesterdayValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        highestPricePerYearValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_2);
        highestPricePerYearValue.setSpecificationHeight();
        highestPricePerYearValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        highestPriceValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_10);
        highestPriceValue.setSpecificationHeight();
        highestPriceValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        lowestPriceValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_11);
        lowestPriceValue.setSpecificationHeight();
        lowestPriceValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        lowestPricePerYearValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_12);
        lowestPricePerYearValue.setSpecificationHeight();
        lowestPricePerYearValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        bargainCountValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_20);
        bargainCountValue.setSpecificationHeight();
        bargainCountValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        bargainMoneyValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_21);
        bargainMoneyValue.setSpecificationHeight();
        bargainMoneyValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        swingDayValue = (DesignSpecificationTextView) this.findViewById(R.id.sqz_detail_sp_value_22);
        swingDayValue.setSpecificationHeight();
        swingDayValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        this.setTitleTexts();
    }

    /**
     * Called only from initViews; the list is appended to and never cleared.
     */
    private void setTitleTexts() {
        titleViews.add(titleView0);
        titleViews.add(titleView1);
        titleViews.add(titleView2);
        titleViews.add(titleView10);
        titleViews.add(titleView11);
        titleViews.add(titleView12);
        titleViews.add(titleView20);
        titleViews.add(titleView21);
        titleViews.add(titleView22);

        int cnt = titleViews.size();
        for (int i = 0; i < cnt; i++) {
            titleViews.get(i).setText(labelTexts[i]);
            // Title fields are typed as TextView, so only titles that the layout declares as
            // DesignSpecificationTextView get the spec height.
            if (titleViews.get(i) instanceof DesignSpecificationTextView) {
                ((DesignSpecificationTextView) titleViews.get(i)).setSpecificationHeight();
            }
        }
    }

    /**
     * Data is kept even while columnWidth is 0; the draw then happens in onSizeChanged when the
     * first nonzero width arrives. Null data is stored and updateIfReady ignores it.
     */
    public void setData(StockRealtimeData data) {
        this.realtimeData = data;

        if (columnWidth != 0) {
            updateIfReady();
        }
    }

    /**
     * Returns without drawing when there is no data or no realtimeLongSP part.
     */
    private void updateIfReady() {
        if (realtimeData == null || realtimeData.realtimeLongSP == null) {
            return;
        }

        // 第一次拿宽度是0, 重新拿
        if (cqTodayWidth == 0) {
            // The posted callback runs after the work already queued on this view's thread, giving
            // onLayout a chance to store the widths first; if they are still 0, updateValueTexts
            // falls back to columnWidth.
            post(() -> SQZDetailViewSP.this.updateValueTextsLater());
        } else {
            updateValueTexts();
        }
    }

    private void updateValueTextsLater() {
        updateValueTexts();
    }

    /**
     * Price rows show "--" when the TNumber is not normal or its absolute value is under 1e-6,
     * e.g. an open of 0.0 shows "--". Each value goes to setAndShrinkTextSize with the stored
     * width when positive, else columnWidth.
     */
    private void updateValueTexts() {
        if (realtimeData.realtimeLongSP.cqToday.isNormal && !(Math.abs(realtimeData.realtimeLongSP.cqToday.doubleValue) < 0.000001)) {
            TextViewUtil.setAndShrinkTextSize(cqTodayValue, cqTodayWidth > 0 ? cqTodayWidth : columnWidth, String.valueOf(realtimeData.realtimeLongSP.cqToday), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(cqTodayValue, cqTodayWidth > 0 ? cqTodayWidth : columnWidth, "--", valueTextSize);
        }

        if (realtimeData.realtimeLongSP.cqYesterday.isNormal && !(Math.abs(realtimeData.realtimeLongSP.cqYesterday.doubleValue) < 0.000001)) {
            TextViewUtil.setAndShrinkTextSize(cqYesterdayValue, cqYesterdayWidth > 0 ? cqYesterdayWidth : columnWidth, String.valueOf(realtimeData.realtimeLongSP.cqYesterday), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(cqYesterdayValue, cqYesterdayWidth > 0 ? cqYesterdayWidth : columnWidth, "--", valueTextSize);
        }

        // 52周高为负值时显示 --
        String highestPricePerYear = "--";
        // Taken together the checks need a normal value of at least 1e-6, e.g. 0.0000005 and -3.2
        // both give "--".
        if (realtimeData.realtimeLongSP.highestPricePerYear.isNormal && !(Math.abs(realtimeData.realtimeLongSP.highestPricePerYear.doubleValue) < 0.000001) && !(realtimeData.realtimeLongSP.highestPricePerYear.doubleValue < -0.000001)) {
            highestPricePerYear = String.valueOf(realtimeData.realtimeLongSP.highestPricePerYear);
        }
        TextViewUtil.setAndShrinkTextSize(highestPricePerYearValue, highestPricePerYearSpecWidth > 0 ? highestPricePerYearSpecWidth : columnWidth, highestPricePerYear, valueTextSize);

        if (realtimeData.realtimeLongSP.highestPrice.isNormal && !(Math.abs(realtimeData.realtimeLongSP.highestPrice.doubleValue) < 0.000001)) {
            TextViewUtil.setAndShrinkTextSize(highestPriceValue, highestPriceWidth > 0 ? highestPriceWidth : columnWidth, String.valueOf(realtimeData.realtimeLongSP.highestPrice), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(highestPriceValue, highestPriceWidth > 0 ? highestPriceWidth : columnWidth, "--", valueTextSize);
        }

        if (realtimeData.realtimeLongSP.lowestPrice.isNormal && !(Math.abs(realtimeData.realtimeLongSP.lowestPrice.doubleValue) < 0.000001)) {
            TextViewUtil.setAndShrinkTextSize(lowestPriceValue, lowestPriceWidth > 0 ? lowestPriceWidth : columnWidth, String.valueOf(realtimeData.realtimeLongSP.lowestPrice), valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(lowestPriceValue, lowestPriceWidth > 0 ? lowestPriceWidth : columnWidth, "--", valueTextSize);
        }

        // 52周低为负值时显示 --
        String lowestPricePerYear = "--";
        if (realtimeData.realtimeLongSP.lowestPricePerYear.isNormal && !(Math.abs(realtimeData.realtimeLongSP.lowestPricePerYear.doubleValue) < 0.000001) && !(realtimeData.realtimeLongSP.lowestPricePerYear.doubleValue < -0.000001)) {
            lowestPricePerYear = String.valueOf(realtimeData.realtimeLongSP.lowestPricePerYear);
        }
        TextViewUtil.setAndShrinkTextSize(lowestPricePerYearValue, lowestPricePerYearSpecWidth > 0 ? lowestPricePerYearSpecWidth : columnWidth, lowestPricePerYear, valueTextSize);

        // Volume has no isNormal or zero check here; its string always goes through
        // formatCjlNumber.
        String bargainCount = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongSP.bargainCount));
        // Same width choice as the conditional expressions on the other rows.
        if (bargainCountWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(bargainCountValue, bargainCountWidth, bargainCount, valueTextSize);
        } else {
            TextViewUtil.setAndShrinkTextSize(bargainCountValue, columnWidth, bargainCount, valueTextSize);
        }

        String bargainMoney = "--";
        // Turnover is formatted the same way as volume, but only when normal.
        if (realtimeData.realtimeLongSP.bargainMoney.isNormal) {
            bargainMoney = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongSP.bargainMoney));
        }
        TextViewUtil.setAndShrinkTextSize(bargainMoneyValue, bargainMoneyWidth > 0 ? bargainMoneyWidth : columnWidth, bargainMoney, valueTextSize);

        // Swing is passed through toSignedDisplayString, with no isNormal or zero check in this
        // method.
        String swingDay = toSignedDisplayString(realtimeData.realtimeLongSP.swingDay);
        TextViewUtil.setAndShrinkTextSize(swingDayValue, swingDayWidth > 0 ? swingDayWidth : columnWidth, swingDay, valueTextSize);

        // Colours come from the raw numbers rather than the shown text, so a row showing "--" is
        // still coloured from its TNumber.
        TNumber cqYesterday = realtimeData.realtimeLongSP.cqYesterday;
        cqTodayValue.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongSP.cqToday, cqYesterday));
        highestPriceValue.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongSP.highestPrice, cqYesterday));
        lowestPriceValue.setTextColor(StockQuoteZoneTextUtil.getCompareColor(realtimeData.realtimeLongSP.lowestPrice, cqYesterday));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception from the superclass measure is printed and not rethrown, so the call
        // returns normally.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Run after the superclass has placed the children, so each getWidth here reflects this
        // layout pass; it stores widths only and does not redraw.
        cacheWidths();
    }

    private void cacheWidths() {
        if (cqTodayValue != null) {
            cqTodayWidth = cqTodayValue.getWidth();
        }
        if (cqYesterdayValue != null) {
            cqYesterdayWidth = cqYesterdayValue.getWidth();
        }
        if (highestPricePerYearValue != null) {
            highestPricePerYearWidth = highestPricePerYearSpecWidth = highestPricePerYearValue.getWidth();
        }
        if (highestPriceValue != null) {
            highestPriceWidth = highestPriceValue.getWidth();
        }
        if (lowestPriceValue != null) {
            lowestPriceWidth = lowestPriceValue.getWidth();
        }
        if (lowestPricePerYearValue != null) {
            lowestPricePerYearWidth = lowestPricePerYearSpecWidth = lowestPricePerYearValue.getWidth();
        }
        if (bargainCountValue != null) {
            bargainCountWidth = bargainCountValue.getWidth();
        }
        if (bargainMoneyValue != null) {
            bargainMoneyWidth = bargainMoneyValue.getWidth();
        }
        if (swingDayValue != null) {
            swingDayWidth = swingDayValue.getWidth();
        }

        // A zero width keeps the previous columnWidth; otherwise this uses the same one-seventh
        // rule as onSizeChanged.
        if (getWidth() != 0) {
            columnWidth = getWidth() / 7;
        }
    }

    /**
     * Recolours from the text currently shown, not from realtimeData, so it works after a theme
     * change without new data. "--" text reaches getCompareColorByText unchanged.
     */
    public void refreshTextColors() {
        // The previous-close text is read once and used as the base for all three comparisons.
        String cqYesterday = cqYesterdayValue.getText().toString();
        cqTodayValue.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(cqTodayValue.getText().toString(), cqYesterday));
        highestPriceValue.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(highestPriceValue.getText().toString(), cqYesterday));
        lowestPriceValue.setTextColor(StockQuoteZoneTextUtil.getCompareColorByText(lowestPriceValue.getText().toString(), cqYesterday));
    }

    @Override
    public StockDetailZsBlockETFView getRelateETFView() {
        // Returns the child with this id from the inflated layout, or null when there is none.
        return this.findViewById(R.id.related_etf_layout);
    }
}
