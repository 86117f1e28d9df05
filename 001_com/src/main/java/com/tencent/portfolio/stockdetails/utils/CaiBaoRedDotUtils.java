/*
 * Shows or hides a red dot on one item of two tool bars for a stock. It compares the stock's
 * current tag value from StockTagData with the value last saved under "stock_top_caibao_" plus the
 * stock code. The dot shows only when the current value is non-empty and differs from the saved
 * one. saveCaibaoState stores the current value under the same key, so later updates hide the dot
 * until the tag value changes again. The two update methods share one logic for the two tool bar
 * classes.
 */
package com.tencent.portfolio.stockdetails.utils;

import android.text.TextUtils;
import android.view.View;

import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.StockTagData;
import com.tencent.portfolio.utils.TPPreferenceUtil;

/**
 * 处理去财报小红点问题
 */
public class CaiBaoRedDotUtils {

    /**
     * 更新节点显示
     *
     * @param toolsBar 工具条
     * @param tagPosition 需要显示小红点的节点
     * @param stockData 当前股票信息
     */
    public static void updateToolsBarRedDot(ToolsBar toolsBar, ToolsBar fastToolsBar, int tagPosition, BaseStockData stockData) {
        if (stockData == null) {
            return;
        }
        // The position is checked only against toolsBar's item count, so fastToolsBar must have an
        // item at the same index.
        if (toolsBar == null || tagPosition < 0 || tagPosition >= toolsBar.getItemCount()) return;
        if (fastToolsBar == null) return;

        // The same code string builds the preference key in all three methods, so stored and read
        // keys match.
        String stockCode = stockData.mStockCode.toString(12);
        String stockTagCaiBao = StockTagData.getInstance().getExtra(stockCode);

        // When nothing has been saved, the default "" differs from any non-empty tag value, so the
        // dot shows the first time.
        String savedCaiBaoState = TPPreferenceUtil.getString("stock_top_caibao_" + stockCode, "");
        if (!TextUtils.isEmpty(stockTagCaiBao) && !stockTagCaiBao.equals(savedCaiBaoState)) {
            toolsBar.setItemPromote(tagPosition, View.VISIBLE);
            fastToolsBar.setItemPromote(tagPosition, View.VISIBLE);
        } else {
            toolsBar.setItemPromote(tagPosition, View.GONE);
            fastToolsBar.setItemPromote(tagPosition, View.GONE);
        }
    }

    /**
     * Same checks and decision as updateToolsBarRedDot, applied to ScrollableToolsBar instances.
     */
    public static void updateScrollableToolsBarRedDot(ScrollableToolsBar toolsBar, ScrollableToolsBar fastToolsBar, int tagPosition, BaseStockData stockData) {
        if (stockData == null) {
            return;
        }
        if (toolsBar == null || tagPosition < 0 || tagPosition >= toolsBar.getItemCount()) return;
        if (fastToolsBar == null) return;

        String stockCode = stockData.mStockCode.toString(12);
        String stockTagCaiBao = StockTagData.getInstance().getExtra(stockCode);
        String savedCaiBaoState = TPPreferenceUtil.getString("stock_top_caibao_" + stockCode, "");
        if (!TextUtils.isEmpty(stockTagCaiBao) && !stockTagCaiBao.equals(savedCaiBaoState)) {
            toolsBar.setItemPromote(tagPosition, View.VISIBLE);
            fastToolsBar.setItemPromote(tagPosition, View.VISIBLE);
        } else {
            toolsBar.setItemPromote(tagPosition, View.GONE);
            fastToolsBar.setItemPromote(tagPosition, View.GONE);
        }
    }


    /**
     * 保存当前股票的财报状态
     *
     * @param stockData
     */
    public static void saveCaibaoState(BaseStockData stockData) {
        if (stockData == null) {
            return;
        }
        String stockCode = stockData.mStockCode.toString(12);
        String stockTagCaiBao = StockTagData.getInstance().getExtra(stockCode);
        // After this write, an update compares equal for this stock and sets both items to GONE
        // until StockTagData returns a different value.
        TPPreferenceUtil.commitString("stock_top_caibao_" + stockCode, stockTagCaiBao);
    }
}
