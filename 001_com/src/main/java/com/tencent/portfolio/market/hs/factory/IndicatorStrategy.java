/*
 * Holds one column layout for a list of stock rows and applies it to views. The constructor asks
 * the subclass to fill indicators and set the default sort, then reads two widths from the
 * application resources. bindHeaders writes the same titles, keys and sort state into the normal
 * and the sticky header. bindViewHolder fills each row: it looks up each column's value by key,
 * shrinks the text to fit and colours the change columns. List position ties a column to both a
 * header slot and one of twelve row text views.
 */
package com.tencent.portfolio.market.hs.factory;

import android.content.res.Resources;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.hs.HsAllIndicatorAdapter;
import com.tencent.portfolio.market.hs.HsIndicatorData;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorStrategy {

    /**
     * Filled by the subclass in initIndicators, and the position of each entry is its column
     * number in headers, rows and defaultSortColumn.
     */
    List<HsIndicatorsItem> indicators = new ArrayList<>();
    /**
     * Position in indicators of the column shown as sorted at first, and both defaults are set by
     * initDefaultSort.
     */
    int defaultSortColumn = 0;
    boolean defaultDescending = false;


    /**
     * The widths come from getDimension, truncated by the int cast. The size bounds go to
     * setAndShrinkTextSize: value cells shrink from 16 down to at most 12, and the stock name from
     * 16 to 10.
     */
    private int rightTextWidth, rightTextMaxSize, rightTextMinSize;
    private int leftTextWidth, leftTextMaxSize, leftTextMinSize;

    IndicatorStrategy(){
        // Both abstract methods run inside this constructor, before any subclass field
        // initializers, so overrides may only touch the fields declared here.
        // PConfigurationCore.sApplicationContext must already be set, since it is dereferenced
        // below.
        initIndicators();
        initDefaultSort();
        Resources mResources = PConfigurationCore.sApplicationContext.getResources();
        rightTextWidth = (int) mResources.getDimension(R.dimen.marketDaPanMoneyFlowRightTextViewWidth);
        rightTextMaxSize = 16;
        rightTextMinSize = 12;
        leftTextWidth = (int) mResources.getDimension(R.dimen.marketDaPanMoneyFlowLeftTextViewWidth);
        leftTextMaxSize = 16;
        leftTextMinSize = 10;
    }

    abstract void initIndicators();
    abstract void initDefaultSort();

    public final void bindHeaders(HsIndicatorTitleItemHeader mHeaderView, HsIndicatorTitleItemHeader mStickyHeaderView){
        // With no indicators, both headers are left untouched, including their selection.
        if(indicators.size() > 0){
            mHeaderView.setIndexNum(indicators.size());
            mStickyHeaderView.setIndexNum(indicators.size());
            for(int i = 0; i < indicators.size(); i++){
                HsIndicatorsItem item = indicators.get(i);
                mHeaderView.bindItem(i, item.title, item.key, false, true);
                mStickyHeaderView.bindItem(i, item.title, item.key, false, true);
            }
            // Marks the default column in both headers; for BaseDeclineStrategy that is column 1
            // with descending true.
            mHeaderView.setSelected(defaultSortColumn, defaultDescending);
            mStickyHeaderView.setSelected(defaultSortColumn, defaultDescending);

        }
    }

    public final void bindViewHolder(HsAllIndicatorAdapter.ViewHolder viewholder, HsIndicatorData item){
        for(int i = 0; i < indicators.size(); i++){
            // Indexes beyond 11 get null and are skipped, so at most twelve columns reach the row.
            TextView indicatorView = getValueView(viewholder, i);
            if(indicatorView != null) {
                final String key = indicators.get(i).key;
                final String value = item.getValueByKey(key);
                TextViewUtil.setAndShrinkTextSize(indicatorView, rightTextWidth, value, rightTextMaxSize, rightTextMinSize);
                // Every cell is first reset to the plain price colour, so a reused view never
                // keeps the rise or fall colour of a previous row.
                indicatorView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                if (isColorIndicator(key)) {
                    // zdf and zde share one verdict from compareTrend on both values, so the two
                    // cells always get the same colour. The fixed 100.0, -100.0 or 0.0 passed on
                    // carry just the direction.
                    if ("zdf".equals(key) || "zde".equals(key)) {
                        int result = PriceUtil.compareTrend(item.getValueByKey("zdf"), item.getValueByKey("zde"));
                        if (result == PriceUtil.trendUp) {
                            TextViewUtil.updateColorByValue(indicatorView, 100.0);
                        } else if (result == PriceUtil.trendDown) {
                            TextViewUtil.updateColorByValue(indicatorView, -100.0);
                        } else {
                            TextViewUtil.updateColorByValue(indicatorView, 0.0);
                        }
                    } else {
                        // Other colour keys, here only zs, are judged by the formatted text:
                        // "0.00" or "0.00%" gives 0.0, "+0.35%" gives 100.0, and any other text,
                        // such as "-0.12%", gives -100.0.
                        if (value.equals("0.00") || value.equals("0.00%")) {
                            TextViewUtil.updateColorByValue(indicatorView, 0.0);
                        } else if (value.startsWith("+")) {
                            TextViewUtil.updateColorByValue(indicatorView, 100.0);
                        } else {
                            TextViewUtil.updateColorByValue(indicatorView, -100.0);
                        }
                    }
                }
            }
        }
        // The name and code cells are filled after the loop and do not depend on indicators.
        TextViewUtil.setAndShrinkTextSize(viewholder.stockNameTextView, leftTextWidth, item.getStockName(), leftTextMaxSize, leftTextMinSize);
        String symbol = "--";
        // Any exception from reading or parsing the code leaves the symbol as "--" instead of
        // failing the bind.
        try {
            String code = item.getStockCode();
            symbol = new StockCode(code).getStockCodeSymbol();
        } catch (Exception ignored) {
        }
        viewholder.stockCodeTextView.setText(symbol);
    }

    /**
     * Maps a column position to the holder's fixed view fields, and only positions 0 to 11 have a
     * view.
     */
    private TextView getValueView(HsAllIndicatorAdapter.ViewHolder viewholder, int index) {
        switch (index) {
            case 0: return viewholder.indicatorTextView0;
            case 1: return viewholder.indicatorTextView1;
            case 2: return viewholder.indicatorTextView2;
            case 3: return viewholder.indicatorTextView3;
            case 4: return viewholder.indicatorTextView4;
            case 5: return viewholder.indicatorTextView5;
            case 6: return viewholder.indicatorTextView6;
            case 7: return viewholder.indicatorTextView7;
            case 8: return viewholder.indicatorTextView8;
            case 9: return viewholder.indicatorTextView9;
            case 10: return viewholder.indicatorTextView10;
            case 11: return viewholder.indicatorTextView11;
            default: return null;
        }
    }

    /**
     * Only these three keys get rise or fall colouring; other columns keep the plain price colour.
     */
    private boolean isColorIndicator(String key) {
        return "zdf".equals(key) || "zde".equals(key) || "zs".equals(key);
    }

    /**
     * One column: its header title and the key used with getValueByKey and with the header's
     * bindItem.
     */
    static class HsIndicatorsItem {
        int index;
        String title;
        String key;
        HsIndicatorsItem(int index, String title, String key){
            this.index = index;
            this.title = title;
            this.key = key;
        }
    }
}
