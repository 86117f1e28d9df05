/*
 * Converts fund quote objects into the mutable graph models the charts draw from: money-fund yield
 * and market curves, two net-value histories, an intraday valuation curve, an intraday price line
 * and K-lines. Every converter is static and returns false when either argument is null. Each
 * writes into a caller-owned graphData that is reused between calls, so window positions, load
 * statuses and label objects left by one call steer the next. The list converters append the
 * batch, choose the visible window from the held series and pending drag offsets, then scan that
 * window for the y-axis range passed to PriceLabelHelper. The intraday converters fill a point
 * array allocated once and build price and percent labels around a fixed reference price.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.PercentLabelHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;
import com.tencent.portfolio.stockpage.data.FundFJJingzhiData;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.FundGuZhiFenShiItem;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.FundHBYieldItem;
import com.tencent.portfolio.stockpage.data.FundJingzhiHistoryItem;
import com.tencent.portfolio.stockpage.data.FundKJGuzhiData;
import com.tencent.portfolio.stockpage.data.FundKJJIngzhiData;
import com.tencent.portfolio.stockpage.data.FundMonetaryFundMarketData;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.MonetaryFundMarketItem;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockMinuteData;

import java.util.ArrayList;

/**
 * 基金图表数据打包转换
 */
public class GFundGrahDataConverter
{
    /* 货币基金收益数据 */
    public static boolean fillHBGraphData(FundHBData origin, GFundLineData graphData, boolean isResetAllReq, boolean isHasVetical) {
        // The null check runs before any field is written, so a false return here leaves graphData
        // as the previous call left it.
        if(origin == null || graphData == null){
            return false;
        }
        // The realtime values land in GFundLineData slots whose names differ from the source
        // fields: yearShouYiLv goes to paddingLeftValue, newShouYi to scaleValue, and the batch
        // high and low to paddingBottom and paddingRight.
        graphData.stockData  = origin.mBaseStockData;
        graphData.paddingLeftValue = (float) origin.mRealtimeData.fundJingzhiRTData.yearShouYiLv.doubleValue;
        graphData.scaleValue = (float) origin.mRealtimeData.fundJingzhiRTData.newShouYi.doubleValue;
        // pointCount holds the realtime graph type here; the range scan near the end reads it to
        // choose which item field to measure.
        graphData.pointCount = origin.mRealtimeData.getStockGraphType();
        // decimalDigits restarts at 4 on every call and is only raised by the loop below to the
        // largest yieldQiri rLength seen; items with 4, 6 and 5 digits leave it at 6.
        graphData.decimalDigits = 4;
        graphData.paddingBottom = (float) origin.highPrice.doubleValue;
        graphData.paddingRight = (float) origin.lowPrice.doubleValue;


        int countWithoutVeritical = origin.yieldItems.size();

        // A null blocks[4] together with an empty batch returns false before any window state
        // changes. When blocks[4] is set, an empty batch still runs through and only recomputes
        // the windows and the label from the data already held.
        if(graphData.lineArray.blocks[4] == null){
            if(countWithoutVeritical == 0){
                return false;
            }
        }
        // A batch of zero or one item sets history status 3 only while the status is still 0, so a
        // status set by an earlier load or drag is kept. The vertical status follows the same
        // rule, and only when isHasVetical is true.
        if(countWithoutVeritical <= 1){
            if(graphData.historyLoadStatus == 0){
                graphData.historyLoadStatus = 3;
            }
            if(isHasVetical && graphData.verticalHistoryLoadStatus == 0){
                graphData.verticalHistoryLoadStatus = 3;
            }
        }

        // The last list element is checked against the held points before anything is added. If
        // isBefore says it does not follow them, all series and window state are cleared first,
        // so stale points never mix with the new batch.
        if(countWithoutVeritical > 0){
            // This is the element the reverse loop below appends first.
            FundHBYieldItem first = origin.yieldItems.get(countWithoutVeritical-1);
            if(graphData.lineArray.isBefore(first.date)){
                graphData.resetAll();
            }
        }

        // Items are appended from the list end down to index 0, so the element at count-1 enters
        // lineArray first and index 0 last.
        for(int i=countWithoutVeritical-1;i >=0;i--)
        {
            FundHBYieldItem yieldItem = origin.yieldItems.get(i);
            FundHBYieldItem yieldItemLast = null ;
            if(i> 0){
                yieldItemLast = origin.yieldItems.get(i-1);
            }

            if(graphData.decimalDigits < yieldItem.yieldQiri.rLength){
                graphData.decimalDigits = yieldItem.yieldQiri.rLength;
            }
            GFundLineItem graphItem = new GFundLineItem();
            // Each point keeps both yields, ratio from yieldQiri and amount from yieldWanfen, so
            // either can be scanned later without converting again.
            graphItem.ratio = (float) yieldItem.yieldQiri.doubleValue;
            graphItem.time = yieldItem.date;
            graphItem.amount = (float) yieldItem.yieldWanfen.doubleValue;
            graphData.lineArray.add(graphItem);
        }
        QLog.de("fundgraph","graphData.mHistoryArray.count()==="+graphData.lineArray.getCount());

        // Outside a reset request, a vertical drag padding under 1e-6 clears both loaded flags,
        // which forces the vertical window below to be placed again from the newest data instead
        // of being kept.
        if(!isResetAllReq && Math.abs(graphData.verticalGraphPaddingLeft) < 1.0e-6){
            graphData.verticalDataLoaded = false;
            graphData.horizontalDataLoaded = false;
        }

        if(!graphData.horizontalDataLoaded ){

            // The vertical window size is set to 160 whenever horizontalDataLoaded is false. With
            // maxIndex 299 and at least 160 items the left edge becomes 299 - 160 + 1 = 140,
            // covering indexes 140 to 299; with fewer items it starts right after
            // getCurrBlockTail.
            graphData.verticalFullShowCount = 160;
            if(!graphData.verticalDataLoaded)
            {
                if(graphData.lineArray.getCount()  >= 160){
                    graphData.verticalWndLeftPos = graphData.lineArray.getMaxIndex() - 160 + 1;
                }else{
                    graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                }
            }
        }

        // If the series is shorter than fullShowCount, every held item is shown from just after
        // the current block tail, and history status becomes 3 whatever it was before.
        if(graphData.lineArray.getCount()  < graphData.fullShowCount){
            graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
            graphData.wndShowCount = graphData.lineArray.getCount();
            graphData.historyLoadStatus = 3;
        }else{
            // With no pending drag, a positive left edge from an earlier call is kept as is; only
            // an edge of 0 or below is moved to the newest full window, e.g. maxIndex 499 and
            // fullShowCount 100 give 400.
            if(graphData.graphPaddingLeftPos  <= 0){
                if(graphData.wndDataLeftPos <= 0){
                    graphData.wndDataLeftPos = graphData.lineArray.getMaxIndex() - graphData.fullShowCount + 1;
                }
                graphData.wndShowCount = graphData.fullShowCount;
            }else{
                // A pending drag moves the left edge back by graphPaddingLeftPos items, clamped to
                // getCurrBlockTail() + 1: left 400, drag 30 and tail 379 give 370, while a drag of
                // 50 gives 350, raised to 380. wndShowCount keeps its earlier value in this
                // branch.
                graphData.wndDataLeftPos -= graphData.graphPaddingLeftPos;
                if(graphData.wndDataLeftPos <= graphData.lineArray.getCurrBlockTail()){
                    graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                }
                // Unless the status is already 3, it becomes 1 and both drag fields return to 0,
                // so the same drag is not applied on the next call.
                if(graphData.historyLoadStatus!= 3){
                    graphData.historyLoadStatus = 1;
                    graphData.graphPaddingLeft = 0;
                    graphData.graphPaddingLeftPos = 0;
                }
            }
        }

        // The vertical window follows the same three cases as the main window, using the vertical
        // count, edge, drag fields and status.
        if(isHasVetical){
            if(graphData.lineArray.getCount()  < graphData.verticalFullShowCount){
                graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                graphData.verticalWndShowCount = graphData.lineArray.getCount();
                graphData.verticalHistoryLoadStatus = 3;
            }else{
                if(graphData.verticalGraphPaddingLeftPos  <= 0){
                    if(graphData.verticalWndLeftPos <= 0){
                        graphData.verticalWndLeftPos = graphData.lineArray.getMaxIndex() - graphData.verticalFullShowCount + 1;
                    }
                    graphData.verticalWndShowCount = graphData.verticalFullShowCount;
                }else{
                    graphData.verticalWndLeftPos -= graphData.verticalGraphPaddingLeftPos;
                    if(graphData.verticalWndLeftPos <= graphData.lineArray.getCurrBlockTail()){
                        graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                    }
                    if(graphData.verticalHistoryLoadStatus!= 3){
                        graphData.verticalHistoryLoadStatus = 1;
                        graphData.verticalGraphPaddingLeft = 0;
                        graphData.verticalGraphPaddingLeftPos = 0;
                    }
                }
            }
        }
        float highPriceValue = -1;
        float lowPriceValue = Float.MAX_VALUE;

        // With isHasVetical the range is taken over the vertical window, otherwise over the main
        // one; offet + i indexes lineArray directly, so the chosen window has to lie within the
        // held items.
        int showCount = graphData.wndShowCount;
        int offet = graphData.wndDataLeftPos;
        if(isHasVetical){
            showCount = graphData.verticalWndShowCount;
            offet = graphData.verticalWndLeftPos;
        }
        // A pointCount of 24 scans ratio and every other value scans amount, so the axis fits only
        // the curve being shown.
        if(graphData.pointCount == 24){
            for (int i = 0; i < showCount; i++) {
                GFundLineItem lineItem = graphData.lineArray.getItem(offet + i);
                if(highPriceValue < lineItem.ratio){
                    highPriceValue = lineItem.ratio;
                }

                if(lowPriceValue > lineItem.ratio){
                    lowPriceValue = lineItem.ratio ;
                }
            }
        }else {
            for (int i = 0; i < showCount; i++) {
                GFundLineItem lineItem = graphData.lineArray.getItem(offet + i);
                if(highPriceValue < lineItem.amount){
                    highPriceValue = lineItem.amount;
                }

                if(lowPriceValue > lineItem.amount){
                    lowPriceValue = lineItem.amount ;
                }
            }
        }

        float maxPrice;
        float minPrice;

        // The first bound passed to buildLabel is the high plus 10% of the range; the second is
        // the low minus 10% of the gap between the low and that first bound. High 3.0 and low 2.0
        // give 3.1 and 2.0 - 0.11 = 1.89.
        minPrice = highPriceValue + (highPriceValue - lowPriceValue) * 0.1f;
        maxPrice = lowPriceValue - (minPrice -lowPriceValue) * 0.1f;

        // An empty window has no real high or low, so fixed bounds of 2 and 0 replace the padded
        // ones.
        if(showCount == 0){
            minPrice = 2;
            maxPrice = 0;
        }

        // The previous priceLabel goes back into buildLabel along with decimalDigits. The call
        // returns true even when the batch was empty but blocks[4] was set.
        graphData.priceLabel = PriceLabelHelper.buildLabel(graphData.priceLabel ,graphData.decimalDigits ,minPrice ,maxPrice,0,true);

        return true;
    }

