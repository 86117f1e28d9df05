/*
 * Shows a detail grid of ten labelled quote figures for a stock and, when the stock is an HS
 * convertible bond, a bond card that opens the bond's own detail page. A constructor inflates the
 * layout, gathers the title and value views into two parallel lists in column order, writes the
 * fixed labels and restores the collapsible area's state from a shared preference. setRealtimeData
 * turns a realtime record into ten strings in that same column order. Each value is then shrunk to
 * fit its column once a width is known, through onSizeChanged or onMeasure. setKzzBond rebuilds
 * the bond card on each call, and setEnableGoneArea expands or collapses the hidden area.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailHsGpKzzInfoView;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Locale;

public class SQZDetailViewHSZQ extends LinearLayout {
    private Context context = null;
    /**
     * Labels are written by index into titleViews, so this order must match both the view order in
     * collectTitleViews and the order in which buildValueTexts appends values.
     */
    private String[] titleLabels = {"今　开", "昨　收", "内　盘", "外　盘", "最　高", "最　低", "委　比",
                                    "成交量", "成交额", "振　幅"};

    /**
     * Measured width of each value view, filled in onMeasure; an entry of 0 makes
     * refreshValueTextSizes fall back to columnWidth.
     */
    private ArrayList<Integer> columnWidths = new ArrayList<>();
    /**
     * Fallback column width, one eighth of this view's width; it stays 0 until a size is known,
     * and while it is 0 setRealtimeData skips sizing.
     */
    private int columnWidth;

    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<TextView> valueViews = new ArrayList<>();
    /**
     * Formatted values for the current realtime record, rebuilt from empty on each setRealtimeData
     * call; index i is shown in valueViews.get(i).
     */
    private ArrayList<String> valueTexts = new ArrayList<>();

    private TextView gpTitle0, gpTitle1, gpTitle2, gpTitle3, gpTitle4, gpTitle5, gpTitle6, gpTitle7, gpTitle8, gpTitle9;
    private TextView gpValue0, gpValue1, gpValue2, gpValue3, gpValue4, gpValue5, gpValue6, gpValue7, gpValue8, gpValue9;
    private ExpandableLayout expandableLayout;
    private ImageView expandArrow;
    private ViewGroup kzzRootContainer;

    private StockRealtimeData realtimeData;

    private BaseStockData stockData;
    /**
     * 布局初始化
     */
    public SQZDetailViewHSZQ(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_hszq, this);
        initViews();
    }

    /**
     * With this constructor stockData is set; the attribute-set constructor leaves it null, and
     * then setKzzBond always hides the bond container.
     */
    public SQZDetailViewHSZQ(Context context, BaseStockData stockData) {
        super(context);
        this.setOrientation(VERTICAL);
        this.context = context;
        this.stockData = stockData;
        LayoutInflater.from(this.context).inflate(R.layout.stockquotezone_detail_hszq, this);
        initViews();
    }

    private void initViews() {
        gpTitle0 = (TextView) findViewById(R.id.sqz_detail_gp_title_0);
        gpTitle1 = (TextView) findViewById(R.id.sqz_detail_gp_title_1);
        gpTitle2 = (TextView) findViewById(R.id.sqz_detail_gp_title_2);
        gpTitle3 = (TextView) findViewById(R.id.sqz_detail_gp_title_3);
        gpTitle4 = (TextView) findViewById(R.id.sqz_detail_gp_title_4);
        gpTitle5 = (TextView) findViewById(R.id.sqz_detail_gp_title_5);
        gpTitle6 = (TextView) findViewById(R.id.sqz_detail_gp_title_6);
        gpTitle7 = (TextView) findViewById(R.id.sqz_detail_gp_title_7);
        gpTitle8 = (TextView) findViewById(R.id.sqz_detail_gp_title_8);
        gpTitle9 = (TextView) findViewById(R.id.sqz_detail_gp_title_9);

        gpValue0 = (TextView) findViewById(R.id.sqz_detail_gp_value_0);
        gpValue1 = (TextView) findViewById(R.id.sqz_detail_gp_value_1);
        gpValue2 = (TextView) findViewById(R.id.sqz_detail_gp_value_2);
        gpValue3 = (TextView) findViewById(R.id.sqz_detail_gp_value_3);
        gpValue4 = (TextView) findViewById(R.id.sqz_detail_gp_value_4);
        gpValue5 = (TextView) findViewById(R.id.sqz_detail_gp_value_5);
        gpValue6 = (TextView) findViewById(R.id.sqz_detail_gp_value_6);
        gpValue7 = (TextView) findViewById(R.id.sqz_detail_gp_value_7);
        gpValue8 = (TextView) findViewById(R.id.sqz_detail_gp_value_8);
        gpValue9 = (TextView) findViewById(R.id.sqz_detail_gp_value_9);

        expandableLayout = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        LinearLayout childView = (LinearLayout) findViewById(R.id.sqz_detail_gp_enable_gone_column0);
        expandableLayout.setChildView(childView);
        expandArrow = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);
        // The preference defaults to false, so the area starts collapsed; passing true applies the
        // state at once with no animation.
        if(PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible",false)) {
            setEnableGoneAreaVisibe(true);
        }else {
            setEnableGoneAreaGone(true);
        }

        kzzRootContainer = (ViewGroup) findViewById(R.id.sqz_detail_hs_kzz_root);

        // Collecting must come first, because fillTitleLabels iterates titleViews and is a no-op
        // while it is empty.
        collectViews();
        fillTitleLabels();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For example, a width of 1080 gives 135 per column. Sizes are refreshed only when this
        // value changes and data has already arrived; otherwise setRealtimeData does the sizing
        // later.
        int width = w / 8;
        if (columnWidth != width) {
            columnWidth = width;
            if (realtimeData != null) {
                refreshValueTextSizes();
            }
        }
    }

    private void collectViews() {
        collectTitleViews();
        collectValueViews();
    }

    private void collectTitleViews() {
        // Clearing first lets a repeated call rebuild the list without holding duplicate views.
        if (titleViews != null && titleViews.size() > 0) {
            titleViews.clear();
        }
        if (titleViews != null) {
            titleViews.add(gpTitle0);
            titleViews.add(gpTitle1);
            titleViews.add(gpTitle2);
            titleViews.add(gpTitle3);
            titleViews.add(gpTitle4);
            titleViews.add(gpTitle5);
            titleViews.add(gpTitle6);
            titleViews.add(gpTitle7);
            titleViews.add(gpTitle8);
            titleViews.add(gpTitle9);
        }
    }

    private void collectValueViews() {
        if (valueViews != null && valueViews.size() > 0) {
            valueViews.clear();
        }
        if (valueViews != null) {
            valueViews.add(gpValue0);
            valueViews.add(gpValue1);
            valueViews.add(gpValue2);
            valueViews.add(gpValue3);
            valueViews.add(gpValue4);
            valueViews.add(gpValue5);
            valueViews.add(gpValue6);
            valueViews.add(gpValue7);
            valueViews.add(gpValue8);
            valueViews.add(gpValue9);
        }
    }

    private void fillTitleLabels() {
        if (titleViews == null) {
            return;
        }

        int cols = titleViews.size();
        if (cols == 0) {
            return;
        }

        for (int i = 0; i < cols; i++) {
            TextView titleView = titleViews.get(i);
            titleView.setText(titleLabels[i]);
        }
    }

    /**
     * Loops over valueTexts rather than valueViews, so nothing is sized when buildValueTexts
     * produced no values.
     */
    private void refreshValueTextSizes() {
        if (valueTexts == null || valueTexts.size() == 0) {
            return;
        }

        int cols = valueTexts.size();
        for (int i = 0; i < cols; i++) {
            TextView textView = valueViews.get(i);
            int columnW = columnWidth;
            // Prefers the measured width of this column and uses the one-eighth fallback when that
            // column was not measured or measured 0.
            if (i < columnWidths.size() && columnWidths.get(i) > 0) {
                columnW = columnWidths.get(i);
            }
            TextViewUtil.setAndShrinkTextSize(textView, columnW, valueTexts.get(i), 13);
        }
    }

    // SQZ行情中部分-3，HS市场
    public void setRealtimeData(StockRealtimeData realtimeData) {
        // A null record is ignored, and the values from the previous record stay on screen.
        if (null == realtimeData) {
            return;
        }

        this.realtimeData = realtimeData;
        if (valueTexts != null && valueTexts.size() > 0) {
            valueTexts.clear();
        }

        buildValueTexts();

        // Without a width there is nothing to shrink against yet; onSizeChanged sizes the values
        // later, because realtimeData is already stored.
        if (this.columnWidth > 0) {
            refreshValueTextSizes();
        }
    }

    private void buildValueTexts() {
        // Without the HS part of the record nothing is appended, and the value views keep their
        // previous text.
        if (this.realtimeData == null || this.realtimeData.realtimeLongHS == null) {
            return;
        }

        // 今开
        String text = String.valueOf(realtimeData.realtimeLongHS.cqToday);
        // A zero opening price shows as "--" rather than "0".
        if(Math.abs(realtimeData.realtimeLongHS.cqToday.doubleValue) < 0.00001) {
            text = "--";
        }
        valueTexts.add(text);

        // 昨收
        text = String.valueOf(realtimeData.realtimeLongHS.cqYesterday);
        // Only a positive previous close is shown; zero or negative values show "--".
        if (text != null && realtimeData.realtimeLongHS.cqYesterday.doubleValue > 0.00001) {
            valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.cqYesterday));
        } else {
            valueTexts.add("--");
        }

        // 内盘
        valueTexts.add(StockQuoteZoneTextUtil.formatAmountUnits(realtimeData.realtimeLongHS.inQ, 0));

        // 外盘
        valueTexts.add(StockQuoteZoneTextUtil.formatAmountUnits(realtimeData.realtimeLongHS.outQ, 0));

        // 最高
        text = String.valueOf(realtimeData.realtimeLongHS.highestPrice);
        valueTexts.add(text);

        // 最低
        text = String.valueOf(realtimeData.realtimeLongHS.lowestPrice);
        valueTexts.add(text);

        // 委比=（买盘-卖盘）/(买盘+卖盘)*100%
        double b = 0.0;
        double s = 0.0;
        // When the check passes, the ratio comes from every level in the buy and sell handicap
        // queues. If either queue is missing, both sums stay 0 and "--" is shown. Otherwise only
        // the five buy and five sell levels are summed.
        if (HKPayManager.getInstance().isHsValid()) {
            if (realtimeData.realtimeLongHS.mHandicapQueueData != null
                    && realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue != null
                    && realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue != null) {
                for (HandicapData item : realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData()) {
                    try {
                        b += Double.parseDouble(item.getNumberBuySell());
                    } catch (Exception e) {
                        // 无法解析的档位数量不计入
                    }
                }
                for (HandicapData item : realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData()) {
                    try {
                        s += Double.parseDouble(item.getNumberBuySell());
                    } catch (Exception e) {
                        // 无法解析的档位数量不计入
                    }
                }
            }
        }else {
            b = realtimeData.realtimeLongHS.fiveRecordData.nBuy1.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nBuy2.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nBuy3.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nBuy4.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nBuy5.doubleValue;
            s = realtimeData.realtimeLongHS.fiveRecordData.nSale1.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nSale2.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nSale3.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nSale4.doubleValue +
                realtimeData.realtimeLongHS.fiveRecordData.nSale5.doubleValue;
        }
        // Example: buy 300 and sell 100 give (300 - 100) / 400 * 100 = "50.00%". Both sums at zero
        // would divide by zero, so "--" is shown instead.
        double total = b + s;

        if (total > 0) {
            b = (b - s) / total;
            b = b * 100.0;
            // Locale.US keeps the decimal point a dot whatever the device locale.
            text = String.format(Locale.US, "%.2f", b) + "%";
            valueTexts.add(text);
        } else {
            text = "--";
            valueTexts.add(text);
        }

        // 成交量
        text = String.valueOf(realtimeData.realtimeLongHS.totalBargain);
        text = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(text) + "手";
        valueTexts.add(text);

        // 成交额
        //如果成交额为0就显示0，其他正常显示
        if (realtimeData.realtimeLongHS.cje.isNormal) {
            // The raw turnover is multiplied by 10000 before the thresholds are tested. For
            // example, 0.005 becomes 50 and is shown as the rounded integer "50". A raw value of
            // 0.5 becomes 5000 and is shown as "0.50万" from the raw value. A raw value of 3
            // becomes 30000, and its string form "30000.0" goes to formatCjlNumber.
            double cjeDouble = realtimeData.realtimeLongHS.cje.doubleValue * 10000;
            if (Math.abs(cjeDouble) < 0.000001) {
                valueTexts.add("0");
            } else if (cjeDouble < 100) {
                valueTexts.add(String.valueOf((int) Math.rint(cjeDouble)));
            } else if (cjeDouble < 10000) {
                valueTexts.add(String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue));
            } else {
                text = String.valueOf(cjeDouble);
                text = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(text);
                valueTexts.add(text);
            }
        } else {
            valueTexts.add("--");
        }

        // 振幅
        text = realtimeData.realtimeLongHS.swingDay + "%";
        valueTexts.add(text);
    }

    /*
        可转债信息设置
     */
    public void setKzzBond(HsKzzStockBondData bondData, boolean isShowMoneyByRatio) {
        // The card is shown only when bond data exists, stockData was supplied and that stock is
        // an HS convertible bond; in every other case the container is hidden.
        if (bondData == null || this.stockData == null || !this.stockData.isHSConvertibleBonds()) {
            kzzRootContainer.setVisibility(GONE);
            return;
        }
        kzzRootContainer.setVisibility(VISIBLE);
        // Removing old children first means repeated calls replace the card instead of stacking
        // several.
        kzzRootContainer.removeAllViews();

        StockDetailHsGpKzzInfoView kzzInfoView = new StockDetailHsGpKzzInfoView(context);
        bindKzzView(bondData, kzzInfoView, isShowMoneyByRatio);
        kzzInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开个股详情页
                Bundle bundle = new Bundle();
                // The detail page receives a one-item list holding the bond, with index 0 as the
                // current item.
                ArrayList<BaseStockData> stocks = new ArrayList<>();
                stocks.add(new BaseStockData(bondData.name, bondData.symbol, ""));
                bundle.putSerializable("simpledatalist", stocks);
                bundle.putInt("current", 0);
                // The cast requires this view to have been created with an Activity context, or
                // the click fails.
                TPActivityHelper.showActivity(
                        (Activity) context, StockDetailsActivity.class, bundle,
                        102, 110);
                // 跳转记录
                CBossReporter.reportSingleProperty("hangqing.geguye.bond_jumpto_stock", "stockid", bondData.symbol);
            }
        });
        kzzInfoView.alignYjlValueRight();
        kzzRootContainer.addView(kzzInfoView);
        kzzRootContainer.requestLayout();
    }

    private void bindKzzView(HsKzzStockBondData stockBond, StockDetailHsGpKzzInfoView kzzInfoView, boolean isShowMoneyByRatio) {
        // In ratio mode the card is bound only when an HS realtime record with a normal latest
        // price has already arrived. Otherwise the card is still added to the container, but left
        // unbound.
        if (isShowMoneyByRatio) {
            if (realtimeData != null && realtimeData.realtimeLongHS != null &&
                    realtimeData.realtimeLongHS.latestPrice.isNormal) {
                kzzInfoView.bindStockBondByRate(stockBond, realtimeData.realtimeLongHS.latestPrice);
            }
        } else {
            kzzInfoView.bindStockBond(stockBond);
        }
    }

    //隐藏或显示（带动画）
    public void setEnableGoneArea(boolean visibility, boolean anim) {
        if (visibility) {
            setEnableGoneAreaVisibe(anim);
        } else {
            setEnableGoneAreaGone(anim);
        }
    }
    //展开
    private void setEnableGoneAreaVisibe(boolean animOn) {
        if (null != expandableLayout) {
            // A true flag shows the area and marks it expanded at once. The else branch prepares
            // and runs the expand animation, but only when no animation is already running.
            if (animOn) {
                expandableLayout.setVisibility(View.VISIBLE);
                expandableLayout.setExpandStatus(true);
            } else { //动画打开
                if (!expandableLayout.isAnimating()) {
                    expandableLayout.prepareExpand();
                    // The area may still be GONE from an immediate collapse, and it must be
                    // visible for the expand animation to be seen.
                    if (expandableLayout.getVisibility() == GONE) {
                        expandableLayout.setVisibility(VISIBLE);
                    }

                    expandableLayout.startExpandAnimation();
                }
            }
        }
        if (null != expandArrow) {
            // The arrow drawable comes from the skin resources, so it follows the current skin,
            // and it changes even when the animation was skipped.
            expandArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }
    //收起
    private void setEnableGoneAreaGone(boolean animOn) {
        if (null != expandableLayout) {
            // A true flag hides the area at once and marks it collapsed. The else branch starts
            // the collapse animation only when none is running.
            if (animOn) {
                expandableLayout.setVisibility(GONE);
                expandableLayout.setExpandStatus(false);
            } else {
                if (!expandableLayout.isAnimating()) {
                    expandableLayout.startCollapseAnimation();
                }
            }
        }
        if (null != expandArrow) {
            expandArrow.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exception thrown while measuring the children is passed on to the caller.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // 测量异常时继续向上抛出
            throw e;
        }

        // The list is rebuilt on every measure pass, so its entries always match the latest
        // measurement, in gpValue0 to gpValue9 order.
        columnWidths.clear();

        // 计算每列的宽度
        if (gpValue0 != null) {
            // getMeasuredWidth() returns the width from the current measure, so these widths
            // follow a size change and are 0 before the first measure.
            columnWidths.add(gpValue0.getMeasuredWidth());
        }
        if (gpValue1 != null) {
            columnWidths.add(gpValue1.getMeasuredWidth());
        }
        if (gpValue2 != null) {
            columnWidths.add(gpValue2.getMeasuredWidth());
        }
        if (gpValue3 != null) {
            columnWidths.add(gpValue3.getMeasuredWidth());
        }
        if (gpValue4 != null) {
            columnWidths.add(gpValue4.getMeasuredWidth());
        }
        if (gpValue5 != null) {
            columnWidths.add(gpValue5.getMeasuredWidth());
        }
        if (gpValue6 != null) {
            columnWidths.add(gpValue6.getMeasuredWidth());
        }
        if (gpValue7 != null) {
            columnWidths.add(gpValue7.getMeasuredWidth());
        }
        if (gpValue8 != null) {
            columnWidths.add(gpValue8.getMeasuredWidth());
        }
        if (gpValue9 != null) {
            columnWidths.add(gpValue9.getMeasuredWidth());
        }
        // getWidth reflects the last layout, so this fallback is left unchanged until the view has
        // been laid out once.
        if (this.getWidth() != 0) {
            columnWidth = this.getWidth() / 8;
        }
    }
}
