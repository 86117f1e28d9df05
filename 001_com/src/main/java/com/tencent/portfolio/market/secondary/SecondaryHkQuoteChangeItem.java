/*
 * Serves the Hong Kong main-board and GEM secondary lists, which can be sorted by change percent
 * or by turnover. dataPath is compared against eight exact strings combining market (main_ or
 * gem_), sort key (plain or _amount) and direction (_desc or _asc). configureHeader uses it to set
 * up the toggle blocks for the current list. createItemView fills a four-column row: name and
 * code, latest price, change percent and turnover. Turnover goes in dspValue3View, which the
 * three-column items never touch.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 港股主板、创业板二级列表
 */
public class SecondaryHkQuoteChangeItem extends SecondaryListItem {

    public SecondaryHkQuoteChangeItem(String dataPath) {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        // Four blocks here, weighted 30 and then three times 18, to make room for the extra
        // turnover column.
        header.setColumnWeights(4, new int[]{30, 18, 18, 18});
        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "最新价");
        // Only exact matches are handled; any other dataPath leaves blocks 2 and 3 without toggle
        // setup. In the two-call branches the block for the key named by dataPath is configured
        // last. So block 2 follows block 3 when sorting by change percent, and block 3 follows
        // block 2 when sorting by turnover.
        if (dataPath.equals("main_all_desc")) {
            // 主板-涨跌幅排序
            header.setToggleBlock(3, new String[]{"成交额", "成交额"}, false, new String[]{"main_all_amount_desc", "main_all_amount_asc"});
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"main_all_desc", "main_all_asc"});
        } else if (dataPath.equals("main_all_asc")) {
            // 主板-涨跌幅排序
            header.setToggleBlock(3, new String[]{"成交额", "成交额"}, false, new String[]{"main_all_amount_desc", "main_all_amount_asc"});
            // main_all_asc differs from main_all_desc only in the flag passed for block 2, true
            // instead of false.
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, true, new String[]{"main_all_desc", "main_all_asc"});
        } else if (dataPath.equals("main_all_amount_desc")) {
            // 主板-成交额排序
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, true, new String[]{"main_all_desc", "main_all_asc"});
            header.setToggleBlock(3, new String[]{"成交额", "成交额"}, false, new String[]{"main_all_amount_desc", "main_all_amount_asc"});
        } else if (dataPath.equals("main_all_amount_asc")) {
            // 主板-成交额排序
            header.setToggleBlock(2, new String[]{"成交额", "成交额"}, true, new String[]{"main_all_amount_desc", "main_all_amount_asc"});
        } else if (dataPath.equals("gem_all_desc")) {
            // 创业板-涨跌幅排序
            header.setToggleBlock(3, new String[]{"成交额", "成交额"}, false, new String[]{"gem_all_amount_desc", "gem_all_amount_asc"});
            // The gem branches repeat the main ones with gem_ prefixed paths and the same call
            // order per branch.
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"gem_all_desc", "gem_all_asc"});
        } else if (dataPath.equals("gem_all_asc")) {
            // 创业板-涨跌幅排序
            header.setToggleBlock(3, new String[]{"成交额", "成交额"}, false, new String[]{"gem_all_amount_desc", "gem_all_amount_asc"});
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, true, new String[]{"gem_all_desc", "gem_all_asc"});
        } else if (dataPath.equals("gem_all_amount_desc")) {
            // 创业板-成交额排序
            header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"gem_all_desc", "gem_all_asc"});
            header.setToggleBlock(3, new String[]{"成交额", "成交额"}, false, new String[]{"gem_all_amount_desc", "gem_all_amount_asc"});
        } else if (dataPath.equals("gem_all_amount_asc")) {
            // 创业板-成交额排序
            header.setToggleBlock(2, new String[]{"成交额", "成交额"}, true, new String[]{"gem_all_amount_desc", "gem_all_amount_asc"});
        }
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData ccid, CNewStockData.CHangqingStockData chsd) {
        // Rows come from the shared quotes template; the tag cast assumes it attached a
        // ViewHolderQuotesItem.
        View v = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, ccid, chsd);
        ViewHolderQuotesItem listItem = (ViewHolderQuotesItem) v.getTag();
        if (listItem.iconView != null) {
            listItem.iconView.setVisibility(View.VISIBLE);
            listItem.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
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
        if (listItem.dspValue1View != null) {
            // The latest price is coloured by movePrice, the same value that colours the change
            // column below.
            TextViewUtil.updateColorByValue(listItem.dspValue1View, chsd.movePrice.doubleValue);
            listItem.dspValue1View.setText(chsd.lastPrice.toString());
        }
        // 涨跌幅
        if (listItem.dspValue2View != null) {
            listItem.dspValue2View.setText(chsd.movePercent.toPStringP());
            TextViewUtil.updateColorByValue(listItem.dspValue2View, chsd.movePrice.doubleValue);
        }
        // 成交额
        if (listItem.dspValue3View != null) {
            // The fourth view is made VISIBLE on every bind and given the fixed price colour. Its
            // text comes from TextViewUtil.toHundredMillion applied to cje.
            listItem.dspValue3View.setVisibility(View.VISIBLE);
            listItem.dspValue3View.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            listItem.dspValue3View.setText(TextViewUtil.toHundredMillion(chsd.cje.doubleValue));
        }
        return v;
    }
}