    /* 货币基金行情数据 */
    public static boolean fillMonetaryFundGraphData(FundMonetaryFundMarketData origin, GFundLineData graphData,  int type) {
        // Nothing on graphData is written before this check.
        if (graphData == null || origin == null) {
            return false ;
        }

        // pointCount comes straight from the type argument here, and decimalDigits restarts at 4
        // before growing to the largest marketValue rLength in the loop.
        graphData.stockData = origin.mBaseStockData;
        graphData.pointCount = type;
        graphData.decimalDigits = 4;

        int fundItemSize = origin.jjMarketItems.size();
        int hs300ItemSize = origin.hs300MarketItems.size();

        // Same early exit as the yield converter: an empty batch is rejected only while blocks[4]
        // is null.
        if (graphData.lineArray.blocks[4] == null
                && 0 == fundItemSize) {
            return false;
        }
        // Only the main history status is set for small batches; this converter keeps no vertical
        // status.
        if (fundItemSize <= 1) {
            if (graphData.historyLoadStatus == 0) {
                graphData.historyLoadStatus = 3;
            }
        }

        if (fundItemSize > 0) {
            // The list's last element is compared with the held points first; if isBefore is true
            // all series are reset so older points are not mixed with this batch.
            MonetaryFundMarketItem mk = origin.jjMarketItems.get(fundItemSize - 1);
            if (graphData.lineArray.isBefore(mk.marketDate)) {
                graphData.resetAll();
            }
        }

        // Each fund item becomes one point: openValue holds the fund's market value and highValue
        // the hs300 value at the same list index, when that list is long enough and the entry is
        // non-null. Otherwise highValue keeps the value a new GFundLineItem starts with.
        for (int i = fundItemSize - 1; i >= 0; i--) {
            GFundLineItem graphItem = new GFundLineItem();

            MonetaryFundMarketItem fundItem = origin.jjMarketItems.get(i);
            if (graphData.decimalDigits < fundItem.marketValue.rLength) {
                graphData.decimalDigits = fundItem.marketValue.rLength;
            }
            graphItem.time = fundItem.marketDate;
            graphItem.openValue = (float) fundItem.marketValue.doubleValue;
            if (i >= 0 && i < hs300ItemSize) {
                MonetaryFundMarketItem hsItem = origin.hs300MarketItems.get(i);
                if (hsItem != null) {
                    graphItem.highValue = (float) hsItem.marketValue.doubleValue;
                }
            }

            // The first point handled, list index count-1, supplies graphData.maxPrice from the
            // fund value and graphData.minPrice from the hs300 value.
            if (i == fundItemSize - 1) {
                graphData.maxPrice = graphItem.openValue;
                graphData.minPrice = graphItem.highValue;
            }

            graphData.lineArray.add(graphItem);
        }
        // fullShowCount is set to the batch size, so the main window spans as many held items as
        // this batch delivered.
        graphData.fullShowCount = fundItemSize;

        if (graphData.lineArray.getCount() < graphData.fullShowCount) {
            graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
            graphData.wndShowCount = graphData.lineArray.getCount();
            graphData.historyLoadStatus = 3;
        } else {
            // Unlike the other line converters, with no pending drag the left edge is moved to the
            // newest window on every call: maxIndex 59 and 30 items give 30.
            if (graphData.graphPaddingLeftPos <= 0) {
                graphData.wndDataLeftPos = graphData.lineArray.getMaxIndex() - graphData.fullShowCount + 1;
                graphData.wndShowCount = graphData.fullShowCount;
            } else {
                graphData.wndDataLeftPos -= graphData.graphPaddingLeftPos;
                if (graphData.wndDataLeftPos <= graphData.lineArray.getCurrBlockTail()) {
                    graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                }
                if (graphData.historyLoadStatus != 3) {
                    graphData.historyLoadStatus = 1;
                    graphData.graphPaddingLeft = 0;
                    graphData.graphPaddingLeftPos = 0;
                }
            }
        }

        // The vertical window is capped at verticalFullShowCount, otherwise equals wndShowCount,
        // and its left edge is always right-aligned to maxIndex; maxIndex 59 with 30 shown gives
        // 30.
        if (graphData.lineArray.getCount() > graphData.verticalFullShowCount) {
            graphData.verticalWndShowCount = graphData.verticalFullShowCount;
        } else {
            graphData.verticalWndShowCount = graphData.wndShowCount;
        }
        graphData.verticalWndLeftPos = graphData.lineArray.getMaxIndex() - graphData.verticalWndShowCount + 1;

        // Both series widen the range: each non-null item feeds openValue and highValue into the
        // high and the low, so one axis fits the fund curve and the hs300 curve together.
        float highPriceValue = -10000;
        float lowPriceValue = Float.MAX_VALUE;

        for (int i = 0; i < graphData.wndShowCount; i++) {
            int index  = graphData.wndDataLeftPos + i;
            GFundLineItem item = graphData.lineArray.getItem(index );
            if(item != null){
                highPriceValue = Math.max(Math.max(highPriceValue,item.openValue),item.highValue);
                lowPriceValue = Math.min(Math.min(lowPriceValue,item.openValue),item.highValue);
            }
        }

        float maxValue ;
        float minValue ;

        // The margin here is 20%: high 1.05 and low 0.95 give maxValue 1.07 and minValue 0.95 -
        // 0.024 = 0.926. An empty window uses 2 and 0.
        if(graphData.wndShowCount == 0) {
            maxValue = 2;
            minValue = 0;
        } else{
            maxValue = highPriceValue + (highPriceValue - lowPriceValue) * 0.2f;
            minValue = lowPriceValue - (maxValue -lowPriceValue)*0.2f;
        }
        // As in the other converters the upper bound is the first value passed to buildLabel.
        graphData.priceLabel = PriceLabelHelper.buildLabel(graphData.priceLabel ,graphData.decimalDigits ,maxValue ,minValue,0,true);

        return true;
    }

