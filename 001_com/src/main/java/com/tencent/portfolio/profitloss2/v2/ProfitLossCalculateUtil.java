/*
 * Sorts stock summaries into A-share, Hong Kong and US groups by market type, brings each group
 * into one target currency, then merges the groups into a total. buildGroupSummaries returns them
 * keyed 0 for the total and 1, 2, 3 for the markets. convertByExchange multiplies an amount by a
 * rate taken from the exchange data held by the ProfitLossDataManager singleton. Currency
 * transforms run before postCalculate and before the total is merged.
 */
package com.tencent.portfolio.profitloss2.v2;

import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.profitloss2.v2.data.Exchange;
import com.tencent.portfolio.profitloss2.v2.data.GroupSummary;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 这个类只放计算相关逻辑
 */
public class ProfitLossCalculateUtil {

    /**
     * defaultType picks the target currency: 0 or 1 for RMB, 2 for HKD, 3 for USD; any other value
     * leaves every group unconverted.
     */
    public static HashMap<Integer, GroupSummary> buildGroupSummaries(ArrayList<StockSummary> summaries, int defaultType) {
        HashMap<Integer, GroupSummary> infoMap = new HashMap<>(4);
        // Null or empty input yields an empty map, with no total under key 0.
        if (summaries == null || summaries.size() == 0) {
            return infoMap;
        }

        GroupSummary groupInfo = new GroupSummary();
        GroupSummary aInfo = new GroupSummary();
        GroupSummary hkInfo = new GroupSummary();
        GroupSummary usInfo = new GroupSummary();

        boolean hasA = false;
        boolean hasHK = false;
        boolean hasUS = false;

        for (StockSummary summary : summaries) {
            // Entries without a symbol are dropped; market types other than 1, 2 or 3 also fall
            // through the switch unrecorded.
            if (summary == null || summary.symbol == null) { // 跳过无法识别的数据
                continue;
            }

            StockCode code = new StockCode(summary.symbol);
            int marketType = code.getMarketType();
            switch (marketType) {
                case 1: // 沪深股票(A/B)
                    if (summary.mStockData != null && summary.mStockData.isSHGP_B()) {
                        aInfo.addSummary(summary, 4); // 沪B以美元计价
                    } else if (summary.mStockData != null && summary.mStockData.isSZGP_B()) {
                        aInfo.addSummary(summary, 2); // 深B以港币计价
                    } else {
                        aInfo.addSummary(summary);
                    }
                    hasA = true;
                    break;

                case 2: // 港股
                    hkInfo.addSummary(summary);
                    hasHK = true;
                    break;

                case 3: // 美股
                    usInfo.addSummary(summary);
                    hasUS = true;
                    break;
            }
        }

        // 按目标币种转换各分组
        switch (defaultType) {
            case 0:
            case 1: // 统一为人民币
                hkInfo.transformByExchange(2);
                usInfo.transformByExchange(4);
                break;
            case 2: // 统一为港币
                aInfo.transformByExchange(0);
                usInfo.transformByExchange(5);
                break;
            case 3: // 统一为美元
                aInfo.transformByExchange(1);
                hkInfo.transformByExchange(3);
                break;
        }
        // A market group enters the map only if some entry matched it, yet all three groups are
        // merged into the total below, empty or not.
        if (hasA) {
            aInfo.postCalculate(); // 分组内部执行后处理
            infoMap.put(1, aInfo);
        }
        if (hasHK) {
            hkInfo.postCalculate();
            infoMap.put(2, hkInfo);
        }
        if (hasUS) {
            usInfo.postCalculate();
            infoMap.put(3, usInfo);
        }

        groupInfo.addSummaryAll(aInfo);
        groupInfo.addSummaryAll(hkInfo);
        groupInfo.addSummaryAll(usInfo);
        groupInfo.postCalculate(); // 总组执行后处理
        // Key 0 is present whenever the input list was non-empty, even if every entry was skipped.
        infoMap.put(0, groupInfo);

        return infoMap;
    }


    /**
     * 根据汇率转换
     *
     * @param source       数据源
     * @param sourceExType 转换类型
     * @return 转换后的数据
     */
    public static double convertByExchange(double source, int sourceExType) {
        // Without exchange data the amount comes back unchanged, as it does for any unknown type
        // code, since rate stays 1.0.
        if (ProfitLossDataManager.getInstance().getExchange() == null) {
            return source;
        }
        double rate = 1.0;
        Exchange exchange = ProfitLossDataManager.getInstance().getExchange();

        switch (sourceExType) {
            case 0: // 人民币转港币
                rate = exchange.getRmbToHk().doubleValue;
                break;

            case 1: // 人民币转美元
                rate = exchange.getRmbToUs().doubleValue;
                break;

            case 2: // 港币转人民币
                rate = exchange.getHkToRmb().doubleValue;
                break;

            case 3: // 港币转美元
                // No direct HKD-to-USD rate is read, so the rate crosses through RMB: with 0.9 RMB
                // per HKD and 0.14 USD per RMB, 100 HKD becomes 100 × 0.126 = 12.6.
                rate = exchange.getHkToRmb().doubleValue * exchange.getRmbToUs().doubleValue;
                break;

            case 4: // 美元转人民币
                rate = exchange.getUsToRmb().doubleValue;
                break;

            case 5: // 美元转港币
                // USD to HKD likewise crosses through RMB by multiplying the two legs.
                rate = exchange.getUsToRmb().doubleValue * exchange.getRmbToHk().doubleValue;
                break;
        }

        return source * rate;
    }

}
