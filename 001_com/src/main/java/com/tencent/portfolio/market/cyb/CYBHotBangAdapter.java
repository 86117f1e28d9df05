/*
 * Supplies rows for one group of the shared CMarketData.mNewVirtualCYBListItems, picked by
 * selectGroup. Each row shows a stock's icon, name, code and last price, plus one extra figure
 * chosen by the item's showField. Data is read from the shared list on every call, so notifying
 * the adapter after the data changes redraws it. When a stock's type is unknown, the icon comes
 * from a background database lookup, and the result is applied only if the row still belongs to
 * that lookup.
 */
package com.tencent.portfolio.market.cyb;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

import me.grantland.widget.AutofitTextView;

public class CYBHotBangAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Index into mNewVirtualCYBListItems of the group whose sub-items are listed; it starts at 0
     * and changes only when selectGroup finds a match.
     */
    private int selectedIndex;
    private int nameColumnWidth,maxTextSize, minTextSize;

    public CYBHotBangAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        initDefaults();
    }

    /**
     * Scans the groups in order and keeps the first one whose groupDna equals the label. If none
     * matches, or the list is empty, the previous selection stays. TextUtils.equals treats two
     * nulls as equal.
     */
    public void selectGroup(String label) {
        if(CMarketData.shared().mNewVirtualCYBListItems.size() > 0) {
            for(int i=0; i<CMarketData.shared().mNewVirtualCYBListItems.size(); i++) {
                if(TextUtils.equals(CMarketData.shared().mNewVirtualCYBListItems.get(i).groupDna, label)) {
                    this.selectedIndex = i;
                    break;
                }
            }
        }
    }

    public CNewStockData.CHangqingSection getSelectedSection() {
        // Checks the index against the current list size, returning null rather than throwing when
        // the groups are null or have shrunk.
        if(CMarketData.shared().mNewVirtualCYBListItems != null && this.selectedIndex >=0 && this.selectedIndex < CMarketData.shared().mNewVirtualCYBListItems.size()) {
            // The cast expects the selected group's virtualItem to be a CHangqingSection.
            return (CNewStockData.CHangqingSection) CMarketData.shared().mNewVirtualCYBListItems.get(this.selectedIndex).virtualItem;
        }
        return null;
    }

    private void initDefaults() {
        nameColumnWidth = (int) (PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.marketPriceStockInfoNameColWidth));
        maxTextSize = 16;
        minTextSize = 10;
        // Selects the group labelled priceRatio_down if it is present when the adapter is created;
        // otherwise index 0 stays selected.
        selectGroup("priceRatio_down");
    }

    @Override
    public int getViewTypeCount() {
        // All rows share one layout, so there is a single view type.
        return 1;
    }

    @Override
    public int getCount() {
        // Counts the sub-items of the selected group, and gives 0 only when there are no groups at
        // all.
        if (CMarketData.shared().mNewVirtualCYBListItems.size() > 0) {
            return CMarketData.shared().mNewVirtualCYBListItems.get(selectedIndex).subListItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (CMarketData.shared().mNewVirtualCYBListItems.size() > 0 && position >= 0) {
            return CMarketData.shared().mNewVirtualCYBListItems.get(selectedIndex).subListItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each sub-item is a CVirtualListItem that wraps the stock data and a showField code; the
        // code picks what the two value columns display.
        CMarketData.CVirtualListItem virtualItem = (CMarketData.CVirtualListItem) getItem(position);

        ViewHolderItem mItem;
        View rowView = convertView;
        // A cell is inflated only when no recycled view is offered, and its child lookups are
        // cached in the holder kept as the tag.
        if(convertView == null) {
            mItem = new ViewHolderItem();
            rowView = inflater.inflate(R.layout.market_08_listview_cell_item, null);
            mItem.icon = ((ImageView) rowView.findViewById(R.id.imageV_listitem_icon));
            mItem.stockName =  ((TextView) rowView.findViewById(R.id.txt_listitem_stockname));
            mItem.stockCode = ((TextView) rowView.findViewById(R.id.txt_listitem_stockcode));
            mItem.value1 = ((AutofitTextView) rowView.findViewById(R.id.txt_listitem_dsp_value1));
            mItem.value2 = ((AutofitTextView) rowView.findViewById(R.id.txt_listitem_dsp_value2));
            TextBoldWeightUtil.setTextBoldWeight(mItem.value1, 1.2F);
            TextBoldWeightUtil.setTextBoldWeight(mItem.value2, 1.2F);
            rowView.setTag(mItem);
        } else {
            mItem = (ViewHolderItem) convertView.getTag();
        }

        CNewStockData.CHangqingStockData stockData = (CNewStockData.CHangqingStockData) virtualItem.virtualItem;
        // A known stock type sets the icon at once and clears the icon's tag. A lookup still
        // running for an earlier row on this recycled view then no longer matches and leaves the
        // icon alone. An unknown type starts that lookup instead.
        if (mItem.icon != null && stockData.mStockCode != null) {
            if (stockData.mStockType != null && !stockData.mStockType.isEmpty()) {
                mItem.icon.setTag(null);
                if (stockData.isHSGP_A_CYB()) {
                    mItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_cyb));
                } else {
                    mItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                }
            } else {
                updateStockIcon(stockData, mItem);
            }
        }

        if (mItem.stockName != null) {
            TextViewUtil.setAndShrinkTextSize(mItem.stockName, nameColumnWidth, stockData.mStockName, maxTextSize, minTextSize);
        }

        if (mItem.stockCode != null) {
            mItem.stockCode.setText(stockData.mStockCode != null ? stockData.mStockCode.toString(11) : "--");
        }
        if (mItem.value1 != null) {
            // Codes 1 to 5 color the last price by the trend of movePrice and movePercent. Code 0
            // and any other code show it in gray, while for code 0 the change percent in the
            // second column takes the trend color.
            if (virtualItem.showField == 1
                    || virtualItem.showField == 2
                    || virtualItem.showField == 4
                    || virtualItem.showField == 5
                    || virtualItem.showField == 3) {
                mItem.value1.setTextColor(PriceUtil.trendColor(stockData.movePrice,
                        stockData.movePercent));
                mItem.value1.setText(stockData.lastPrice.toString());
            } else {
                mItem.value1.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                mItem.value1.setText(stockData.lastPrice.toString());
            }
        }

        if (mItem.value2 != null) {
            // The text stays "--" when the chosen field is null or showField is outside 0 to 5.
            String percentStr = "--";
            // Code 0 shows movePercent, 1 exchangeRate, 2 vibrateRate, 4 volumeRatio, 5 riseSpeed
            // and 3 cje; only code 0 uses the trend color.
            if (virtualItem.showField == 0) {
                percentStr = stockData.movePercent.toPStringP();
                mItem.value2.setTextColor(PriceUtil.trendColor(stockData.movePrice,
                        stockData.movePercent));
            } else if (virtualItem.showField == 1) {
                if (stockData.exchangeRate != null) {
                    percentStr = stockData.exchangeRate.toStringP();
                }
                mItem.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (virtualItem.showField == 2) {
                if (stockData.vibrateRate != null) {
                    percentStr = stockData.vibrateRate.toStringP();
                }
                mItem.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (virtualItem.showField == 4) {
                if (stockData.volumeRatio != null) {
                    percentStr = stockData.volumeRatio.toString();
                }
                mItem.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (virtualItem.showField == 5) {
                if (stockData.riseSpeed != null) {
                    percentStr = stockData.riseSpeed.toPStringP();
                }
                mItem.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (virtualItem.showField == 3) {
                // cje must be non-null and flagged normal. Its value is multiplied by 10000 before
                // formatting, so 12.5 is passed on as 125000.
                if (stockData.cje != null && stockData.cje.isNormal) {
                    percentStr = TextViewUtil.toHundredMillionAnd2Dot(stockData.cje.doubleValue * 10000);
                }
                mItem.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            }

            mItem.value2.setText(percentStr);
        }

        return rowView;
    }

    /**
     * Cancels any lookup already tied to this icon, then tags the icon with a new task keyed by
     * the stock code and runs it in the background.
     */
    private void updateStockIcon(final CNewStockData.CHangqingStockData stockData, final ViewHolderItem mItem) {
        if (mItem.icon.getTag() instanceof TPBackgroundTask) {
            TPBackgroundTask oldTag = (TPBackgroundTask) mItem.icon.getTag();
            oldTag.cancel(true);
        }

        TPBackgroundTask task = new TPBackgroundTask(stockData.getStockCodeStr()) {
            @Override
            protected Object doWork() throws Exception {
                // The return value is discarded, and onCompletion reads the type back through the
                // same stockData object.
                SmartDBDataModel.shared().queryStockTypeInDB(stockData);
                return null;
            }

            @Override
            protected void onCompletion(Object result, Throwable error, boolean cancelled) {
                // Applies the icon only if the tag is still a task with the same id, that is the
                // same stock code. A recycled row now showing another stock, or one whose tag was
                // cleared, is left untouched.
                if (mItem.icon.getTag() instanceof TPBackgroundTask && TextUtils.equals(((TPBackgroundTask) mItem.icon.getTag()).getTaskId(), getTaskId())) {
                    if (stockData.isHSGP_A_CYB()) {
                        mItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_cyb));
                    } else {
                        mItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                    }
                }
            }
        };
        // The tag is set before the task is started, so the id check in onCompletion has something
        // to match.
        mItem.icon.setTag(task);
        TPThreadService.getInst().runBackgroundTask(task);
    }

    /**
     * Caches the five child views of one cell and is stored as the row's tag, so recycled rows
     * skip findViewById.
     */
    public final class ViewHolderItem {
        public ImageView icon;
        public TextView stockName;
        public TextView stockCode;
        public AutofitTextView value1;
        public AutofitTextView value2;
    }
}