    /* 基金净值数据 */
    public static boolean fillKJJingzhiGraphData(FundKJJIngzhiData origin, GFundLineData graphData , boolean isResetAllReq, boolean isHasVetical) {
        // Nothing on graphData is written before this check.
        if(graphData == null || origin == null){
            return false;
        }
        // The realtime and history values go into renamed slots: unitJingZhi to highPrice, priceUD
        // to lowPrice, priceUDPercent to prevClose, the history high and low to openPrice and
        // closePrice, and unitJingZhiYesterday to paddingTop.
        graphData.stockData = origin.mBaseStockData;
        graphData.pointCount = origin.mRealtimeData.getStockGraphType();
        graphData.highPrice = (float) origin.mRealtimeData.fundJingzhiRTData.unitJingZhi.doubleValue;
        graphData.lowPrice = (float) origin.mRealtimeData.fundJingzhiRTData.priceUD.doubleValue;
        graphData.prevClose = (float) origin.mRealtimeData.fundJingzhiRTData.priceUDPercent.doubleValue;
        graphData.decimalDigits = 4 ;
        graphData.openPrice = (float) origin.jingzhiHistoryData.highPrice.doubleValue;
        graphData.closePrice = (float) origin.jingzhiHistoryData.lowPrice.doubleValue;
        graphData.paddingTop = (float) origin.mRealtimeData.fundJingzhiRTData.unitJingZhiYesterday.doubleValue;


        int countWithoutVeritical = origin.jingzhiHistoryData.jingZhiDataList.size();

        // An empty batch returns false only while blocks[4] is null; otherwise the window and
        // label are rebuilt from held data.
        if(graphData.lineArray.blocks[4] == null){
            if(countWithoutVeritical == 0){
                return false;
            }
        }
        // Small batches set a status of 0 to 3, the vertical one only when isHasVetical is true.
        if(countWithoutVeritical <= 1){
            if(graphData.historyLoadStatus == 0){
                graphData.historyLoadStatus = 3;
            }
            if(isHasVetical && graphData.verticalHistoryLoadStatus == 0){
                graphData.verticalHistoryLoadStatus = 3;
            }
        }

        if(countWithoutVeritical > 0){
            // The list's last element, appended first below, is checked with isBefore; a true
            // result resets all held series before the batch goes in.
            FundJingzhiHistoryItem first = origin.jingzhiHistoryData.jingZhiDataList.get(countWithoutVeritical-1);
            if(graphData.lineArray.isBefore(first.date)){
                graphData.resetAll();
            }
        }


        QLog.de("fundgraph","requestData.jingzhiHistoryData.jingZhiDataList.size==="+countWithoutVeritical);
        // Points go in from the list end down to index 0; each one compares its unitJingZhi with
        // the element at i-1, and index 0, having no such element, is compared with itself, giving
        // a change of 0.
        for(int i=countWithoutVeritical-1;i >=0;i--)
        {
            FundJingzhiHistoryItem jingzhiHistoryItem = origin.jingzhiHistoryData.jingZhiDataList.get(i);
            FundJingzhiHistoryItem jingzhiHistoryItemLast = null ;
            if(i> 0){
                jingzhiHistoryItemLast = origin.jingzhiHistoryData.jingZhiDataList.get(i-1);
            }
            if(jingzhiHistoryItemLast == null){
                jingzhiHistoryItemLast = jingzhiHistoryItem;
            }
            if(graphData.decimalDigits < jingzhiHistoryItem.unitJingZhi.rLength){
                graphData.decimalDigits = jingzhiHistoryItem.unitJingZhi.rLength;
            }
            GFundLineItem graphItem = new GFundLineItem();
            graphItem.price = (float) jingzhiHistoryItem.unitJingZhi.doubleValue;
            graphItem.time = jingzhiHistoryItem.date;
            // avgPrice holds the absolute change and volume the percent change: 1.25 after 1.20
            // gives avgPrice 0.05 and volume 0.05 / 1.20 * 100 ≈ 4.167. A previous value of
            // exactly 0 gives volume 0 instead of dividing by zero.
            graphItem.avgPrice = (float) (jingzhiHistoryItem.unitJingZhi.doubleValue - jingzhiHistoryItemLast.unitJingZhi.doubleValue);
            if(jingzhiHistoryItemLast.unitJingZhi.doubleValue == 0){
                graphItem.volume = 0;
            }else{
                graphItem.volume = (float) ((graphItem.avgPrice / jingzhiHistoryItemLast.unitJingZhi.doubleValue) * 100.0);
            }
            graphData.lineArray.add(graphItem);
        }


        // Outside a reset request, a vertical drag padding under 1e-6 clears both loaded flags so
        // the vertical window is placed again from the newest data.
        if(!isResetAllReq && Math.abs(graphData.verticalGraphPaddingLeft) < 1.0e-6){
            graphData.verticalDataLoaded = false;
            graphData.horizontalDataLoaded = false;
        }

        if(!graphData.horizontalDataLoaded ){

            // With 160 or more items the vertical left edge is maxIndex - 159; with fewer it
            // starts after getCurrBlockTail.
            graphData.verticalFullShowCount = 160;
            if(!graphData.verticalDataLoaded)
            {
                if(graphData.lineArray.getCount()  >= 160){
                    graphData.verticalWndLeftPos = graphData.lineArray.getMaxIndex() - 160 + 1;
                }else{
                    graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                }
            }
        }

        QLog.de("fundgraph","graphData.mHistoryArray.count()==="+graphData.lineArray.getCount());
        // A series shorter than fullShowCount is shown whole and marks history status 3; otherwise
        // a positive left edge is kept while no drag is pending.
        if(graphData.lineArray.getCount()  < graphData.fullShowCount){
            graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
            graphData.wndShowCount = graphData.lineArray.getCount();
            graphData.historyLoadStatus = 3;
        }else{
            if(graphData.graphPaddingLeftPos  <= 0){
                if(graphData.wndDataLeftPos <= 0){
                    graphData.wndDataLeftPos = graphData.lineArray.getMaxIndex() - graphData.fullShowCount + 1;
                }
                graphData.wndShowCount = graphData.fullShowCount;
            }else{
                // A drag moves the left edge back by graphPaddingLeftPos items, never past
                // getCurrBlockTail() + 1, and unless the status is 3 sets it to 1 and clears both
                // drag fields so the drag is used once.
                graphData.wndDataLeftPos -= graphData.graphPaddingLeftPos;
                if(graphData.wndDataLeftPos <= graphData.lineArray.getCurrBlockTail()){
                    graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                }

                if(graphData.historyLoadStatus!= 3){
                    graphData.historyLoadStatus = 1;
                    graphData.graphPaddingLeft = 0;
                    graphData.graphPaddingLeftPos = 0;
                }
            }
        }

        // The vertical window repeats the main-window rules with its own count, edge, drag fields
        // and status.
        if(isHasVetical){
            if(graphData.lineArray.getCount()  < graphData.verticalFullShowCount){
                graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                graphData.verticalWndShowCount = graphData.lineArray.getCount();
                graphData.verticalHistoryLoadStatus = 3;
            }else{
                if(graphData.verticalGraphPaddingLeftPos  <= 0){
                    if(graphData.verticalWndLeftPos <= 0){
                        graphData.verticalWndLeftPos = graphData.lineArray.getMaxIndex() - graphData.verticalFullShowCount + 1;
                    }
                    graphData.verticalWndShowCount = graphData.verticalFullShowCount;
                }else{
                    graphData.verticalWndLeftPos -= graphData.verticalGraphPaddingLeftPos;
                    if(graphData.verticalWndLeftPos <= graphData.lineArray.getCurrBlockTail()){
                        graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                    }

                    if(graphData.verticalHistoryLoadStatus!= 3){
                        graphData.verticalHistoryLoadStatus = 1;
                        graphData.verticalGraphPaddingLeft = 0;
                        graphData.verticalGraphPaddingLeftPos = 0;
                    }
                }
            }
        }
        // Only price is scanned, over the vertical window when isHasVetical is true and the main
        // window otherwise.
        float highPriceValue = -1;
        float lowPriceValue = Float.MAX_VALUE;
        int showCount = graphData.wndShowCount;
        int offet = graphData.wndDataLeftPos;
        if(isHasVetical){
            showCount = graphData.verticalWndShowCount;
            offet = graphData.verticalWndLeftPos;
        }
        for (int i = 0; i < showCount; i++) {
            GFundLineItem lineItem = graphData.lineArray.getItem(offet + i);
            if(highPriceValue < lineItem.price){
                highPriceValue = lineItem.price;
            }

            if(lowPriceValue > lineItem.price){
                lowPriceValue = lineItem.price ;
            }
        }

        float maxPrice ;
        float minPrice ;
        // High 1.3 and low 1.1 give a first bound of 1.32 and a second of 1.1 - 0.022 = 1.078; an
        // empty window uses 2 and 0.
        if(showCount == 0){
            maxPrice = 0;
            minPrice = 2;
        }else{
            minPrice = highPriceValue + (highPriceValue - lowPriceValue) * 0.1f;
            maxPrice = lowPriceValue - (minPrice -lowPriceValue) * 0.1f;
        }

        // The second bound is not allowed below 0: high 0.05 and low 0 give 0.055 and -0.0055,
        // which becomes 0.
        if(maxPrice < 0)
        {
            maxPrice = 0 ;
        }

        // Unlike the yield converters, the last argument passed to buildLabel is false here.
        graphData.priceLabel = PriceLabelHelper.buildLabel(graphData.priceLabel ,graphData.decimalDigits ,minPrice ,maxPrice,0,false);

        return true;
    }

