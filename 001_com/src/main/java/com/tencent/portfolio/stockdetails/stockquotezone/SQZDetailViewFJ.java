/*
 * A vertical LinearLayout that shows a fund's quote details: sixteen title/value pairs laid out
 * over three foldable column groups, filled from a StockRealtimeData snapshot. The constructors
 * inflate the layout, label the titles and apply the saved fold state. Data arrives through
 * setRealtimeData and is drawn by refreshValues only once a column width exists; that width comes
 * from onSizeChanged or onMeasure, and onSizeChanged also triggers a redraw. onMeasure records
 * each value view's measured width, and refreshValues uses it as the shrink-to-fit limit, falling
 * back to one seventh of the view width. setGoneAreaState folds or unfolds the three groups and
 * swaps the arrow drawable.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.IconfontTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SQZDetailViewFJ extends LinearLayout {

    private Context context = null;
    /**
     * Latest snapshot given to setRealtimeData. It stays null until then, and refreshValues does
     * nothing while it is null.
     */
    private StockRealtimeData realtimeData;
    /**
     * Set only by the two-argument constructor. When it is null, refreshValues sums the order-book
     * depth from fiveRecordData rather than from the handicap queues.
     */
    private BaseStockData stockData;

    private IconfontTextView zjlTipIcon;
    private ImageView arrowView;

    private TextView openPriceValue;
    private TextView prevClosePriceValue;
    private TextView premiumValue;//溢价率
    private TextView amountRateValue;//量比
    private TextView ratioValue;    //委比
    private TextView inflowValue;   //内盘
    private TextView highestPriceValue;
    private TextView lowestPriceValue;
    private TextView unitValueView;//净值
    private TextView priceUsValue;//涨停价
    private TextView priceDsValue;//跌停价
    private TextView outQValue;//外盘
    private TextView bargainCountValue;//成交量
    private TextView turnoverValue;//成交额
    private TextView averagePriceValue;//均价
    private TextView swingValue;//振幅

    private TextView titleLabel0;
    private TextView titleLabel1;
    private TextView titleLabel2;
    private TextView titleLabel3;
    private TextView titleLabel4;
    private TextView titleLabel5;

    private TextView titleLabel10;
    private TextView titleLabel11;
    private TextView titleLabel12;
    private TextView titleLabel13;
    private TextView titleLabel14;
    private TextView titleLabel15;

    private TextView titleLabel20;
    private TextView titleLabel21;
    private TextView titleLabel22;
    private TextView titleLabel23;

    private ExpandableLayout foldableLayout0;
    private ExpandableLayout foldableLayout1;
    private ExpandableLayout foldableLayout2;

    /**
     * Titles in the same order as the views that fillTitles adds to titleViews: entry i labels
     * view i. There are 16 entries for 16 views, so adding a view without adding a text would make
     * titleTexts[i] go out of bounds.
     */
    private String[] titleTexts = {
            "今　开",
            "昨　收",
            "溢价率",
            "量　比",
            "委　比",
            "内　盘",
            "最　高",
            "最　低",
            "净　值",
            "涨停价",
            "跌停价",
            "外　盘",
            "成交量",
            "成交额",
            "均　价",
            "振　幅",
    };
    private ArrayList<TextView> titleViews = new ArrayList<TextView>();

    /**
     * One seventh of the view width, for example 1400 px gives 200 px. It is 0 until the first
     * size change or layout, and setRealtimeData uses that 0 to defer drawing.
     */
    private int columnWidth;
    private int charWidth;
    /**
     * Measured widths of the matching value views, written by onMeasure. Where one is still 0 or
     * negative, refreshValues uses columnWidth as the text-fit width instead.
     */
    int openWidth, prevCloseWidth, premiumWidth, amountRateWidth, ratioWidth, inflowWidth, highestWidth, lowestWidth;
    int unitValueWidth, usPriceWidth, dsPriceWidth, outflowWidth, bargainWidth, turnoverWidth, averagePriceWidth, swingWidth;

    /**
     * Used when the view is inflated from XML. stockData stays null, so the order-book ratio
     * always uses the five-level data.
     */
    public SQZDetailViewFJ(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_fj,this);

        initViews();
    }

    /**
     * Used for creation in code with the stock's identity. That identity selects the
     * handicap-queue path in refreshValues when HKPayManager reports HS as valid and the stock is
     * not isHSGPNQ.
     */
    public SQZDetailViewFJ(Context context, BaseStockData basestockData){
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        stockData = basestockData;

        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_fj,this);

        initViews();
    }

    /**
     * Recomputes the column width and redraws only when the integer column width actually changes.
     * For example, a width of 1400 to 1404 keeps 200 and skips the redraw. Data set before the
     * first layout is drawn here, because setRealtimeData skipped drawing while columnWidth was 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        final int new_column_width = w / 7;
        if ( columnWidth != new_column_width ) {
            columnWidth = new_column_width;
            charWidth = (w - JarEnv.dip2pix(50.0F)) / 23;
            if (realtimeData != null) {
                refreshValues();
            }
        }
    }

    /**
     * Finds every title and value view, wires the tip icon, and attaches each foldable column to
     * its ExpandableLayout. It then applies the saved fold state and fills the titles. fillTitles
     * must run after the title lookups, or it would add nulls and fail on setText.
     */
    private void initViews(){
        titleLabel0 = (TextView) findViewById(R.id.sqz_detail_fj_title_0);
        titleLabel1 = (TextView) findViewById(R.id.sqz_detail_fj_title_1);
        titleLabel2 = (TextView) findViewById(R.id.sqz_detail_fj_title_2);
        titleLabel3 = (TextView) findViewById(R.id.sqz_detail_fj_title_3);
        titleLabel4 = (TextView) findViewById(R.id.sqz_detail_fj_title_4);
        titleLabel5 = (TextView) findViewById(R.id.sqz_detail_fj_title_5);

        titleLabel10 = (TextView) findViewById(R.id.sqz_detail_fj_title_10);
        titleLabel11 = (TextView) findViewById(R.id.sqz_detail_fj_title_11);
        titleLabel12 = (TextView) findViewById(R.id.sqz_detail_fj_title_12);
        titleLabel13 = (TextView) findViewById(R.id.sqz_detail_fj_title_13);
        titleLabel14 = (TextView) findViewById(R.id.sqz_detail_fj_title_14);
        titleLabel15 = (TextView) findViewById(R.id.sqz_detail_fj_title_15);

        titleLabel20 = (TextView) findViewById(R.id.sqz_detail_fj_title_20);
        titleLabel21 = (TextView) findViewById(R.id.sqz_detail_fj_title_21);
        titleLabel22 = (TextView) findViewById(R.id.sqz_detail_fj_title_22);
        titleLabel23 = (TextView) findViewById(R.id.sqz_detail_fj_title_23);

        openPriceValue = (TextView) findViewById(R.id.sqz_detail_fj_value_0);
        prevClosePriceValue = (TextView) findViewById(R.id.sqz_detail_fj_value_1);
        premiumValue = (TextView) findViewById(R.id.sqz_detail_fj_value_2);
        amountRateValue = (TextView) findViewById(R.id.sqz_detail_fj_value_3);
        ratioValue = (TextView) findViewById(R.id.sqz_detail_fj_value_4);
        inflowValue = (TextView) findViewById(R.id.sqz_detail_fj_value_5);
        highestPriceValue = (TextView) findViewById(R.id.sqz_detail_fj_value_10);
        lowestPriceValue = (TextView) findViewById(R.id.sqz_detail_fj_value_11);
        unitValueView = (TextView) findViewById(R.id.sqz_detail_fj_value_12);
        priceUsValue = (TextView) findViewById(R.id.sqz_detail_fj_value_13);
        priceDsValue = (TextView) findViewById(R.id.sqz_detail_fj_value_14);
        outQValue = (TextView) findViewById(R.id.sqz_detail_fj_value_15);
        bargainCountValue = findViewById(R.id.sqz_detail_fj_value_20);
        turnoverValue = findViewById(R.id.sqz_detail_fj_value_21);
        averagePriceValue = findViewById(R.id.sqz_detail_fj_value_22);
        swingValue = findViewById(R.id.sqz_detail_fj_value_23);

        bindTipIcon();

        foldableLayout0 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        foldableLayout1 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        foldableLayout2 = findViewById(R.id.sqz_detail_gp_enable_expandable_layout2);

        LinearLayout child0 = findViewById(R.id.sqz_detail_fj_foldable_column0);
        LinearLayout child1 = findViewById(R.id.sqz_detail_fj_foldable_column1);
        LinearLayout child2 = findViewById(R.id.sqz_detail_fj_foldable_column2);
        foldableLayout0.setChildView(child0);
        foldableLayout1.setChildView(child1);
        foldableLayout2.setChildView(child2);
        arrowView = findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

        // The saved preference defaults to collapsed. Passing true applies the state directly,
        // through setVisibility and setExpandStatus, so the initial state shows without an
        // animation.
        boolean flag = PConfigurationCore.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        if (flag) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }

        fillTitles();
    }

    /**
     * Called once per construction from initViews. Calling it again would append the same views a
     * second time and index past titleTexts.
     */
    private void fillTitles() {
        titleViews.add(titleLabel0);
        titleViews.add(titleLabel1);
        titleViews.add(titleLabel2);
        titleViews.add(titleLabel3);
        titleViews.add(titleLabel4);
        titleViews.add(titleLabel5);
        titleViews.add(titleLabel10);
        titleViews.add(titleLabel11);
        titleViews.add(titleLabel12);
        titleViews.add(titleLabel13);
        titleViews.add(titleLabel14);
        titleViews.add(titleLabel15);
        titleViews.add(titleLabel20);
        titleViews.add(titleLabel21);
        titleViews.add(titleLabel22);
        titleViews.add(titleLabel23);

        // The loop runs over the views, so titleTexts must have at least as many entries as
        // titleViews.
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            TextView txtv = titleViews.get(i);
            txtv.setText(titleTexts[i]);
        }
    }

    /**
     * The icon opens a modal text dialog explaining the discount/premium rate and its formula.
     * setCancelable(false) means only the single centre button closes it.
     */
    private void bindTipIcon() {
        zjlTipIcon = findViewById(R.id.pe_zjl_tip_icon);
        zjlTipIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new PureTextDialogBuilder.Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                        .setContentStr("基金折价率（或溢价率）反映了基金价格偏离净值的程度，当基金交易价格低于实际净值时，称为基金折价，反之则称之为基金溢价。\n折价率计算公式为：折价率=(单位净值-单位价格)/单位净值*100%")
                        .setCenterBtnStr("我知道了")
                        .setCancelable(false)
                        .setTitleStr("折价/溢价率")
                        .build()
                        .create()
                        .show();
            }
        });
    }

    /**
     * Always stores the data, but draws right away only after a size is known. Otherwise
     * onSizeChanged draws it when the first layout arrives.
     */
    public void setRealtimeData(StockRealtimeData data) {
        realtimeData = data;
        if (columnWidth != 0) {
            refreshValues();
        }
    }

    /**
     * Converts every field of realtimeLongHS into display text. A blank or zero value becomes "--"
     * in most cells. Any cell that no branch writes keeps its previous text, as with the unit
     * value when it is not positive.
     */
    private void refreshValues() {
        // Both guards return before touching any view, so a snapshot without realtimeLongHS leaves
        // every cell unchanged.
        if (realtimeData == null) return;
        if (realtimeData.realtimeLongHS == null) return;

        // The width passed is the view's measured width when known, else columnWidth; 13 is the
        // text size handed to the helper.
        StockQuoteZoneTextUtil.setNumberTextDefault(openPriceValue, (openWidth <= 0 ? columnWidth : openWidth), realtimeData.realtimeLongHS.cqToday, 13);
        StockQuoteZoneTextUtil.setNumberTextDefault(prevClosePriceValue,  (prevCloseWidth <= 0 ? columnWidth : prevCloseWidth), realtimeData.realtimeLongHS.cqYesterday, 13);
        // The try covers a missing fundJingzhiRTData or zheJiaPercent. An exception here is
        // logged, and the remaining cells are still refreshed.
        try {
            if (realtimeData.fundJingzhiRTData.zheJiaPercent.doubleValue != 0) {
                //如果大于零显示溢价率，如果小于零显示折价率
                if (realtimeData.fundJingzhiRTData.zheJiaPercent.doubleValue > 0) {
                    // A positive value is shown as is, under the premium title, so the title text
                    // changes with the sign of the data.
                    TextViewUtil.setAndShrinkTextSize(premiumValue, (premiumWidth > 0 ? premiumWidth : columnWidth), realtimeData.fundJingzhiRTData.zheJiaPercent.toStringP(), 13);
                    titleLabel2.setText("溢价率");
                } else {
                    // A negative value is shown as its magnitude under the discount title. For
                    // example, -1.5 is displayed from 1.5. The sign is flipped on temp, not on the
                    // object held by realtimeData.
                    TNumber temp = new TNumber(realtimeData.fundJingzhiRTData.zheJiaPercent);
                    temp.doubleValue = -temp.doubleValue;
                    TextViewUtil.setAndShrinkTextSize(premiumValue, (premiumWidth > 0 ? premiumWidth : columnWidth), temp.toStringP(), 13);
                    titleLabel2.setText("折价率");
                }
            } else {
                // Exactly zero shows "--" but leaves titleLabel2 as whichever title the last
                // non-zero value set.
                premiumValue.setText("--");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes through formatAmountRate, so a null or near-zero rate shows "--".
        amountRateValue.setText(formatAmountRate(realtimeData.realtimeLongHS.amountRate));
        // The two sums feed the order-ratio cell: (first sum − second sum) / total × 100.
        double totalSellAmount = 0.0;
        double totalBuyAmount = 0.0;
        // The handicap-queue path needs HS access to be valid, a known stockData, and a stock that
        // is not isHSGPNQ. Every other case uses the five-level data below.
        if (HKPayManager.getInstance().isHsValid() && stockData != null && !stockData.isHSGPNQ()) {
            if (realtimeData.realtimeLongHS.mHandicapQueueData != null
                    && realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue != null
                    && realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData()!= null
                    && realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue != null
                    && realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData()!= null) {
                // The first sum comes from the buy queue and the second from the sell queue. All
                // four queue references are null-checked above, and a failed check leaves both
                // sums at 0.
                for (HandicapData data : realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData()){
                    try {
                        // An entry whose count string does not parse is skipped silently, so it
                        // adds nothing to the sum instead of aborting the loop.
                        totalSellAmount += Double.parseDouble(data.getNumberBuySell());
                    } catch (Exception e){
                    }
                }

                for (HandicapData data : realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData()){
                    try {
                        totalBuyAmount += Double.parseDouble(data.getNumberBuySell());
                    } catch (Exception e){
                    }
                }
            }
        } else if (realtimeData.realtimeLongHS.fiveRecordData != null) {
            // Five-level fallback: the five nBuy levels form the first sum and the five nSale
            // levels the second.
            totalSellAmount = realtimeData.realtimeLongHS.fiveRecordData.nBuy1.doubleValue + realtimeData.realtimeLongHS.fiveRecordData.nBuy2.doubleValue
                    + realtimeData.realtimeLongHS.fiveRecordData.nBuy3.doubleValue + realtimeData.realtimeLongHS.fiveRecordData.nBuy4.doubleValue
                    + realtimeData.realtimeLongHS.fiveRecordData.nBuy5.doubleValue;
            totalBuyAmount = realtimeData.realtimeLongHS.fiveRecordData.nSale1.doubleValue + realtimeData.realtimeLongHS.fiveRecordData.nSale2.doubleValue
                    + realtimeData.realtimeLongHS.fiveRecordData.nSale3.doubleValue + realtimeData.realtimeLongHS.fiveRecordData.nSale4.doubleValue
                    + realtimeData.realtimeLongHS.fiveRecordData.nSale5.doubleValue;
        }
        // When both sides are empty or absent, the total is 0 and the cell shows "--" rather than
        // dividing by zero.
        double totalAmount = totalSellAmount + totalBuyAmount;
        if (totalAmount != 0) {
            // For example, buy depth 300 and sell depth 100 give (300 − 100) / 400 × 100 = 50. The
            // value is formatted to 2 decimals and a "%" is appended.
            double amountRateTemp = (totalSellAmount - totalBuyAmount) / totalAmount * 100;
            int scale = 2;
            String resultScaleString = NumberUtil.getScaleNumber((float)amountRateTemp, scale);
            ratioValue.setText(resultScaleString + "%");
        } else {
            ratioValue.setText("--");
        }
        // Converts the inner-side volume to units of 万. For example, 123456 gives 12.3456, which
        // is shown as "12.35万".
        Double inQwan = realtimeData.realtimeLongHS.inQ / 10000.0;

        if (inQwan >= 1) {// 大于1万股的显示万
            DecimalFormat df = new DecimalFormat("0.00");
            String resultInQwan = df.format(inQwan);
            inflowValue.setText(resultInQwan + "万");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            // Below 1万 the raw value is formatted to two decimals only to detect tiny values.
            // Anything that rounds to "0.00" is shown as "0".
            String resultInQ = df.format(realtimeData.realtimeLongHS.inQ);
            //浮点数 四舍五入
            if ("0.00".equals(resultInQ)) {
                inflowValue.setText("0");
            } else {
                // Otherwise the raw value's string form is shown, run through the helper's
                // zero-fraction strip when hasZeroFraction reports one.
                if (StockQuoteZoneTextUtil.getInstance().hasZeroFraction(String.valueOf(realtimeData.realtimeLongHS.inQ))) {
                    inflowValue.setText(StockQuoteZoneTextUtil.getInstance().stripZeroFraction(String.valueOf(realtimeData.realtimeLongHS.inQ)));
                } else {
                    inflowValue.setText(String.valueOf(realtimeData.realtimeLongHS.inQ));
                }
            }
        }
        // High and low use the same width fallback and text size as the open and previous-close
        // cells.
        StockQuoteZoneTextUtil.setNumberTextDefault(highestPriceValue, (highestWidth <= 0) ? columnWidth : highestWidth, realtimeData.realtimeLongHS.highestPrice, 13);

        StockQuoteZoneTextUtil.setNumberTextDefault(lowestPriceValue, (lowestWidth <= 0) ? columnWidth : lowestWidth, realtimeData.realtimeLongHS.lowestPrice, 13);

        try {
            // Only a positive unit value is drawn. A zero, negative or missing value leaves the
            // cell's earlier text, and a missing fundJingzhiRTData is caught and logged.
            if (Double.valueOf(realtimeData.fundJingzhiRTData.unitJingZhi.doubleValue) > 0) {
                String unitvalue = String.valueOf(realtimeData.fundJingzhiRTData.unitJingZhi);
                TextViewUtil.setAndShrinkTextSize(unitValueView, (unitValueWidth > 0 ? unitValueWidth : columnWidth), unitvalue, 13);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A limit-up price equal to -1, within 1e-6 for float error, is shown as "--". Any other
        // value is drawn through the width-fitting helper.
        if (Math.abs(realtimeData.realtimeLongHS.priceUS.doubleValue + 1) < 1e-6) {
            priceUsValue.setText("--");
        } else {
            StockQuoteZoneTextUtil.setNumberTextDefault(priceUsValue, (usPriceWidth <= 0) ? columnWidth : usPriceWidth, realtimeData.realtimeLongHS.priceUS, 13);
        }

        // The limit-down price uses the same -1 test and fallback as the limit-up price.
        if (Math.abs(realtimeData.realtimeLongHS.priceDS.doubleValue + 1) < 1e-6) {
            priceDsValue.setText("--");
        } else {
            StockQuoteZoneTextUtil.setNumberTextDefault(priceDsValue, (dsPriceWidth <= 0) ? columnWidth : dsPriceWidth, realtimeData.realtimeLongHS.priceDS, 13);
        }
        // Outer-side volume uses the same 万 threshold, two-decimal rounding and "0" rule as the
        // inner side above.
        Double outQwan = realtimeData.realtimeLongHS.outQ / 10000.0;

        if (outQwan >= 1) {// 大于1万股的显示万
            DecimalFormat df = new DecimalFormat("0.00");
            String resultInQwan = df.format(outQwan);
            outQValue.setText(resultInQwan + "万");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String resultOutQ = df.format(realtimeData.realtimeLongHS.outQ);
            //浮点数 四舍五入
            if ("0.00".equals(resultOutQ)) {
                outQValue.setText("0");
            } else {
                if (StockQuoteZoneTextUtil.getInstance().hasZeroFraction(String.valueOf(realtimeData.realtimeLongHS.outQ))) {
                    outQValue.setText(StockQuoteZoneTextUtil.getInstance().stripZeroFraction(String.valueOf(realtimeData.realtimeLongHS.outQ)));
                } else {
                    outQValue.setText(String.valueOf(realtimeData.realtimeLongHS.outQ));
                }
            }
        }
        // The volume string is produced by formatCjlNumber and suffixed with "手", then shrunk to
        // fit its column.
        String cjlString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.bargainCount)) + "手";
        TextViewUtil.setAndShrinkTextSize(bargainCountValue, bargainWidth <= 0 ? columnWidth : bargainWidth, cjlString, 13);
        // cje is treated as being in 万; e.g. cje 0.005 gives 50, shown as "50"; 0.5 gives 5000,
        // shown as "0.50万"; larger values are formatted from the full amount.
        double cjebubble = realtimeData.realtimeLongHS.cje.doubleValue * 10000;
        String cjeString;
        // Math.rint rounds the full amount, so amounts under 100 display as whole yuan.
        if (cjebubble < 100) {
            cjeString = String.valueOf((int) Math.rint(cjebubble));
        } else if (cjebubble < 10000) {
            cjeString = String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue);
        } else {
            cjeString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(cjebubble));
        }
        // All three turnover branches end here, sized to the measured turnover width or
        // columnWidth.
        TextViewUtil.setAndShrinkTextSize(turnoverValue, (turnoverWidth <= 0) ? columnWidth : turnoverWidth, cjeString, 13);
        // A near-zero average price is shown as "--"; otherwise the TNumber's string form is shown
        // unformatted.
        if (Math.abs(realtimeData.realtimeLongHS.averagePrice.doubleValue) < 1e-6) {
            averagePriceValue.setText("--");
        } else {
            averagePriceValue.setText(String.valueOf(realtimeData.realtimeLongHS.averagePrice));
        }
        // The amplitude is shown as the TNumber's percent string without width fitting, and
        // swingDay is read without a null check.
        swingValue.setText(realtimeData.realtimeLongHS.swingDay.toStringP());
    }

    /**
     * Public entry for folding. needAnimation is forwarded unchanged to the two private methods
     * below.
     */
    public void setGoneAreaState(boolean goneAreaVisible, boolean needAnimation) {
        if (goneAreaVisible) {
            setEnableGoneAreaVisibe(needAnimation);
        } else {
            setEnableGoneAreaGone(needAnimation);
        }
    }

    /**
     * Unfolds all three groups and shows the collapse arrow. needAnimation true sets the final
     * state at once through setVisibility and setExpandStatus. False runs the expand animation, as
     * the user toggle would.
     */
    private void setEnableGoneAreaVisibe(boolean needAnimation) {
        if (null != foldableLayout0) {
            if (needAnimation) {
                foldableLayout0.setVisibility(VISIBLE);
                foldableLayout0.setExpandStatus(true);
            } else {
                // While a group is animating, the request is ignored for that group, so repeated
                // toggles do not restart an animation midway.
                if (!foldableLayout0.isAnimating()) {
                    // prepareExpand runs before the group is made visible and before the animation
                    // starts. A GONE group is switched to VISIBLE so the animation has something
                    // to draw.
                    foldableLayout0.prepareExpand();
                    if (foldableLayout0.getVisibility() == GONE) {
                        foldableLayout0.setVisibility(VISIBLE);
                    }
                    foldableLayout0.startExpandAnimation();
                }
            }
        }

        if (null != foldableLayout1) {
            if (needAnimation) {
                foldableLayout1.setVisibility(VISIBLE);
                foldableLayout1.setExpandStatus(true);
            } else {
                if (!foldableLayout1.isAnimating()) {
                    foldableLayout1.prepareExpand();
                    if (foldableLayout1.getVisibility() == GONE) {
                        foldableLayout1.setVisibility(VISIBLE);
                    }
                    foldableLayout1.startExpandAnimation();
                }
            }
        }

        if (null != foldableLayout2) {
            if (needAnimation) {
                foldableLayout2.setVisibility(VISIBLE);
                foldableLayout2.setExpandStatus(true);
            } else {
                if (!foldableLayout2.isAnimating()) {
                    foldableLayout2.prepareExpand();
                    if (foldableLayout2.getVisibility() == GONE) {
                        foldableLayout2.setVisibility(VISIBLE);
                    }
                    foldableLayout2.startExpandAnimation();
                }
            }
        }

        // The arrow reflects the new state. Expanded groups get the collapse image, and collapsed
        // groups get the expand image below.
        if(null != arrowView){
            arrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }

    /**
     * Folds all three groups. With needAnimation true each group is hidden immediately. With false
     * only startCollapseAnimation is called, and visibility is left to ExpandableLayout.
     */
    private void setEnableGoneAreaGone(boolean needAnimation) {
        if (null != foldableLayout0) {
            if (needAnimation) {
                foldableLayout0.setVisibility(GONE);
                foldableLayout0.setExpandStatus(false);
            } else {
                // As with expanding, a group already animating ignores the collapse request.
                if (!foldableLayout0.isAnimating()) {
                    foldableLayout0.startCollapseAnimation();
                }
            }
        }

        if (null != foldableLayout1) {
            if (needAnimation) {
                foldableLayout1.setVisibility(GONE);
                foldableLayout1.setExpandStatus(false);
            } else {
                if (!foldableLayout1.isAnimating()) {
                    foldableLayout1.startCollapseAnimation();
                }
            }
        }

        if (null != foldableLayout2) {
            if (needAnimation) {
                foldableLayout2.setVisibility(GONE);
                foldableLayout2.setExpandStatus(false);
            } else {
                if (!foldableLayout2.isAnimating()) {
                    foldableLayout2.startCollapseAnimation();
                }
            }
        }

        if(null != arrowView){
            arrowView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    /**
     * Returns "--" for a null rate or one within 1e-6 of zero. Otherwise it returns the TNumber's
     * own string form, with no fixed number of decimals.
     */
    private String formatAmountRate(TNumber amountRate) {
        if (amountRate != null) {
            if (Math.abs(amountRate.doubleValue) < 1e-6) {
                return "--";
            } else {
                return String.valueOf(amountRate);
            }
        } else {
            return "--";
        }
    }

    /**
     * Each value view's measured width is recorded, and the column width is refreshed from the
     * last laid-out width. onMeasure does not redraw, so new widths take effect on the next
     * refreshValues call.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exceptions from child measurement are passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }
        // getMeasuredWidth returns this pass's result, so the widths follow a size change; before
        // the first measure they are 0 and refreshValues falls back to columnWidth.
        if (null!=openPriceValue)
            openWidth = openPriceValue.getMeasuredWidth();

        if (null!=prevClosePriceValue)
            prevCloseWidth = prevClosePriceValue.getMeasuredWidth();
        if (null!=premiumValue)

            premiumWidth = premiumValue.getMeasuredWidth();
        if (null!=amountRateValue)
            amountRateWidth = amountRateValue.getMeasuredWidth();

        if (null!=ratioValue)
            ratioWidth = ratioValue.getMeasuredWidth();

        if (null!=inflowValue)
            inflowWidth = inflowValue.getMeasuredWidth();

        if (null!=highestPriceValue)
            highestWidth = highestPriceValue.getMeasuredWidth();

        if (null!=lowestPriceValue)
            lowestWidth = lowestPriceValue.getMeasuredWidth();

        if (null!=unitValueView)
            unitValueWidth = unitValueView.getMeasuredWidth();

        if (null!=priceUsValue)
            usPriceWidth = priceUsValue.getMeasuredWidth();

        if (null!=priceDsValue)
            dsPriceWidth = priceDsValue.getMeasuredWidth();

        if (null!=outQValue)
            outflowWidth = outQValue.getMeasuredWidth();

        if (null!=bargainCountValue)
            bargainWidth = bargainCountValue.getMeasuredWidth();

        if (null!=turnoverValue)
            turnoverWidth = turnoverValue.getMeasuredWidth();

        if (null!=averagePriceValue)
            averagePriceWidth = averagePriceValue.getMeasuredWidth();

        if (null!=swingValue)
            swingWidth = swingValue.getMeasuredWidth();

        // getWidth() is the width from the last layout and is 0 before the first one. In that case
        // columnWidth keeps its current value.
        if (getWidth() != 0) {
            columnWidth = getWidth() / 7;
            charWidth = (getWidth() - JarEnv.dip2pix(50.0F)) / 23;
        }
    }
}
