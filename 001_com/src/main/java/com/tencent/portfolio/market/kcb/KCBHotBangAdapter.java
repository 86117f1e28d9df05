/*
 * Shows one ranking group at a time from CMarketData.shared().mNewVirtualKCBListItems, where each
 * group has a groupDna key, a section object and its own subListItems. selectGroup finds a group
 * by key and stores its index. getCount, getItem and getCurrentSection all read the shared
 * singleton through that index, so calling selectGroup and then notifyDataSetChanged switches the
 * visible ranking. getView binds each sub-item's CHangqingStockData into the common market cell,
 * and the item's showField decides which figure fills the second value column and how both value
 * columns are colored.
 */
package com.tencent.portfolio.market.kcb;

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
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

import me.grantland.widget.AutofitTextView;

public class KCBHotBangAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int maxNameTextSize;
    private int minNameTextSize;
    private int nameColumnWidth = 0;
    /**
     * Index into mNewVirtualKCBListItems of the group on show. It stays 0 until a group with a
     * matching key is found.
     */
    private int selectedGroupIndex = 0;

    public KCBHotBangAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        initConfig();
    }

    /**
     * Scans in order and stops at the first group whose groupDna equals the key, and
     * TextUtils.equals treats two nulls as equal. If no group matches or the list is empty, the
     * old index is kept, so an unknown key leaves the current ranking showing.
     */
    public void selectGroup(String groupDna) {
        if(CMarketData.shared().mNewVirtualKCBListItems.size() > 0){
            for (int i = 0; i < CMarketData.shared().mNewVirtualKCBListItems.size(); i++) {
                if (TextUtils.equals(CMarketData.shared().mNewVirtualKCBListItems.get(i).groupDna, groupDna)) {
                    selectedGroupIndex = i;
                    return;
                }
            }
        }
    }

    public CNewStockData.CHangqingSection getCurrentSection() {
        // Unlike getCount and getItem, this checks the list for null and the index for range, and
        // returns null when the selected group does not exist yet.
        if(CMarketData.shared().mNewVirtualKCBListItems != null && selectedGroupIndex >=0 && selectedGroupIndex < CMarketData.shared().mNewVirtualKCBListItems.size()) {
            // The group's virtualItem is cast to a section, so each top-level group is expected to
            // carry a CHangqingSection.
            return (CNewStockData.CHangqingSection) CMarketData.shared().mNewVirtualKCBListItems.get(this.selectedGroupIndex).virtualItem;
        } else
            return null;
    }

    private void initConfig() {
        nameColumnWidth = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.marketPriceStockInfoNameColWidth);
        this.maxNameTextSize = 16;
        this.minNameTextSize = 10;
        // This runs in the constructor, so the default group is found only if the shared list is
        // already filled. Otherwise the index stays 0 until selectGroup is called again.
        this.selectGroup("priceRatio_down");
    }

    @Override
    public int getCount() {
        if(CMarketData.shared().mNewVirtualKCBListItems.size() > 0){
            // The row count is the size of the selected group's own subListItems, not the number
            // of groups.
            return CMarketData.shared().mNewVirtualKCBListItems.get(selectedGroupIndex).subListItems.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (CMarketData.shared().mNewVirtualKCBListItems.size() > 0 && position >= 0) {
            return CMarketData.shared().mNewVirtualKCBListItems.get(selectedGroupIndex).subListItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same cell layout, so one view type lets any recycled row be reused
        // for any position.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CMarketData.CVirtualListItem item = (CMarketData.CVirtualListItem) getItem(position);
        ViewHolderItem holder;
        if (convertView == null) {
            holder = new ViewHolderItem();
            convertView = inflater.inflate(R.layout.market_08_listview_cell_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageV_listitem_icon);
            holder.stockName = (TextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holder.stockCode = (TextView) convertView.findViewById(R.id.txt_listitem_stockcode);
            holder.value1 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holder.value2 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value2);
            TextBoldWeightUtil.setBoldWeight(holder.value1, 1.2f);
            TextBoldWeightUtil.setBoldWeight(holder.value2, 1.2f);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolderItem) convertView.getTag();
        }

        // Each sub-item wraps a CHangqingStockData, which supplies every figure shown below.
        CNewStockData.CHangqingStockData itemInfo = (CNewStockData.CHangqingStockData)item.virtualItem;
        if (holder.icon != null) {
            holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
        }
        if (holder.stockName != null) {
            TextViewUtil.setAndShrinkTextSize(holder.stockName,nameColumnWidth,itemInfo.mStockName,maxNameTextSize,minNameTextSize);
        }
        if (holder.stockCode != null) {
            // Shows "--" when the stock code is absent.
            holder.stockCode.setText(itemInfo.mStockCode != null ? itemInfo.mStockCode.toString(11) : "--");
        }
        if (holder.value1 != null) {
            // For showField 1 to 5, the last price takes the trend color from movePrice and
            // movePercent. For 0 or any other value it is gray, and in case 0 the trend color goes
            // to the percent column instead.
            if(item.showField == 1 || item.showField == 2
                    || item.showField == 4 || item.showField == 5 || item.showField == 3) {
                holder.value1.setTextColor(PriceUtil.trendColor(itemInfo.movePrice, itemInfo.movePercent));
                holder.value1.setText(itemInfo.lastPrice.toString());
            }else {
                holder.value1.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                holder.value1.setText(itemInfo.lastPrice.toString());
            }
        }
        if (holder.value2 != null) {
            String value;
            // showField picks the second column: 0 is the change percent, 1 exchangeRate, 2
            // vibrateRate, 3 cje, 4 volumeRatio and 5 riseSpeed. Each of fields 1 to 5 shows "--"
            // when it is null.
            if(item.showField == 0) {
                value = itemInfo.movePercent.toPStringP();
                holder.value2.setTextColor(PriceUtil.trendColor(itemInfo.movePrice, itemInfo.movePercent));
            } else if (item.showField == 1){
                value = itemInfo.exchangeRate != null ? itemInfo.exchangeRate.toStringP() : "--";
                holder.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (item.showField == 2) {
                value = itemInfo.vibrateRate != null ? itemInfo.vibrateRate.toStringP() : "--";
                holder.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (item.showField == 4) {
                value = itemInfo.volumeRatio != null ? itemInfo.volumeRatio.toString() : "--";
                holder.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            }else if (item.showField == 5) {
                value = itemInfo.riseSpeed != null ? itemInfo.riseSpeed.toPStringP() : "--";
                holder.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            } else if (item.showField == 3) {
                // cje is shown only when it is present and isNormal, and toHundredMillionAnd2Dot
                // formats its double value.
                value = itemInfo.cje != null && itemInfo.cje.isNormal ? TextViewUtil.toHundredMillionAnd2Dot(itemInfo.cje.doubleValue) : "--";
                holder.value2.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            }else {
                // An unknown showField sets no color, so the text keeps the color left from the
                // row this view was recycled from.
                value = "--";
            }
            holder.value2.setText(value);
        }
        return convertView;
    }

    /**
     * Same holder shape as the fund adapter, but here the name is a plain TextView with no autofit
     * limits set on it.
     */
    public final class ViewHolderItem {
        public ImageView icon;
        public TextView stockName;
        public TextView stockCode;
        public AutofitTextView value1;
        public AutofitTextView value2;
    }


}
