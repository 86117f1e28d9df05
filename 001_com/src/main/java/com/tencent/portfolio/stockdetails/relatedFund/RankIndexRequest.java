/*
 * Parses the related-fund ranking response through the common request parser, then gives each fund
 * in it a BaseStockData. All of these go to SmartDBDataModel in one batch query. An off-site fund
 * that appears in both outer_rank_list and outer_rank_list_trade gets one shared BaseStockData,
 * matched by code.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankResponse;

import java.util.ArrayList;

public class RankIndexRequest extends TPAsyncCommonRequest {
    @Override
    public Object inThreadParseResponseData(int responseCode, String rawData) {
        return parseResponse(responseCode, rawData);
    }

    /**
     * The superclass result is cast to RelatedFundRankResponse; fillStockData accepts a null
     * result or a null data field and does nothing.
     */
    public RelatedFundRankResponse parseResponse(int responseCode, String rawData) {
        RelatedFundRankResponse response = (RelatedFundRankResponse) super.inThreadParseResponseData(responseCode, rawData);
        fillStockData(response);

        return response;
    }

    public void fillStockData(RelatedFundRankResponse response) {
        if (response == null || response.data == null) return;

        // Collects every BaseStockData made below, so the database query is issued once for all of
        // them.
        ArrayList<BaseStockData> stockList = new ArrayList<>();
        // 场内基金
        if (response.data.inner_rank_list != null) {
            BaseStockData stock;
            // Each inner fund gets its own BaseStockData; funds with the same code are not merged
            // here.
            for (OnSiteFundInfoDetail fundInfoDetail : response.data.inner_rank_list) {
                stock = new BaseStockData(fundInfoDetail.name, fundInfoDetail.code, "");
                stockList.add(stock);
                fundInfoDetail.mStockData = stock;
            }
        }

        // 场外基金，可以从两个列表获取信息
        if (response.data.outer_rank_list != null) {
            // Starts as a copy of the trade list; matched funds are removed, and whatever is left
            // gets its own stock object afterwards.
            ArrayList<OffSiteFundInfoDetail> leftOutList = new ArrayList<>();
            if (response.data.outer_rank_list_trade != null) {
                leftOutList.addAll(response.data.outer_rank_list_trade);
            }
            BaseStockData stock;
            for (OffSiteFundInfoDetail fundInTradeInfoDetail : response.data.outer_rank_list) {
                stock = new BaseStockData(fundInTradeInfoDetail.name, fundInTradeInfoDetail.code, "");
                stockList.add(stock);
                fundInTradeInfoDetail.mStockData = stock;

                if (response.data.outer_rank_list_trade != null) {
                    // 同代码的基金共用同一个stock对象
                    for (OffSiteFundInfoDetail fundNoTradeInfoDetail : response.data.outer_rank_list_trade) {
                        if (fundNoTradeInfoDetail.code.equals(fundInTradeInfoDetail.code)) {
                            fundNoTradeInfoDetail.mStockData = stock;
                            leftOutList.remove(fundNoTradeInfoDetail);
                            break;
                        }
                    }
                }
            }
            // 剩下的是outerRankList中没有的基金
            for (OffSiteFundInfoDetail fundNoTradeInfoDetail : leftOutList) {
                stock = new BaseStockData(fundNoTradeInfoDetail.name, fundNoTradeInfoDetail.code, "");
                stockList.add(stock);
                fundNoTradeInfoDetail.mStockData = stock;
            }
        }

        // The query is skipped when no fund produced a stock.
        if (!stockList.isEmpty()) {
            SmartDBDataModel.shared().queryStocksInfoInDB(stockList);
        }
    }

}
