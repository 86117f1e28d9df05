/*
 * Lists stocks of the Stock Connect channels and tells them apart by the prefix of dataPath: hgt,
 * sgt, ggt and ggtsz. configureHeader picks the change-percent toggle paths for the channel.
 * createItemView chooses the market badge from the same dataPath, then fills name, code, latest
 * price and a change percent coloured by PriceUtil.trendColor. Both methods read dataPath afresh
 * on each call.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

/**
 * 沪深港通
 */
public class SecondaryHsHkBothItem extends SecondaryListItem {

    public SecondaryHsHkBothItem(String dataPath) {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        header.setColumnWeights(3, new int[]{30, 15, 20});
        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "最新价");
        // hgt and sgt are matched by prefix, while ggt and ggtsz are matched only by their exact
        // desc or asc paths. "ggtsz/desc" fails the ggt equality test and reaches its own branch;
        // a path matching none of the four tests sets no toggle block.
        if (dataPath.startsWith("hgt")) {
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"hgt/desc", "hgt/asc"});
        } else if (dataPath.equals("ggt/desc") || dataPath.equals("ggt/asc")) {
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"ggt/desc", "ggt/asc"});
        } else if (dataPath.startsWith("sgt")) {
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"sgt/desc", "sgt/asc"});
        } else if (dataPath.equals("ggtsz/desc") || dataPath.equals("ggtsz/asc")) {
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"ggtsz/desc", "ggtsz/asc"});
        }
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData ccid, CNewStockData.CHangqingStockData chsd) {
        View v = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, ccid, chsd);
        ViewHolderQuotesItem listItem = (ViewHolderQuotesItem) v.getTag();
        if (listItem.iconView != null) {
            // Badge choice: a path starting with hgt gets the _sh drawable, sgt the _sz drawable,
            // and every other path, including ggt and ggtsz, the _hk drawable. Each branch also
            // sets VISIBLE, so a recycled row never keeps a hidden badge.
            if (dataPath.startsWith("hgt")) {
                listItem.iconView.setVisibility(View.VISIBLE);
                listItem.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
            } else if (dataPath.startsWith("sgt")) {
                listItem.iconView.setVisibility(View.VISIBLE);
                listItem.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
            } else {
                listItem.iconView.setVisibility(View.VISIBLE);
                listItem.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
            }
        }
        // 名称
        if (listItem.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(listItem.stockNameView, SecondaryViewHolderTemplate.hsBlockNameWidth, chsd.mStockName, SecondaryViewHolderTemplate.quotesNameTextSize, SecondaryViewHolderTemplate.quotesMinTextSize);
        }
        // 代码
        if (listItem.stockCodeView != null) {
            if (chsd.mStockCode == null) {
                listItem.stockCodeView.setText("");
            } else {
                listItem.stockCodeView.setText(chsd.mStockCode.toString(11));
            }
        }
        // 最新价
        if (listItem.dspValue1View != null) {
            listItem.dspValue1View.setText(chsd.lastPrice.toString());
        }
        // 涨跌幅
        if (listItem.dspValue2View != null) {
            listItem.dspValue2View.setText(chsd.movePercent.toPStringP());
            // The colour is computed from both movePercent and movePrice by PriceUtil.trendColor
            // instead of TextViewUtil.updateColorByValue. Only this column gets a colour call; the
            // latest price above is set as text alone.
            listItem.dspValue2View.setTextColor(PriceUtil.trendColor(chsd.movePercent, chsd.movePrice));
        }
        return v;
    }
}
