/*
 * Holds one table section's column list and default selection, filled by a subclass, and binds
 * them onto a pair of header rows and onto each list row. The constructor calls the subclass
 * hooks, then reads text widths from app resources. bindHeaders and bindViewHolder both read that
 * shared list, so column i lands in header slot i and row text view i. Values are drawn with
 * shrink-to-fit text and colored up, down or flat for the change and speed columns.
 */
package com.tencent.portfolio.market.hs;

import android.content.res.Resources;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 7种不同指标排序、排列
 */
abstract class IndicatorStrategy {

    /**
     * Filled by buildIndicators; only the first twelve entries can be drawn in a row.
     */
    List<HsIndicatorsItem> indicatorItems = new ArrayList<>();
    /**
     * Header slot selected at bind time; subclasses overwrite it in applyDefaults.
     */
    int defaultSortType = 0;
    boolean defaultSortDesc = false;

    private int rightTextWidth;
    private int rightMaxTextSize;
    private int rightMinTextSize;
    private int leftTextWidth;
    private int leftMaxTextSize;
    private int leftMinTextSize;

    IndicatorStrategy() {
        // These overrides run before any subclass constructor body, so they may only touch fields
        // declared here.
        buildIndicators();
        applyDefaults();
        // Needs the static application context set before any strategy is built.
        Resources res = PConfigurationCore.sApplicationContext.getResources();
        rightTextWidth = (int) res.getDimension(R.dimen.marketDaPanMoneyFlowRightTextViewWidth);
        rightMaxTextSize = 16;
        rightMinTextSize = 12;

        leftTextWidth = (int) res.getDimension(R.dimen.marketDaPanMoneyFlowLeftTextViewWidth);
        leftMaxTextSize = 16;
        leftMinTextSize = 10;
    }

    final void bindHeaders(HsIndicatorTitleItemHeader leftHeader, HsIndicatorTitleItemHeader rightHeader) {
        // An empty list leaves both headers untouched.
        if (indicatorItems.size() > 0) {
            leftHeader.setIndexNum(indicatorItems.size());
            rightHeader.setIndexNum(indicatorItems.size());

            for (int i = 0; i < indicatorItems.size(); i++) {
                HsIndicatorsItem item = indicatorItems.get(i);
                leftHeader.bindItem(i, item.title, item.key, false, true);
                rightHeader.bindItem(i, item.title, item.key, false, true);
            }

            leftHeader.setSelected(defaultSortType, defaultSortDesc);
            rightHeader.setSelected(defaultSortType, defaultSortDesc);
        }
    }

    final void bindViewHolder(HsAllIndicatorAdapter.ViewHolder holder, HsIndicatorData data) {

        // ----- 右侧 -----
        for (int i = 0; i < indicatorItems.size(); i++) {
            TextView valueView = findValueView(holder, i);
            // Slots past 11 have no view and are skipped.
            if (valueView == null) {
                continue;
            }
            String key = indicatorItems.get(i).key;
            String value = data.getValueByKey(key);

            // Text shrinks from 16 toward 12 to fit the right column width; the base price color
            // is then overridden for the colored keys.
            TextViewUtil.setAndShrinkTextSize(valueView, rightTextWidth, value, rightMaxTextSize, rightMinTextSize);
            valueView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            if (needsColorByValue(key)) {
                if ("zdf".equals(key) || "zde".equals(key)) {
                    // zdf and zde share one trend computed from both values, so the percent and
                    // the amount always show the same color.
                    int priceChange = PriceUtil.compareTrend(data.getValueByKey("zdf"), data.getValueByKey("zde"));
                    if (priceChange == PriceUtil.TREND_UP) {
                        TextViewUtil.updateColorByValue(valueView, 100.0);
                    } else if (priceChange == PriceUtil.TREND_DOWN) {
                        TextViewUtil.updateColorByValue(valueView, -100.0);
                    } else {
                        TextViewUtil.updateColorByValue(valueView, 0.0);
                    }
                } else {
                    // For "zs", "0.00" or "0.00%" is flat, a leading "+" is up, and every other
                    // string gets the down color.
                    if (value.equals("0.00") || value.equals("0.00%")) {
                        TextViewUtil.updateColorByValue(valueView, 0.0);
                    } else if (value.startsWith("+")) {
                        TextViewUtil.updateColorByValue(valueView, 100.0);
                    } else {
                        TextViewUtil.updateColorByValue(valueView, -100.0);
                    }
                }
            }
        }

        // ----- 左侧名称 -----
        TextViewUtil.setAndShrinkTextSize(holder.stockNameTextView, leftTextWidth, data.getStockName(), leftMaxTextSize, leftMinTextSize);

        String symbol = "--";
        try {
            String code = data.getStockCode();
            // If reading or parsing the code throws, the cell shows "--".
            symbol = new StockCode(code).getStockCodeSymbol();
        } catch (Exception ignored) { }
        holder.stockCodeTextView.setText(symbol);
    }

    /**
     * Maps list positions 0 to 11 onto the row's fixed text views.
     */
    private TextView findValueView(HsAllIndicatorAdapter.ViewHolder holder, int i) {
        switch (i) {
            case 0: return holder.indicatorTextView0;
            case 1: return holder.indicatorTextView1;
            case 2: return holder.indicatorTextView2;
            case 3: return holder.indicatorTextView3;
            case 4: return holder.indicatorTextView4;
            case 5: return holder.indicatorTextView5;
            case 6: return holder.indicatorTextView6;
            case 7: return holder.indicatorTextView7;
            case 8: return holder.indicatorTextView8;
            case 9: return holder.indicatorTextView9;
            case 10: return holder.indicatorTextView10;
            case 11: return holder.indicatorTextView11;
            default: return null;
        }
    }

    private boolean needsColorByValue(String key) {
        return "zdf".equals(key) || "zde".equals(key) || "zs".equals(key);
    }

    abstract void buildIndicators();
    /**
     * Both are called from the constructor, buildIndicators first.
     */
    abstract void applyDefaults();

    static class HsIndicatorsItem {
        int index;
        String title;
        String key;

        HsIndicatorsItem(int index, String title, String key) {
            this.index = index;
            this.title = title;
            this.key = key;
        }
    }
}