    /* 基金估值分时数据 */
    public static boolean fillKJGuzhiMinuteGraphData(FundKJGuzhiData origin, GFundKJGuZhiMinuteData graphData) {
        // Nothing on graphData is written before this check.
        if(origin == null || graphData == null)
            return false ;

        graphData.stockData =origin.mBaseStockData;
        // Only market type 1 sets digits, pointCount, the time fields, the reference values and
        // the axis lists; for other types these keep what earlier calls or the defaults left.
        if (origin.mBaseStockData.mStockCode.getMarketType() ==  1) {
            RealtimeLongHS longHS = origin.mRealtimeData.realtimeLongHS;
            graphData.decimalDigits = 4;
            graphData.pointCount = 242;
            if (longHS != null) {
                // type and status receive the hour and minute of createTime, and only when
                // realtimeLongHS is present.
                graphData.type = longHS.createTime.hour;
                graphData.status = longHS.createTime.minute;
            }

            graphData.prevClose = (float) origin.mRealtimeData.fundGuzhiRTData.newGuZhi.doubleValue;
            graphData.highPrice = (float) origin.mRealtimeData.fundGuzhiRTData.guZhiZhangDieE.doubleValue;
            graphData.lowPrice = (float) origin.mRealtimeData.fundGuzhiRTData.guZhiZhangDie.doubleValue;

            // The label lists are built once, while timeLabels is null; averageValues refers to
            // the same list object as priceValues, so a change to one shows in the other.
            if (graphData.timeLabels == null) {
                graphData.timeLabels = new ArrayList<String>();
                graphData.timeLabels.add("09:30");
                graphData.timeLabels.add("10:30");
                graphData.timeLabels.add("11:30/13:00");
                graphData.timeLabels.add("14:00");
                graphData.timeLabels.add("15:00");

                graphData.priceValues = new ArrayList<Float>();
                graphData.priceValues.add( 0.0f );
                graphData.priceValues.add( 0.25f );
                graphData.priceValues.add( 0.5f );
                graphData.priceValues.add( 0.75f );
                graphData.priceValues.add( 1.0f );
                graphData.averageValues = graphData.priceValues;
            }
        }

        // The point array is allocated once with pointCount entries and reused by later calls even
        // if pointCount changes; the loop below expects fenshiItems to hold no more entries than
        // points.
        if (graphData.points == null) {
            graphData.points = new GFundKJGuZhiMinutePoint[graphData.pointCount];
            for (int i=0; i<graphData.pointCount; ++i) {
                graphData.points[i] = new GFundKJGuZhiMinutePoint();
            }
        }

        // openPrice takes yesterday's unit value and is the base of every percent and of both
        // labels below.
        graphData.maxValue = (float) origin.guzhiFenshiData.highPrice.doubleValue;
        graphData.minValue = (float) origin.guzhiFenshiData.lowPrice.doubleValue;
        graphData.closePrice = (float) origin.guzhiFenshiData.guzhiToday.doubleValue;
        graphData.openPrice = (float) origin.guzhiFenshiData.unitJingZhiYesterday.doubleValue;
        ArrayList<FundGuZhiFenShiItem> fenshiItems = origin.guzhiFenshiData.fenshiItems;
        // loadStatus holds the number of items in this batch.
        graphData.loadStatus = fenshiItems.size();

        // zeroErr is one unit at the current digits, 0.0001 for 4 digits; closeIsZero is true when
        // openPrice lies strictly within plus or minus that unit.
        float zeroErr = (float)(1.0f / Math.pow(10, graphData.decimalDigits));
        boolean closeIsZero = graphData.openPrice < zeroErr && graphData.openPrice > -zeroErr;

        int itemCount = fenshiItems.size();
        for (int i=0; i< itemCount; ++i) {
            graphData.points[i].value = (float)(fenshiItems.get(i).guzhi.doubleValue);
            // change is taken from the raw valuation before the zero replacement below, so a
            // replaced point keeps the change computed from its zero value.
            graphData.points[i].change = (float)(fenshiItems.get(i).guzhi.doubleValue - origin.guzhiFenshiData.unitJingZhiYesterday.doubleValue);
            //数据为0，需要做特殊处理
            if (graphData.points[i].value <= zeroErr && graphData.points[i].value >= -zeroErr) {
                // The first point copies openPrice and later points copy the previous point's
                // value, so a zero run draws flat.
                if(i == 0){
                    // 第一个点为0， 则跟昨日净值相同
                    graphData.points[i].value = graphData.openPrice;
                }else {
                    // 其他点为0，跟前面的点保持一致。Y坐标也就不变了
                    graphData.points[i].value = graphData.points[i-1].value;
                }
            }
            // percent is measured from openPrice: 1.2300 against 1.2000 gives 2.5. When
            // closeIsZero is true every percent is 0, which avoids dividing by a zero base.
            graphData.points[i].percent = closeIsZero ? 0 : (graphData.points[i].value - graphData.openPrice)*100f/graphData.openPrice;
            graphData.points[i].hour = fenshiItems.get(i).date.hour;
            graphData.points[i].minute = fenshiItems.get(i).date.minute;
        }   //for
        boolean isStockCode = graphData.stockData.mStockCode.getMarketType() ==  1;

        //labels
        graphData.priceLabel = PriceLabelHelper.createLabel(graphData.priceLabel, graphData.decimalDigits, graphData.maxValue,
                graphData.minValue, graphData.openPrice, isStockCode);
        // The percent label is derived from the finished price label, so createLabel must run
        // before buildPercentLabel.
        graphData.percentLabel = PercentLabelHelper.buildPercentLabel(graphData.percentLabel, graphData.priceLabel,
                graphData.openPrice, closeIsZero);

        // An empty batch returns false even though the labels above were rebuilt.
        return (itemCount != 0);
    }

