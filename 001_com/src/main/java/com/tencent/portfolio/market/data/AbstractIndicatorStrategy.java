/*
 * Drives a table of indicator columns that a subclass defines. The constructor calls the
 * subclass's initIndicatorItems and initDisplayOptions, then stores the market type and reads text
 * sizes from the application resources. updateHeaders copies each column's title, data key and
 * clickable flag into two header views and marks the sort column and direction. bindValues fills
 * one row: it finds each column's value in a MarketIndicatorData by data key, colours the fields
 * chosen by isColoredField by sign, then sets the name and code cells. Columns reach their views
 * by position through getValueView.
 */
package com.tencent.portfolio.market.data;

import android.content.res.Resources;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.MarketIndicatorTitleItemHeader;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the all-indicators table: subclasses supply the column list and initial sort, this
 * class fills header cells and row views from it. Only the first eighteen columns can be shown,
 * because rows have eighteen value views.
 */
public abstract class AbstractIndicatorStrategy {
    /**
     * Indicator items, one per column
     */
    protected List<IndicatorsItem> indicatorItems = new ArrayList<>();

    /**
     * Sorting index field, index of items
     */
    protected int sortIndex = 0;

    /**
     * Sorting mode, ASC or DESC
     */
    protected boolean sortDesc = false;

    protected String marketType;

    protected int rightTextSize, rightMaxTextSize, rightMinTextSize;
    protected int leftTextSize, leftMaxTextSize, leftMinTextSize;

    /**
     * The two abstract init methods run from this superclass constructor, before the subclass's
     * own field initializers. Anything a subclass assigns in a field declaration overwrites what
     * its init methods set, and subclass fields read inside them still hold defaults. marketType
     * is still null during both calls because setMarketType runs after them. indicatorItems is
     * already a non-null empty list, because base-class field initializers run before this
     * constructor body.
     */
    protected AbstractIndicatorStrategy(String type) {
        // initialize indicator items
        initIndicatorItems();
        // initialize display relative options
        initDisplayOptions();
        // set market type data request
        setMarketType(type);

        // set text size
        Resources resources = PConfigurationCore.sApplicationContext.getResources();
        // getDimension returns pixels as a float, and the int cast truncates it, so 14.7 becomes
        // 14. The max and min bounds are fixed literals rather than resources. They go to
        // setAndShrinkTextSize together with the resource-based starting size.
        rightTextSize = (int)resources.getDimension(R.dimen.marketAllIndicatorsRightTextSize);
        rightMaxTextSize = 15;
        rightMinTextSize = 12;
        leftTextSize = (int)resources.getDimension(R.dimen.marketAllIndicatorsLeftTextSize);
        leftMaxTextSize = 15;
        leftMinTextSize = 10;
    }

    // implement in subclass, initialize indicator items.
    public abstract void initIndicatorItems();

    /**
     * Package-private, and called last in the constructor, so the header and row code always see
     * the type passed at construction unless it is set again.
     */
    void setMarketType(String newType) {
        marketType = newType;
    }

    /**
     * Initialize display related options.
     */
    public abstract void initDisplayOptions();

    /**
     * Update Header
     */
    public final void updateHeaders(MarketIndicatorTitleItemHeader headerView,
                                    MarketIndicatorTitleItemHeader headerViewCN) {
        // With no columns nothing is touched, and both headers keep whatever state they had
        // before.
        if (this.indicatorItems.size() > 0) {
            headerView.setIndexNum(this.indicatorItems.size());
            headerViewCN.setIndexNum(this.indicatorItems.size());

            // Both headers get the same arguments for every position from 0 to size-1. The sorted
            // column is marked only after the loop, through setSelectedIndex.
            for (int indexCur = 0; indexCur < this.indicatorItems.size(); indexCur++) {
                IndicatorsItem attrHeaderItem = this.indicatorItems.get(indexCur);
                headerView.setIndexState(indexCur, attrHeaderItem.title, marketType, attrHeaderItem.dataKey, false, attrHeaderItem.clickable);
                headerViewCN.setIndexState(indexCur, attrHeaderItem.title, marketType, attrHeaderItem.dataKey, false, attrHeaderItem.clickable);
            }

            // sortIndex is a column position and sortDesc the direction, both as set by the
            // subclass, usually in initDisplayOptions.
            headerView.setSelectedIndex(sortIndex, sortDesc);
            headerViewCN.setSelectedIndex(sortIndex, sortDesc);
        }
    }

