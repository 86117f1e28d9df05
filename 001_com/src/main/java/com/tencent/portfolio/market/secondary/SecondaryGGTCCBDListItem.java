/*
 * Shows shareholding rows for a list chosen by the content string. The header's two sortable
 * columns, share count and holding ratio, get sort keys picked by the content prefix. Each row is
 * built by the quotes-row template and then rebound with a market icon, name, code, formatted
 * share count and ratio. Among these list items, only this header uses layout mode 4.
 */
package com.tencent.portfolio.market.secondary;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;

public class SecondaryGGTCCBDListItem extends SecondaryListItem {

    /**
     * A copy of the constructor's content, read by configureHeader to pick the family of sort
     * keys.
     */
    String dataKey;

    public SecondaryGGTCCBDListItem(String content) {
        super(content);
        this.dataKey = content;
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(4);
        header.setColumnWeights(3, new int[]{30, 15, 20});
        header.setBlockTitle(0, "股票名称");
        String type1Ascend,type1Descend,type2Ascend,type2Descend;
        // Prefixes are tested in order, ccbd/ggt and then ccbd/sgt; a null key or any other prefix
        // falls back to the hgt keys. For example, a key starting "ccbd/sgt" yields
        // ccbd/sgt/cgs/desc for block 1. In each pair the desc key is passed first.
        if (dataKey != null && dataKey.startsWith("ccbd/ggt")) {
             type1Ascend = "ccbd/ggt/cgs/desc";
             type1Descend = "ccbd/ggt/cgs/asc";
             type2Ascend = "ccbd/ggt/zb/desc";
             type2Descend = "ccbd/ggt/zb/asc";
        } else if (dataKey != null && dataKey.startsWith("ccbd/sgt")) {
             type1Ascend = "ccbd/sgt/cgs/desc";
             type1Descend = "ccbd/sgt/cgs/asc";
             type2Ascend = "ccbd/sgt/zb/desc";
             type2Descend = "ccbd/sgt/zb/asc";
        } else {
             type1Ascend = "ccbd/hgt/cgs/desc";
             type1Descend = "ccbd/hgt/cgs/asc";
             type2Ascend = "ccbd/hgt/zb/desc";
             type2Descend = "ccbd/hgt/zb/asc";
        }
        header.setToggleBlock(1, new String[]{"持股数","持股数"}, false, new String[]{type1Ascend,type1Descend});
        header.setToggleBlock(2, new String[]{"持股比例","持股比例"}, false, new String[]{type2Ascend,type2Descend});
    }

    @Override
    public View createItemView(LayoutInflater inflater,
                               View convertView,
                               CNewStockData.CCollectionItemData collectionData,
                               CNewStockData.CHangqingStockData stockData) {
        View view = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, collectionData, stockData);
        ViewHolderQuotesItem holder = (ViewHolderQuotesItem) view.getTag();

        // ico
        if (holder.iconView != null) {
            // Checks run in order and the first match wins. A null code hides the icon, market
            // type 2 is tested before the SH and SZ checks, and any other code also hides it.
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            if (stockData.mStockCode == null) {
                holder.iconView.setVisibility(View.INVISIBLE);
            } else if (stockData.mStockCode.getMarketType() == 2) {
                // hk stock
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(
                        SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
            } else if (stockData.mStockCode.isSH()){
                // sh stock
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(
                        SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
            } else if (stockData.mStockCode.isSZ()){
                // sz stock
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(
                        SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
            }  else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        }

        // name
        if (holder.stockNameView != null) {
            // Shrunk to fit hsBlockNameWidth, between the normal and minimum quote text sizes.
            TextViewUtil.setAndShrinkTextSize(
                    holder.stockNameView,
                    SecondaryViewHolderTemplate.hsBlockNameWidth,
                    stockData.mStockName,
                    SecondaryViewHolderTemplate.quotesNameTextSize,
                    SecondaryViewHolderTemplate.quotesMinTextSize);
        }

        // code
        if (holder.stockCodeView != null) {
            // A null code shows empty text so a recycled row does not show a stale code.
            if (stockData.mStockCode == null) {
                holder.stockCodeView.setText("");
            } else {
                holder.stockCodeView.setText(stockData.mStockCode.toString(11));
            }
        }

        // holding count
        if (holder.dspValue1View != null) {
            // TextUtils.isEmpty treats null and empty alike, so both show "--". Otherwise the raw
            // ccs string is passed to formatLargeNumber, and the share unit is appended.
            if (TextUtils.isEmpty(stockData.ccs)) {
                holder.dspValue1View.setText("--");
            } else {
                String countStr = CJLNumTextUtil.getInstance().formatLargeNumber(stockData.ccs);
                holder.dspValue1View.setText(countStr + "股");
            }
        }

        // holding ratio
        if (holder.dspValue2View != null) {
            // The same null-or-empty rule applies; a present ccrate is shown as given with "%"
            // appended, with no rounding here.
            if (TextUtils.isEmpty(stockData.ccrate)) {
                holder.dspValue2View.setText("--");
            } else {
                holder.dspValue2View.setText(stockData.ccrate + "%");
            }
        }

        return view;
    }
}