    /* 基金净值数据 */
    public static boolean fillFJJingzhiGraphData(FundFJJingzhiData origin, GFundLineData graphData , boolean isResetAllReq, boolean isHasVetical) {
        // Nothing on graphData is written before this check.
        if(graphData == null || origin == null){
            return false;
        }
        // The same renamed slots as the KJ net-value converter receive the realtime and history
        // values.
        graphData.stockData = origin.mBaseStockData;
        graphData.pointCount = origin.mRealtimeData.getStockGraphType();
        graphData.highPrice = (float) origin.mRealtimeData.fundJingzhiRTData.unitJingZhi.doubleValue;
        graphData.lowPrice = (float) origin.mRealtimeData.fundJingzhiRTData.priceUD.doubleValue;
        graphData.prevClose = (float) origin.mRealtimeData.fundJingzhiRTData.priceUDPercent.doubleValue;
        graphData.decimalDigits = 4 ;
        graphData.openPrice = (float) origin.jingzhiHistoryData.highPrice.doubleValue;
        graphData.closePrice = (float) origin.jingzhiHistoryData.lowPrice.doubleValue;
        graphData.paddingTop = (float) origin.mRealtimeData.fundJingzhiRTData.unitJingZhiYesterday.doubleValue;


        int countWithoutVeritical = origin.jingzhiHistoryData.jingZhiDataList.size();

        // An empty batch is rejected only while blocks[4] is null.
        if(graphData.lineArray.blocks[4] == null){
            if(countWithoutVeritical == 0){
                return false;
            }
        }
        if(countWithoutVeritical <= 1){
            if(graphData.historyLoadStatus == 0){
                graphData.historyLoadStatus = 3;
            }
            if(isHasVetical && graphData.verticalHistoryLoadStatus == 0){
                graphData.verticalHistoryLoadStatus = 3;
            }
        }

        // The list's last element is checked with isBefore first; a true result resets all held
        // series.
        if(countWithoutVeritical > 0){
            FundJingzhiHistoryItem first = origin.jingzhiHistoryData.jingZhiDataList.get(countWithoutVeritical-1);
            if(graphData.lineArray.isBefore(first.date)){
                graphData.resetAll();
            }
        }


        // Points go in from the list end to index 0; index 0 is compared with itself, so its
        // change and percent are 0.
        for(int i=countWithoutVeritical-1;i >=0;i--)
        {
            FundJingzhiHistoryItem jingzhiHistoryItem = origin.jingzhiHistoryData.jingZhiDataList.get(i);
            FundJingzhiHistoryItem jingzhiHistoryItemLast = null ;
            if(i> 0){
                jingzhiHistoryItemLast = origin.jingzhiHistoryData.jingZhiDataList.get(i-1);
            }
            if(jingzhiHistoryItemLast == null){
                jingzhiHistoryItemLast = jingzhiHistoryItem;
            }
            if(graphData.decimalDigits < jingzhiHistoryItem.unitJingZhi.rLength){
                graphData.decimalDigits = jingzhiHistoryItem.unitJingZhi.rLength;
            }
            GFundLineItem graphItem = new GFundLineItem();
            graphItem.price = (float) jingzhiHistoryItem.unitJingZhi.doubleValue;
            graphItem.time = jingzhiHistoryItem.date;
            // avgPrice is the change from the element at i-1 and volume that change in percent, 0
            // when the earlier value is exactly 0; 2.02 after 2.00 gives 0.02 and 1.0.
            graphItem.avgPrice = (float) (jingzhiHistoryItem.unitJingZhi.doubleValue - jingzhiHistoryItemLast.unitJingZhi.doubleValue);
            if(jingzhiHistoryItemLast.unitJingZhi.doubleValue == 0){
                graphItem.volume = 0;
            }else{
                graphItem.volume = (float) ((graphItem.avgPrice / jingzhiHistoryItemLast.unitJingZhi.doubleValue) * 100.0);
            }
            graphData.lineArray.add(graphItem);
        }


        // Outside a reset request, a drag padding under 1e-6 clears both loaded flags so the
        // vertical window is placed again.
        if(!isResetAllReq && Math.abs(graphData.verticalGraphPaddingLeft) < 1.0e-6){
            graphData.verticalDataLoaded = false;
            graphData.horizontalDataLoaded = false;
        }

        if(!graphData.horizontalDataLoaded ){

            graphData.verticalFullShowCount = 160;
            if(!graphData.verticalDataLoaded)
            {
                if(graphData.lineArray.getCount()  >= 160){
                    graphData.verticalWndLeftPos = graphData.lineArray.getMaxIndex() - 160 + 1;
                }else{
                    graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                }
            }
        }

        // A series shorter than fullShowCount is shown whole with status 3; a drag moves the left
        // edge back, clamped to just after the block tail, and is then cleared unless the status
        // is 3.
        if(graphData.lineArray.getCount()  < graphData.fullShowCount){
            graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
            graphData.wndShowCount = graphData.lineArray.getCount();
            graphData.historyLoadStatus = 3;
        }else{
            if(graphData.graphPaddingLeftPos  <= 0){
                if(graphData.wndDataLeftPos <= 0){
                    graphData.wndDataLeftPos = graphData.lineArray.getMaxIndex() - graphData.fullShowCount + 1;
                }
                graphData.wndShowCount = graphData.fullShowCount;
            }else{
                graphData.wndDataLeftPos -= graphData.graphPaddingLeftPos;
                if(graphData.wndDataLeftPos <= graphData.lineArray.getCurrBlockTail()){
                    graphData.wndDataLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                }

                if(graphData.historyLoadStatus!= 3){
                    graphData.historyLoadStatus = 1;
                    graphData.graphPaddingLeft = 0;
                    graphData.graphPaddingLeftPos = 0;
                }
            }
        }

        // The vertical window repeats those rules with its own fields when isHasVetical is true.
        if(isHasVetical){
            if(graphData.lineArray.getCount()  < graphData.verticalFullShowCount){
                graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                graphData.verticalWndShowCount = graphData.lineArray.getCount();
                graphData.verticalHistoryLoadStatus = 3;
            }else{
                if(graphData.verticalGraphPaddingLeftPos  <= 0){
                    if(graphData.verticalWndLeftPos <= 0){
                        graphData.verticalWndLeftPos = graphData.lineArray.getMaxIndex() - graphData.verticalFullShowCount + 1;
                    }
                    graphData.verticalWndShowCount = graphData.verticalFullShowCount;
                }else{
                    graphData.verticalWndLeftPos -= graphData.verticalGraphPaddingLeftPos;
                    if(graphData.verticalWndLeftPos <= graphData.lineArray.getCurrBlockTail()){
                        graphData.verticalWndLeftPos = graphData.lineArray.getCurrBlockTail() + 1;
                    }

                    if(graphData.verticalHistoryLoadStatus!= 3){
                        graphData.verticalHistoryLoadStatus = 1;
                        graphData.verticalGraphPaddingLeft = 0;
                        graphData.verticalGraphPaddingLeftPos = 0;
                    }
                }
            }
        }
        float highPriceValue = -1;
        float lowPriceValue = Float.MAX_VALUE;
        int showCount = graphData.wndShowCount;
        int offet = graphData.wndDataLeftPos;
        if(isHasVetical){
            showCount = graphData.verticalWndShowCount;
            offet = graphData.verticalWndLeftPos;
        }
        // Only price is scanned, over whichever window the isHasVetical flag selects.
        for (int i = 0; i < showCount; i++) {
            GFundLineItem lineItem = graphData.lineArray.getItem(offet + i);
            if(highPriceValue < lineItem.price){
                highPriceValue = lineItem.price;
            }

            if(lowPriceValue > lineItem.price){
                lowPriceValue = lineItem.price ;
            }
        }

        float maxPrice ;
        float minPrice ;
        // High 1.3 and low 1.1 give bounds of 1.32 and 1.078; here the second bound is passed on
        // without a floor at 0.
        if(showCount == 0){
            maxPrice = 0;
            minPrice = 2;
        }else{
            minPrice = highPriceValue + (highPriceValue - lowPriceValue) * 0.1f;
            maxPrice = lowPriceValue - (minPrice -lowPriceValue) * 0.1f;
        }

        graphData.priceLabel = PriceLabelHelper.buildLabel(graphData.priceLabel ,graphData.decimalDigits ,minPrice ,maxPrice,0,false);
        return true;
    }

