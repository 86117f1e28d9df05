/*
 * Supplies list rows for one of two fund lists, on-site (type 0) or off-site (type 1). It reads
 * them from the shared CMarketData.mCYBFundInfos on every call rather than keeping its own copy.
 * setFundType picks which list getCount, getItem, getView and getStockDataList read, so changing
 * the type and then notifying the adapter switches the whole list. Each row reuses one inflated
 * cell through a ViewHolderItem kept in the row view's tag, and only the item class and icon
 * differ between the two types.
 */
package com.tencent.portfolio.market.cyb;

import android.content.Context;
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
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class CYBFundAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * 0 means on-site funds and 1 means off-site; every read of the shared data branches on this
     * value, and any other value yields no rows.
     */
    private int fundType;
    /**
     * Pixel width given to the name column, and the bounds the name text may shrink between; all
     * three are set once in initDefaults.
     */
    private int nameColumnWidth,maxTextSize, minTextSize;

    public CYBFundAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        initDefaults();
    }

    private void initDefaults() {
        // getDimension returns a float in pixels and the cast truncates it, so 120.7 becomes 120.
        nameColumnWidth = (int) (PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.marketPriceStockInfoNameColWidth));
        maxTextSize = 16;
        minTextSize = 10;
        // A new adapter starts on the on-site list until setFundType is called with the off-site
        // key.
        setFundType("onsite_fund");
    }

    public int getFundType() {
        return fundType;
    }

    /**
     * Maps the two known keys to 0 and 1. Any other string, including null, leaves the current
     * type as it was, because equals is called on the literal.
     */
    public void setFundType(String fundType) {
        if ("onsite_fund".equals(fundType)){
            this.fundType = 0;
        } else if ("offsite_fund".equals(fundType)){
            this.fundType = 1;
        }
    }

    /**
     * Builds a new list of the BaseStockData held by each fund of the current type, in list order.
     * It returns an empty list when the shared fund info or the chosen sub-list is null.
     */
    public ArrayList<BaseStockData> getStockDataList(){
        ArrayList<BaseStockData> stockDataArrayList = new ArrayList<>();
        if(CMarketData.shared().mCYBFundInfos != null) {
            switch (this.fundType) {
                case 0:
                    if(CMarketData.shared().mCYBFundInfos.onSiteFunds != null) {
                        for (OnSiteFundInfoDetail info : CMarketData.shared().mCYBFundInfos.onSiteFunds) {
                            stockDataArrayList.add(info.mStockData);
                        }
                    }
                    break;
                case 1:
                    if(CMarketData.shared().mCYBFundInfos.offSiteFunds != null) {
                        for (OffSiteFundInfoDetail info : CMarketData.shared().mCYBFundInfos.offSiteFunds) {
                            stockDataArrayList.add(info.mStockData);
                        }
                    }
                    break;

            }
        }
        return stockDataArrayList;
    }

    @Override
    public int getCount() {
        // Reads the size straight from the shared lists on each call, so notifying the adapter
        // after the data is replaced is enough to resize the rows. An empty list or an unknown
        // type gives 0.
        switch(fundType) {
            case 0:
                if(CMarketData.shared().mCYBFundInfos.onSiteFunds.size() > 0) {
                    return CMarketData.shared().mCYBFundInfos.onSiteFunds.size();
                }
                break;
            case 1:
                if(CMarketData.shared().mCYBFundInfos.offSiteFunds.size() > 0) {
                    return CMarketData.shared().mCYBFundInfos.offSiteFunds.size();
                }
                break;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        switch(fundType) {
            case 0:
                // Accepts only 0 to size minus 1; with three funds, position 3 falls through and
                // the method returns null.
                if(CMarketData.shared().mCYBFundInfos.onSiteFunds.size() > 0 && position >= 0 && position <= CMarketData.shared().mCYBFundInfos.onSiteFunds.size() - 1) {
                    return CMarketData.shared().mCYBFundInfos.onSiteFunds.get(position);
                }
                break;
            case 1:
                if(CMarketData.shared().mCYBFundInfos.offSiteFunds.size() > 0 && position >= 0 && position <= CMarketData.shared().mCYBFundInfos.offSiteFunds.size() - 1) {
                    return CMarketData.shared().mCYBFundInfos.offSiteFunds.get(position);
                }
                break;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem mItem;
        View rowView = convertView;
        // A cell is inflated only when no recycled view is offered. Its child views are looked up
        // once and cached in a holder stored as the tag, which the else branch reads back.
        if(convertView == null) {
            mItem = new ViewHolderItem();
            // With a null parent, layout_ attributes on the cell's root element are not applied.
            rowView = inflater.inflate(R.layout.market_08_listview_cell_item, null);
            mItem.icon = ((ImageView) rowView.findViewById(R.id.imageV_listitem_icon));
            mItem.stockName =  ((AutofitTextView) rowView.findViewById(R.id.txt_listitem_stockname));
            mItem.stockCode = ((TextView) rowView.findViewById(R.id.txt_listitem_stockcode));
            mItem.value1 = ((AutofitTextView) rowView.findViewById(R.id.txt_listitem_dsp_value1));
            mItem.value2 = ((AutofitTextView) rowView.findViewById(R.id.txt_listitem_dsp_value2));
            TextBoldWeightUtil.setTextBoldWeight(mItem.value1, 1.2F);
            TextBoldWeightUtil.setTextBoldWeight(mItem.value2, 1.2F);
            // Bounds the autofit name view to the same 10 to 16 range that setAndShrinkTextSize
            // uses below.
            mItem.stockName.setMaxTextSize(maxTextSize);
            mItem.stockName.setMinTextSize(minTextSize);
            rowView.setTag(mItem);
        } else {
            mItem = (ViewHolderItem) convertView.getTag();
        }

        // Both cases show the name, the formatted code, the fund value in a fixed gray, and zdf
        // formatted with toPStringP. They differ only in the item class that is cast to and the
        // icon drawable.
        switch (fundType) {
            case 0: {
                OnSiteFundInfoDetail item = (OnSiteFundInfoDetail) getItem(position);
                if (mItem.icon != null) {
                    mItem.icon.setVisibility(View.VISIBLE);
                    mItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_onsite_fund));
                }
                if (mItem.stockName != null) {
                    // Passes the fixed column width so the helper can shrink the name from size 16
                    // down to no less than 10 to fit.
                    TextViewUtil.setAndShrinkTextSize(mItem.stockName, nameColumnWidth, item.name, this.maxTextSize, this.minTextSize);
                }
                if (mItem.stockCode != null) {
                    mItem.stockCode.setText(new StockCode(item.code).toString(11));
                }
                if (mItem.value1 != null) {
                    mItem.value1.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                    mItem.value1.setText(item.fund_value.toString());
                }
                if (mItem.value2 != null) {
                    String valueTmpStr = item.zdf.toPStringP();
                    // The color comes from zdf's numeric value and the text from its formatted
                    // string, so both follow the same field.
                    TextViewUtil.updateColorByValue(mItem.value2, item.zdf.doubleValue);
                    mItem.value2.setText(valueTmpStr);
                }
            }
            break;
            case 1:{
                OffSiteFundInfoDetail item = (OffSiteFundInfoDetail) getItem(position);
                if(mItem.icon != null)
                {
                    mItem.icon.setVisibility(View.VISIBLE);
                    mItem.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_offsite_fund));
                }

                if(mItem.stockName != null)
                {
                    TextViewUtil.setAndShrinkTextSize(mItem.stockName,nameColumnWidth,item.name,maxTextSize,minTextSize);
                }
                if(mItem.stockCode != null)
                {
                    mItem.stockCode.setText(new StockCode(item.code).toString(11));
                }

                if(mItem.value1 != null)
                {
                    mItem.value1.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                    mItem.value1.setText(item.fund_value.toString());
                }

                if(mItem.value2 != null)
                {
                    String valueTmpStr = item.zdf.toPStringP();
                    TextViewUtil.updateColorByValue(mItem.value2,item.zdf.doubleValue);
                    mItem.value2.setText(valueTmpStr);
                }

            }
            break;

        }

        return rowView;
    }



    /**
     * Caches the five child views of one cell and is stored as the row's tag, so recycled rows
     * skip findViewById. stockName is typed as AutofitTextView so its size bounds can be set.
     */
    public final class ViewHolderItem {
        public ImageView icon;
        public AutofitTextView stockName;
        public TextView stockCode;
        public AutofitTextView value1,value2;
    }

}