    /**
     * Custom display style
     */
    public void bindValues(AllIndicatorViewHolder viewHolder, MarketIndicatorData data) {
        String dataKey;
        String value;
        Double doubleValue;
        // Columns past index 17 get a null view from getValueView and are skipped silently.
        for (int i = 0; i < this.indicatorItems.size(); i++) {
            TextView valueView = getValueView(viewHolder, i);
            if (valueView == null) {
                continue;
            }
            dataKey = indicatorItems.get(i).dataKey;
            // The value text is shown as given. The shrink call fits it between the right-hand
            // size bounds.
            value = data.getValueByKey(dataKey);

            TextViewUtil.setAndShrinkTextSize(valueView, rightTextSize, value, rightMaxTextSize, rightMinTextSize);

            // Every cell is first reset to the default price colour, so a cell whose field is not
            // coloured never keeps a colour set by an earlier bind.
            valueView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            if (isColoredField(dataKey)) {
                try {
                    // priceRatio and priceChange cells take their colour from both of the row's
                    // ratio and change values, not from their own text alone, so the two cells in
                    // a row get the same colour.
                    if (isRatioOrChangeField(dataKey)) {
                        // Get change text color by change range
                        valueView.setTextColor(PriceUtil.trendColor(data.getValueByKey(getRatioKey()), data.getValueByKey(getChangeKey())));
                    } else {
                        // Other coloured fields, such as speed, are coloured by sign with a
                        // tolerance of 0.000001. For example, 0.0000005 counts as flat and gets
                        // 0.0, while -0.02 gets the -100.0 colour.
                        doubleValue = Double.parseDouble(value);
                        if (doubleValue > 0.000001) {
                            TextViewUtil.updateColorByValue(valueView, 100.0);
                        } else if (doubleValue < -0.000001) {
                            TextViewUtil.updateColorByValue(valueView, -100.0);
                        } else {
                            TextViewUtil.updateColorByValue(valueView, 0.0);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the branches above lands here, including a
                    // NumberFormatException for text such as "+1.23%". The fallback reads the
                    // cell's own text. "0.00" or "0.00%" is flat, "+1.23%" takes the 100.0 colour,
                    // and anything else, such as "-0.50%", takes -100.0.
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

        TextViewUtil.setAndShrinkTextSize(viewHolder.stockNameText, leftTextSize, data.getName(), leftMaxTextSize, leftMinTextSize);
        // "--" stays when building the StockCode or getting its symbol throws, so a bad code never
        // stops the row from binding.
        String symbol = "--";
        try {
            String stockCode = data.getCode();
            StockCode code = new StockCode(stockCode);
            symbol = code.getStockCodeSymbol();
        } catch (Exception e) {
        }
        viewHolder.stockCodeText.setText(symbol.toUpperCase());
    }

    /**
     * Maps a column position to one of the holder's value views: 0 to rightText1, on up to 17 to
     * rightText18. Any other position returns null, which bindValues skips. The method is
     * protected, so a subclass can remap positions.
     */
    protected TextView getValueView(AllIndicatorViewHolder viewHolder, int i) {
        TextView valueView;
        switch (i) {
            case 0:
                valueView = viewHolder.rightText1;
                break;
            case 1:
                valueView = viewHolder.rightText2;
                break;
            case 2:
                valueView = viewHolder.rightText3;
                break;
            case 3:
                valueView = viewHolder.rightText4;
                break;
            case 4:
                valueView = viewHolder.rightText5;
                break;
            case 5:
                valueView = viewHolder.rightText6;
                break;
            case 6:
                valueView = viewHolder.rightText7;
                break;
            case 7:
                valueView = viewHolder.rightText8;
                break;
            case 8:
                valueView = viewHolder.rightText9;
                break;
            case 9:
                valueView = viewHolder.rightText10;
                break;
            case 10:
                valueView = viewHolder.rightText11;
                break;
            case 11:
                valueView = viewHolder.rightText12;
                break;
            case 12:
                valueView = viewHolder.rightText13;
                break;
            case 13:
                valueView = viewHolder.rightText14;
                break;
            case 14:
                valueView = viewHolder.rightText15;
                break;
            case 15:
                valueView = viewHolder.rightText16;
                break;
            case 16:
                valueView = viewHolder.rightText17;
                break;
            case 17:
                valueView = viewHolder.rightText18;
                break;
            default:
                valueView = null;
                break;
        }
        return valueView;
    }

    /**
     * Subclasses can override this key and getChangeKey to point the shared-trend colouring at
     * other data keys.
     */
    protected String getRatioKey() {
        return "priceRatio";
    }

    protected String getChangeKey() {
        return "priceChange";
    }

    protected boolean isRatioOrChangeField(String dataKey) {
        return getRatioKey().equals(dataKey) || getChangeKey().equals(dataKey);
    }

    /**
     * This compares against literal keys, not getRatioKey or getChangeKey. A subclass that changes
     * those keys must also override this method, or its renamed fields will not be coloured at
     * all.
     */
    protected boolean isColoredField(String dataKey) {
        if ("priceRatio".equals(dataKey) || "priceChange".equals(dataKey)
                || "speed".equals(dataKey)) {
            return true;
        }
        return false;
    }

    public static class IndicatorsItem {
        int index;
        String title;
        public String dataKey;
        /** false for a column the header does not sort by (a text column such as the leading stock) */
        boolean clickable;

        /**
         * Defaults clickable to true, so the header can sort by this column.
         */
        public IndicatorsItem(int index, String title, String dataKey) {
            this(index, title, dataKey, true);
        }

        public IndicatorsItem(int index, String title, String dataKey, boolean clickable) {
            this.index = index;
            this.title = title;
            this.dataKey = dataKey;
            this.clickable = clickable;
        }
    }
}