    /* 基金分时数据 */
    public static boolean fillMinuteGraphData(StockMinuteData origin  , GMinuteData graphData)
    {
        // Nothing on graphData is written before this check.
        if(origin ==null || graphData == null){
            return false;
        }

        // Any exception inside this block, such as from a null realtime object or a list shorter
        // than expected, makes the call return false with graphData partly updated.
        try {
            // 线型
            int chartType = GraphDataConverter.getChartType(origin.mBaseStockData);
            graphData.pointSpacing = chartType ;
            // 基础信息
            graphData.stockData =origin.mBaseStockData;
            // hasData is cleared here and not set again by this method.
            graphData.hasData = false ;


            // 根据实时数据更新
            RealtimeLongHS realtimeLongHS = origin.mRealtimeData.realtimeLongHS;
            // scaleType, the latest price's rLength, is the digit count for every rounding and
            // label below.
            graphData.scaleType = realtimeLongHS.latestPrice.rLength;
            // startIndex sets the size used when the point array is first allocated.
            graphData.startIndex = 242;
            graphData.dataMode = realtimeLongHS.createTime.hour;
            graphData.pointMode = realtimeLongHS.createTime.minute;
            graphData.minValue = (float)realtimeLongHS.latestPrice.doubleValue;
            graphData.maxValue = (float) realtimeLongHS.totalBargain ;
            // The label lists are built once; averages refers to the same list object as values.
            if (graphData.labels == null) {
                graphData.labels = new ArrayList<String>();
                graphData.labels.add("09:30");
                graphData.labels.add("11:30/13:00");
                graphData.labels.add("15:00");

                graphData.values = new ArrayList<Float>();
                graphData.values.add( 0.0f );
                graphData.values.add( 0.5f );
                graphData.values.add( 1.0f );
                graphData.averages = graphData.values;
            }

            // The point array is allocated once and reused; the loop below expects no more minute
            // lines than it holds.
            if (graphData.points == null) {
                graphData.points = new GMinutePoint[graphData.startIndex];
                for (int i=0; i<graphData.startIndex; ++i) {
                    graphData.points[i] = new GMinutePoint();
                }
            }

            MinuteData minuteData = origin.minuteData;
            // 分时图的一些基本信息
            graphData.xScale = (float)minuteData.highPrice.doubleValue;
            graphData.yScale = (float)minuteData.lowPrice.doubleValue;
            graphData.xOffset = (float)minuteData.highBargainCount;
            graphData.yOffset = (float)minuteData.cqYesterday.doubleValue;
            graphData.width = (float) minuteData.cqToday.doubleValue;

            // When the batch high and low are both about 0 but both reference prices are positive,
            // the range is rebuilt from them: yOffset 10 and width 10.5 give xScale 11.55 and
            // yScale 9.0.
            if(Math.abs(graphData.xScale)<1.0e-5
                    && Math.abs(graphData.yScale) < 1.0e-5 && graphData.yOffset>1.0e-5 && graphData.width>1.0e-5){
                graphData.xScale = Math.max(graphData.yOffset,graphData.width)*1.1f;
                graphData.yScale = Math.min(graphData.yOffset,graphData.width)*0.9f;
            }

            // drawMode compares the latest price with yOffset: 1 above, -1 below, 0 when equal or
            // when the latest price is about 0.
            if(Math.abs(graphData.minValue) < 1.0e-5){
                graphData.drawMode = 0;
            }else if(graphData.minValue > graphData.yOffset){
                graphData.drawMode = 1;
            }else if(graphData.minValue < graphData.yOffset){
                graphData.drawMode = -1;
            }else{
                graphData.drawMode = 0;
            }

            ArrayList<MinuteLine> minuteLines = minuteData.minuteLines;
            // lineColors is a one-element array holding the minute line count, so the summed
            // pointCount equals minuteLines.size().
            graphData.endIndex = 1;
            graphData.lineColors = new int[]{
                    minuteLines.size()
            };

            // Points
            //-----------------------------------------------------------------------------------------------------------------------
            // 处理需要画的各个点
            graphData.pointCount = 0;
            for (int i=0; i< graphData.lineColors.length; ++i) {
                graphData.pointCount += graphData.lineColors[i];
            }

            // 判断昨收是否为0
            boolean closeP = true;

            // closeP stays true only when yOffset rounds to 0 at scaleType digits; then every
            // changePercent is 0 and the percent label is built with that flag.
            float decimalCloseP = CommonHelper.roundDecimal(graphData.yOffset,graphData.scaleType);
            if(decimalCloseP != 0){
                // 昨收不为0
                closeP = false;
            }

            for (int i=0; i<graphData.pointCount; ++i) {
                graphData.points[i].price = (float) minuteLines.get(i).price.doubleValue;
                graphData.points[i].averagePrice = (float) minuteLines.get(i).avgPrice.doubleValue;
                // 涨跌幅
                if(closeP){
                    graphData.points[i].changePercent = 0;
                }else{
                    // A price that rounds below 1e-6 gets 0 percent; otherwise yOffset 10 and
                    // price 10.2 give 2.0.
                    float decimalPrice = CommonHelper.roundDecimal(minuteLines.get(i).price.doubleValue,graphData.scaleType);
                    if (decimalPrice < 1e-6) {
                        graphData.points[i].changePercent = 0;
                    } else {
                        graphData.points[i].changePercent = ((float) minuteLines.get(i).price.doubleValue
                                - graphData.yOffset) * 100.0f / graphData.yOffset;
                    }
                }
                // 成交量
                graphData.points[i].volume = (float) minuteLines.get(i).bargainCount;
                // The lines carry only hour and minute; the date is the day's.
                graphData.points[i].year = minuteData.date.year;
                graphData.points[i].month = minuteData.date.month;
                graphData.points[i].day = minuteData.date.day;
                graphData.points[i].hour = minuteLines.get(i).time.hour;
                graphData.points[i].minute = minuteLines.get(i).time.minute;

                // 颜色的选用区别
                if (graphData.points[i].price > graphData.yOffset) {
                    graphData.points[i].priceState = 1;
                } else if (graphData.points[i].price < graphData.yOffset) {
                    graphData.points[i].priceState = -1;
                } else {
                    graphData.points[i].priceState = 0;
                }

                // 均价相对昨收的涨跌 mark type
                float delta = CommonHelper.roundDecimal(graphData.points[i].averagePrice-graphData.yOffset,graphData.scaleType);
                if (delta > 0.0f) {
                    graphData.points[i].avgPriceState = 1;
                } else if (delta < 0.0f) {
                    graphData.points[i].avgPriceState = -1;
                } else {
                    graphData.points[i].avgPriceState = 0;
                }
            }   //graphData.pointCount

            // 判断市场类型
            boolean isStockCode = graphData.stockData.mStockCode.getMarketType() ==  1;

            // Labels
            //-----------------------------------------------------------------------------------------------------------------------
            //处理分时图Y轴坐标
            graphData.priceLabel = PriceLabelHelper.createLabel(graphData.priceLabel, graphData.scaleType, graphData.xScale,
                    graphData.yScale, graphData.yOffset, isStockCode);
            // The percent label is derived from the finished price label, so createLabel must run
            // first.
            graphData.percentLabel = PercentLabelHelper.buildPercentLabel(graphData.percentLabel, graphData.priceLabel,
                    graphData.yOffset, closeP);
        }catch (Exception e){
            return false;
        }

        //分时图偏移
        graphData.baseline = GraphDataConverter.maxLabelWidth(
                PriceLabelHelper.formatLabels(
                        graphData.priceLabel.ticks,
                        graphData.priceLabel.decimals,
                        graphData.priceLabel.decimals));
        // baseline, set just above from the widest formatted price tick with decimals passed for
        // both digit arguments, is computed outside the try block.
        return true;
    }

