/*
 * Static, stateless helpers for the money-flow list screens. They fill a list header with its
 * column titles and key strings, and turn board rows into stock records. They locate a board row
 * by code and cut a window of at most 201 stocks around a centre row for paging. They also fire
 * all seven list requests together. Callers pass the lists in and receive the results back.
 */
package com.tencent.portfolio.market;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.market.data.CHSDaPanGaiLianHangYeDataInfo;
import com.tencent.portfolio.market.data.CHSDaPanHSStockDataInfo;
import com.tencent.portfolio.market.request.CMarketCallCenter;

import java.util.ArrayList;

public class DaPanMoneyFlowsUtil {
    /**
     * Twelve columns, indices 0 to 11, matching the count given to setIndexNum; each pairs a
     * display title with a key string.
     */
    public static void initFullHeader(CDaPanMoneyFlowListViewHeader header) {
        header.setIndexNum(12);
        header.setIndexItem(0, "主力流入", "zllr", false, true);
        header.setIndexItem(1, "主力流出", "zllc", false, true);
        header.setIndexItem(2, "主力净流入", "zljlr", false, true);
        header.setIndexItem(3, "5日流入", "zllr5", false, true);
        header.setIndexItem(4, "5日流出", "zllc5", false, true);
        header.setIndexItem(5, "最新价", "zxj", false, true);
        header.setIndexItem(6, "涨跌幅", "zdf", false, true);
        header.setIndexItem(7, "5日涨跌幅", "zf5", false, true);
        header.setIndexItem(8, "10日涨跌幅", "zf10", false, true);
        header.setIndexItem(9, "20日涨跌幅", "zf20", false, true);
        header.setIndexItem(10, "流通市值", "ltsz", false, true);
        header.setIndexItem(11, "总市值", "zsz", false, true);
    }

    /**
     * Nine-column variant; only its last column passes false as the final argument.
     */
    public static void initSimpleHeader(CDaPanMoneyFlowListViewHeader header) {
        header.setIndexNum(9);
        header.setIndexItem(0, "主力流入", "zllr", false, true);
        header.setIndexItem(1, "主力流出", "zllc", false, true);
        header.setIndexItem(2, "主力净流入", "zljlr", false, true);
        header.setIndexItem(3, "5日净流入", "zljlr_d5", false, true);
        header.setIndexItem(4, "20日净流入", "zljlr_d20", false, true);
        header.setIndexItem(5, "总成交额", "cje", false, true);
        header.setIndexItem(6, "涨跌幅", "zdf", false, true);
        header.setIndexItem(7, "涨股比", "zgb", false, true);
        header.setIndexItem(8, "领涨股", "lzg", false, false);
    }

    /**
     * Output order matches input order, so an index into one list addresses the same entry in the
     * other.
     */
    public static ArrayList<BaseStockData> toBaseStockList(ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> listIn) {
        ArrayList<BaseStockData> listOut = new ArrayList<>();
        for (int i = 0; i < listIn.size(); i++) {
            BaseStockData item = new BaseStockData(listIn.get(i).name, listIn.get(i).code, "BK");
            listOut.add(item);
        }
        return listOut;
    }

    /**
     * Returns 0 for a match in the first row and also for no match, an empty code, or a null or
     * empty list. Callers therefore cannot tell a miss from the first entry. When codes repeat,
     * the first match wins.
     */
    public static int findIndexByCode(ArrayList<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> listIn, String code) {
        if (TextUtils.isEmpty(code) || listIn == null || listIn.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < listIn.size(); i++) {
            if (code.equals(listIn.get(i).code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Example: with 500 rows and centerIndex 30, the window is rows 0 to 130 (131 entries) and the
     * result is 30. With centerIndex 450, the window is rows 350 to 499 and the result is 100. An
     * empty input adds nothing.
     */
    public static int fillStockWindow(ArrayList<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> listIn, ArrayList<BaseStockData> listOut, int centerIndex) {
        // 先clear一下，后面centerIndex前后各取的100个，不够就取最大值
        listOut.clear();

        int indexLeft = centerIndex - 100;
        int indexRight = centerIndex + 100;

        indexLeft = Math.max(indexLeft, 0);
        indexRight = Math.min(indexRight, listIn.size() - 1);

        for (int i = indexLeft; i <= indexRight; i++) {
            BaseStockData item = new BaseStockData();
            // Only the code is filled in; other fields keep whatever the no-argument BaseStockData
            // constructor gives.
            item.mStockCode = new StockCode(listIn.get(i).code);
            listOut.add(item);
        }
        // 返回值centerIndex与indexLeft之间的偏移量
        return centerIndex - indexLeft;
    }

    /**
     * Issues the seven list requests back to back through the shared CMarketCallCenter instance,
     * without waiting between them.
     */
    public static void refreshAllData() {
        CMarketCallCenter.getInstance().requestCybStockList();
        CMarketCallCenter.getInstance().requestHSIndustryList();
        CMarketCallCenter.getInstance().requestHSStockList();
        CMarketCallCenter.getInstance().requestKcbStockList();
        CMarketCallCenter.getInstance().requestMyStockList();
        CMarketCallCenter.getInstance().requestHSAreaList();
        CMarketCallCenter.getInstance().requestHSConceptList();
    }

}