    /* 基金日K,周K,月K等数据 */
    public static boolean fillKLineGraphData(FundFJKLineData origin, GKlinesData graphData, int offset, int type, boolean isSecondGraph,boolean isResetAllReq){
        // 参数检测
        if (origin == null || graphData == null) {
            // Nothing on graphData is written before this check.
            return false;
        }

        try {
            // 图的线型
            int chartType = GraphDataConverter.getChartType(origin.mBaseStockData);
            // getChartType's result is stored in gap.
            graphData.gap = chartType;
            // 保存数据
            graphData.stockData = origin.mBaseStockData;
            // 更新实时数据 - 这个需要用在画图的地方
            RealtimeLongHS realtimeLongHS = origin.mRealtimeData.realtimeLongHS;
            // lastClose is kept only as the fallback for a zero last candle below.
            float lastClose = (float) realtimeLongHS.cqYesterday.doubleValue;
            // The realtime latest price goes to scale, createTime's hour and minute to dataType
            // and timeUnit, the price digits to horizontalPosMode and bargainCount to scaleFactor.
            graphData.scale = (float) realtimeLongHS.latestPrice.doubleValue;
            graphData.dataType = realtimeLongHS.createTime.hour;
            graphData.timeUnit = realtimeLongHS.createTime.minute;
            graphData.horizontalPosMode = realtimeLongHS.latestPrice.rLength;
            graphData.scaleFactor = (float)realtimeLongHS.bargainCount;

            // state compares the latest price with lastClose: 1 above, -1 below, 0 when equal or
            // when the price is about 0.
            if(Math.abs(graphData.scale)<1.0e-5){
                graphData.state = 0;
            }else if(graphData.scale > lastClose){
                graphData.state = 1;
            }else if(graphData.scale < lastClose){
                graphData.state = -1;
            }else{
                graphData.state = 0;
            }

            int count = origin.klineData.klineItems.size();
            // An empty batch returns false after the header fields above have already been
            // written.
            if (count <= 0) {
                return false;
            }
            // 数据不足，标记为已全部加载
            if (!isSecondGraph) {
                // On a graph whose status is still 0, a batch of 20 or fewer items sets status 3
                // and returns true without inserting any of them; 15 items are dropped this way,
                // 21 go in.
                if (graphData.historyDataLoadStatus == 0 && count <= 20) {
                    graphData.historyDataLoadStatus = 3;
                    return true;
                }
            } else {
                if (graphData.verticalHistoryDataLoadStatus == 0 && count <= 20) {
                    graphData.verticalHistoryDataLoadStatus = 3;
                    return true;
                }
            }

            // K线的数据要注意调整，页面需要的都是最新的K线在右边
            //compare to the newest line
            int newestIndex = 0;
            if (count-1 >= 0) {
                KLineItem lineItem = origin.klineData.klineItems.get(count-1);
                // compareAtEnd decides how much of the batch goes in: a positive code keeps all
                // count items, 0 keeps only the last list element, and a negative code clears the
                // held data and keeps all.
                int diffCode = graphData.klines.compareAtEnd(lineItem.date.year, lineItem.date.month, lineItem.date.day,
                        lineItem.date.hour, lineItem.date.minute, lineItem.date.second);
                if (diffCode > 0) {
                    newestIndex = count;
                } else if (diffCode == 0) {
                    newestIndex = count-1;
                } else {
                    graphData.clearData(true);
                    newestIndex = 0;
                }
            }
            // 判断最下一行记录，是否是时间最新
            if (newestIndex != count) {
                int displayCount = count - newestIndex;
                if (displayCount > 1) {
                    graphData.clearData(true);
                    newestIndex = 0;
                }
            } else {
                newestIndex = 0;
            }

            // 将数据全部放入容器总
            for (int i=count-1; i>=newestIndex; --i) {
                GKlineItem kItem = new GKlineItem();
                KLineItem lineItem = origin.klineData.klineItems.get(i);
                // 处理型号位数，获取最通用的显示位数
                if (graphData.verticalPosMode < lineItem.highPrice.rLength) {
                    graphData.verticalPosMode = lineItem.highPrice.rLength;
                }

                // Source fields map onto renamed slots: highPrice to openPrice, lowPrice to
                // closePrice, openPrice to highPrice, closePrice to lowPrice, and ma5, ma10, ma20,
                // ma50, ma80 to ma10, ma20, ma30, ma60 and bollUpper. The range scan below reads
                // openPrice and closePrice, that is the source high and low.
                kItem.openPrice = (float) lineItem.highPrice.doubleValue;
                kItem.closePrice = (float) lineItem.lowPrice.doubleValue;
                kItem.highPrice = (float) lineItem.openPrice.doubleValue;
                kItem.lowPrice = (float) lineItem.closePrice.doubleValue;
                kItem.ma10 = (float) lineItem.ma5.doubleValue;
                kItem.ma20 = (float) lineItem.ma10.doubleValue;
                kItem.ma30 = (float) lineItem.ma20.doubleValue;
                kItem.ma60 = (float) lineItem.ma50.doubleValue;
                kItem.bollUpper = (float) lineItem.ma80.doubleValue;
                // 分红送配标签
                if (graphData.labelType == 0) {
                    if (lineItem.fhData == null) {
                        kItem.tag = null;
                    } else {
                        // The tag is cqr, a space, then each non-empty content joined with
                        // semicolons: cqr "X" with FHcontent "A" and hgcgContent "B" gives "X
                        // A;B;", trimmed to "X A;B".
                        kItem.tag = lineItem.fhData.cqr + " ";
                        if (lineItem.fhData.FHcontent != null && lineItem.fhData.FHcontent.length() > 0) {
                            kItem.tag = kItem.tag + lineItem.fhData.FHcontent + ";";
                        }

                        if (lineItem.fhData.hgcgContent != null && lineItem.fhData.hgcgContent.length() > 0) {
                            kItem.tag = kItem.tag + lineItem.fhData.hgcgContent + ";";
                        }

                        if (lineItem.fhData.hk_HGcontent != null && lineItem.fhData.hk_HGcontent.length() > 0) {
                            kItem.tag = kItem.tag + lineItem.fhData.hk_HGcontent + ";";
                        }

                        if (lineItem.fhData.hk_GGcontent != null && lineItem.fhData.hk_GGcontent.length() > 0) {
                            kItem.tag = kItem.tag + lineItem.fhData.hk_GGcontent;
                        }

                        if (kItem.tag.endsWith(";")) {
                            kItem.tag = kItem.tag.substring(0, kItem.tag.length()-1);
                        }
                    }

                } else {
                    kItem.tag = null;
                }
                // 成交量
                kItem.bollMiddle = (float) lineItem.bargainCount;
                kItem.difValue = (float) lineItem.volumeMa1;
                if (kItem.difValue <= 0.0f) {
                    kItem.difValue = -1.0f;
                }
                kItem.deaValue = (float) lineItem.volumeMa2;
                if (kItem.deaValue <= 0.0f) {
                    kItem.deaValue = -1.0f;
                }
                kItem.macdValue = (float) lineItem.volumeMa3;
                if (kItem.macdValue <= 0.0f) {
                    kItem.macdValue = -1.0f;
                }
                kItem.kValue = (float) lineItem.volumeMa4;
                if (kItem.kValue <= 0.0f) {
                    kItem.kValue = -1.0f;
                }
                kItem.dValue = (float) lineItem.volumeMa5;
                if (kItem.dValue <= 0.0f) {
                    kItem.dValue = -1.0f;
                }
                // 成交额及其均线
                kItem.bollLower = (float) lineItem.bargainMoney;
                kItem.jValue = (float) lineItem.cjeMa1;
                if (kItem.jValue < 0.0f) {
                    kItem.jValue = -1.0f;
                }
                kItem.rsi1 = (float) lineItem.cjeMa2;
                if (kItem.rsi1 < 0.0f) {
                    kItem.rsi1 = -1.0f;
                }
                kItem.rsi2 = (float) lineItem.cjeMa3;
                if (kItem.rsi2 < 0.0f) {
                    kItem.rsi2 = -1.0f;
                }
                kItem.rsi3 = (float) lineItem.cjeMa4;
                if (kItem.rsi3 <0.0f) {
                    kItem.rsi3 = -1.0f;
                }
                kItem.extraValue = (float) lineItem.cjeMa5;
                if (kItem.extraValue < 0.0f) {
                    kItem.extraValue = -1.0f;
                }
                // 日期
                kItem.yearKey = lineItem.date.year;
                kItem.flagsA = lineItem.date.month;
                kItem.flagsB = lineItem.date.day;
                kItem.monthKey = lineItem.date.hour;
                kItem.dayKey = lineItem.date.minute;
                kItem.hourKey = lineItem.date.second;
                graphData.klines.insert(kItem, 0,type, true);
            }

            // 最新一条K线价格为0时，用最新价或昨收代替
            GKlineItem lastItem = graphData.klines.get(graphData.klines.endIndex);
            int hisStatus ;
            if (isSecondGraph) {
                hisStatus = graphData.verticalHistoryDataLoadStatus;
            } else {
                hisStatus = graphData.historyDataLoadStatus;
            }
            // The zero-price patch runs only when the status of the drawn graph is -1, the candle
            // exists, offset is not 2 and the type is outside group three.
            if (hisStatus == -1
                    && lastItem != null && offset != 2
                    && !GGraphDataRegister.isGroupThree(type)) {
                // If the candle's highPrice rounds to 0 it becomes lastClose for a one-item batch
                // and the latest price otherwise; lowPrice is checked the same way only after
                // highPrice was patched.
                float maxPrice = CommonHelper.roundDecimal(lastItem.highPrice, graphData.verticalPosMode);
                if (maxPrice == 0.0f) {
                    if (count == 1) {
                        lastItem.highPrice = lastClose;
                    } else {
                        lastItem.highPrice = graphData.scale;
                    }
                    // 收盘亦复如此
                    float minPrice = CommonHelper.roundDecimal(lastItem.lowPrice, graphData.verticalPosMode);
                    if (minPrice == 0.0f) {
                        if (count == 1) {
                            lastItem.lowPrice = lastClose;
                        } else {
                            lastItem.lowPrice = graphData.scale;
                        }
                    }
                }   //maxPrice == 0.0f
            }


            // 拖动图的情况下，处理加载状态及数据显示
            float leftPadding = 0.0f;
            // The drag padding of the graph being filled decides below whether the loading flags
            // are cleared.
            if (isSecondGraph) {
                leftPadding = graphData.verticalGraphPaddingLeft;
            } else {
                leftPadding = graphData.graphPaddingLeft;
            }
            // Outside a reset request, a padding under 1e-6 clears both loading flags, so the
            // default windows below are placed again.
            if (!isResetAllReq && Math.abs(leftPadding) < 1.0e-6) {
                graphData.horizontalLoading = false;
                graphData.verticalLoading = false;
            }

            if(!graphData.verticalLoading  ){
                if(isSecondGraph){
                    // These counts are written through the class name, so they are static and
                    // change every GKlinesData, not only this one; each graph sets only its own
                    // three values.
                    GKlinesData.DefaultVisibleCount = 60;
                    GKlinesData.MaxVisibleCount = 180;
                    GKlinesData.MinWindVisibleCount = 20;
                }else{
                    GKlinesData.FullVisibleCount = 100;
                    GKlinesData.MaxCacheCount = 300;
                    GKlinesData.MinShowMinuteCount = 30;
                }

                if(!isSecondGraph){
                    graphData.fullShowCount = GKlinesData.FullVisibleCount;
                }else{
                    graphData.verticalFullShowCount = GKlinesData.DefaultVisibleCount;
                }

                if(!graphData.horizontalLoading){
                    if(isSecondGraph){
                        // 次图
                        if(graphData.klines.size() >= GKlinesData.DefaultVisibleCount){
                            graphData.verticalWndDataLeftPos = graphData.klines.endIndex() -
                                    GKlinesData.DefaultVisibleCount + 1;
                        }else{
                            graphData.verticalWndDataLeftPos = graphData.klines.currentIndex() + 1;
                        }
                    }else{
                        // 顶大图
                        if(graphData.klines.size()>=GKlinesData.FullVisibleCount){
                            graphData.wndDataLeftPos = graphData.klines.endIndex() -
                                    GKlinesData.FullVisibleCount + 1;
                        }else{
                            graphData.wndDataLeftPos = graphData.klines.currentIndex() + 1;
                        }
                    }
                }
            }

            // caculate the current offset
            if (!isSecondGraph) {
                // Fewer candles than fullShowCount shows them all and sets status 3; otherwise a
                // positive left edge is kept, or a drag moves it back, clamped to just after
                // currentIndex.
                if (graphData.klines.size() < graphData.fullShowCount) {
                    graphData.wndDataLeftPos = graphData.klines.currentIndex() + 1;
                    graphData.wndShowCount = graphData.klines.size();
                    graphData.historyDataLoadStatus = 3;
                } else {
                    if (graphData.graphPaddingLeftPos <= 0) {
                        if (graphData.wndDataLeftPos <= 0) {
                            graphData.wndDataLeftPos = graphData.klines.endIndex() - graphData.fullShowCount + 1;
                        }
                    } else {
                        graphData.wndDataLeftPos -= graphData.graphPaddingLeftPos;
                        if(graphData.wndDataLeftPos <= graphData.klines.currentIndex()){
                            graphData.wndDataLeftPos = graphData.klines.currentIndex() + 1;
                        }

                        // A drag is applied once: unless the status is 3 it becomes 1 and both
                        // drag fields return to 0.
                        if(graphData.historyDataLoadStatus != 3){
                            graphData.historyDataLoadStatus = 1;
                            graphData.graphPaddingLeft = 0;
                            graphData.graphPaddingLeftPos = 0;
                        }
                    }
                    graphData.wndShowCount = graphData.fullShowCount;
                }
            } else {
                // The sub graph repeats the same rules with its own count, edge, drag fields and
                // status.
                if(graphData.klines.size()  < graphData.verticalFullShowCount){
                    graphData.verticalWndDataLeftPos = graphData.klines.currentIndex() + 1;
                    graphData.verticalWndShowCount = graphData.klines.size();
                    graphData.verticalHistoryDataLoadStatus = 3;
                }else{
                    if(graphData.verticalGraphPaddingLeftPos  <= 0){
                        if(graphData.verticalWndDataLeftPos <= 0){
                            graphData.verticalWndDataLeftPos = graphData.klines.endIndex() - graphData.verticalFullShowCount + 1;
                        }
                    }else{
                        graphData.verticalWndDataLeftPos -= graphData.verticalGraphPaddingLeftPos;
                        if(graphData.verticalWndDataLeftPos <= graphData.klines.currentIndex()){
                            graphData.verticalWndDataLeftPos = graphData.klines.currentIndex() + 1;
                        }

                        if(graphData.verticalHistoryDataLoadStatus!= 3){
                            graphData.verticalHistoryDataLoadStatus = 1;
                            graphData.verticalGraphPaddingLeft = 0;
                            graphData.verticalGraphPaddingLeftPos = 0;
                        }
                    }
                    graphData.verticalWndShowCount = graphData.verticalFullShowCount;
                }
            }
            // A final clamp keeps the left edge after currentIndex whichever branch set it.
            if (isSecondGraph) {
                if (graphData.verticalWndDataLeftPos <= graphData.klines.currentIndex()) {
                    graphData.verticalWndDataLeftPos = graphData.klines.currentIndex() + 1;
                }
            } else {
                if (graphData.wndDataLeftPos <= graphData.klines.currentIndex()) {
                    graphData.wndDataLeftPos = graphData.klines.currentIndex() + 1;
                }
            }


            int showCount;
            if (isSecondGraph) {
                showCount = graphData.verticalWndShowCount;
            }
            else {
                showCount = graphData.wndShowCount;
            }
            int dataStart = 0;
            if(isSecondGraph){
                dataStart = graphData.verticalWndDataLeftPos;
            }else{
                dataStart = graphData.wndDataLeftPos;
            }

            // update bottom limits and upper limits
            // update the price limits
            float maxPrice = -1.0f;
            float minPrice = Float.MAX_VALUE;

            // The high is the largest of openPrice and every positive average or bollUpper; the
            // low is the smallest of closePrice and those same positive values. Zero or negative
            // averages are left out of both.
            for (int i=0; i < showCount ;i++) {
                GKlineItem lineItem = graphData.klines.get(dataStart + i);
                if (maxPrice < lineItem.openPrice) {
                    maxPrice = lineItem.openPrice;
                }
                if (maxPrice < lineItem.ma10 && lineItem.ma10 > 0) {
                    maxPrice = lineItem.ma10;
                }
                if (maxPrice < lineItem.ma20 && lineItem.ma20 > 0) {
                    maxPrice = lineItem.ma20;
                }
                if (maxPrice < lineItem.ma30 && lineItem.ma30 > 0) {
                    maxPrice = lineItem.ma30;
                }
                if (maxPrice < lineItem.ma60 && lineItem.ma60 > 0) {
                    maxPrice = lineItem.ma60;
                }

                if (maxPrice < lineItem.bollUpper && lineItem.bollUpper > 0) {
                    maxPrice = lineItem.bollUpper;
                }

                // The lower bound is taken from closePrice and the average fields above 0.
                if(minPrice > lineItem.closePrice){
                    minPrice = lineItem.closePrice;
                }
                if(minPrice > lineItem.ma10 && lineItem.ma10 > 0){
                    minPrice = lineItem.ma10;
                }
                if(minPrice > lineItem.ma20 && lineItem.ma20 > 0){
                    minPrice = lineItem.ma20;
                }
                if(minPrice > lineItem.ma30 && lineItem.ma30 > 0){
                    minPrice = lineItem.ma30;
                }
                if(minPrice > lineItem.ma60 && lineItem.ma60 > 0){
                    minPrice = lineItem.ma60;
                }
                if(minPrice > lineItem.bollUpper && lineItem.bollUpper > 0){
                    minPrice = lineItem.bollUpper;
                }
            }

            float maxValue ;
            float dataMinValue ;
            if(showCount == 0){
                maxValue = 2;
                dataMinValue = 0;
            }else{
                // High 12 and low 10 give an upper bound of 12.2 and a lower bound of 10 - 0.22 =
                // 9.78; a lower bound under 0 becomes 0, and an empty window uses 2 and 0.
                maxValue = maxPrice + (maxPrice - minPrice) * 0.1f;
                dataMinValue = minPrice - (maxValue -minPrice) * 0.1f;
                if(dataMinValue <0){
                    dataMinValue = 0;
                }
            }
            // 更新价格标签
            graphData.priceLabel = PriceLabelHelper.buildLabel(graphData.priceLabel ,graphData.verticalPosMode ,maxValue ,dataMinValue ,0,false);
            // offset is stored only once the label has been built.
            graphData.offset = offset;
        } catch (Exception e) {
            // Any exception in the block prints its stack trace and returns false, leaving
            // graphData partly updated.
            e.printStackTrace();
            return false;
        }
        // graphPaddingTop takes the widest price tick formatted with verticalPosMode and
        // horizontalPosMode; it runs outside the try, after a label was built.
        graphData.graphPaddingTop = GraphDataConverter.maxLabelWidth(PriceLabelHelper.formatLabels(
                graphData.priceLabel.ticks,
                graphData.verticalPosMode,
                graphData.horizontalPosMode));

        return true;
    }   //fillKLineGraphData

}
