/*
 * Parses one JSON market response into a list of four section packages in fixed order: rank lists,
 * fund rankings, fund flow with up/down counts, and index quotes. Success needs code "0" plus both
 * a data and a rank object; otherwise, or on any exception passed to reportException, the result
 * is null. Private helpers turn each JSON object into its bean, and most numeric text goes through
 * TNumber.stringToNumber. A successful parse always yields exactly four packages, so callers can
 * rely on each package's position.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.cyb.CYBFundItemInfo;
import com.tencent.portfolio.market.cyb.CYBHeaderFundData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCYBMarketHangQinRequest extends TPAsyncRequest {

    public CCYBMarketHangQinRequest(TPAsyncRequest.TPAsyncRequestCallback listener) {
        super(listener);
    }

    @Override
    public Object inThreadParseResponseData(int request_ID, String responseString) {
        // Returns the package list or null; nothing else is kept on the request.
        return parseSectionPackages(responseString);
    }

    /**
     * The rank, fund, fund-flow and index sections are read in this order, and each becomes one
     * package appended to packages.
     */
    private ArrayList<CNewStockData.CSectionPackage> parseSectionPackages(String responseString) {
        ArrayList<CNewStockData.CSectionPackage> packages = new ArrayList<>();

        try {
            CNewStockData.CSectionPackage pkg;
            JSONObject rootJsonObject = new JSONObject(responseString);
            // getString throws when code is absent, so that case also ends in the catch and
            // returns null.
            String code = rootJsonObject.getString("code");
            if (code != null && code.equals("0")) {
                JSONObject rootData = rootJsonObject.optJSONObject("data");
                if (rootData == null) {
                    return null;
                }
                /** 排行榜数据 **/
                JSONObject rank = rootData.optJSONObject("rank");
                // A missing rank object discards the whole response, even if fund, flow and index
                // data are present.
                if (rank == null) return null;
                pkg = new CNewStockData.CSectionPackage();
                pkg.sectionType = CNewStockData.ESectionType.EListSection;
                // Rank sections are appended in the order of the checks below; an absent key is
                // skipped, so this list can hold from zero to seven sections.
                ArrayList<CNewStockData.CHangqingSection> rankSectionList = new ArrayList<>();

                /** 换手榜数据 **/
                if (rank.has("exchange_down")) {
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = "换手榜";
                    section.sectionDNA = "exchange_down";
                    JSONArray arrayObject = rank.optJSONArray("exchange_down");
                    for (int i = 0; i < arrayObject.length(); i++) {
                        // A non-object element gives null here, and parseStockData then throws,
                        // failing the whole response.
                        CNewStockData.CHangqingStockData stockData = parseStockData(arrayObject.optJSONObject(i));
                        section.hangqings.add(stockData);
                    }
                    rankSectionList.add(section);
                }

                /** 跌幅榜数据 **/
                if (rank.has("priceRatio_up")) {
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = "跌幅榜";
                    section.sectionDNA = "priceRatio_up";
                    JSONArray arrayObject = rank.optJSONArray("priceRatio_up");
                    for (int i = 0; i < arrayObject.length(); i++) {
                        CNewStockData.CHangqingStockData stockData = parseStockData(arrayObject.optJSONObject(i));
                        section.hangqings.add(stockData);
                    }
                    rankSectionList.add(section);
                }

                /** 涨幅榜数据**/
                if (rank.has("priceRatio_down")) {
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = "涨幅榜";
                    section.sectionDNA = "priceRatio_down";
                    JSONArray arrayObject = rank.optJSONArray("priceRatio_down");
                    for (int i = 0; i < arrayObject.length(); i++) {
                        CNewStockData.CHangqingStockData stockData = parseStockData(arrayObject.optJSONObject(i));
                        section.hangqings.add(stockData);
                    }
                    rankSectionList.add(section);
                }

                /** 涨速榜数据 **/
                if (rank.has("speed_down")) {
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = "涨速榜";
                    section.sectionDNA = "speed_down";
                    JSONArray arrayObject = rank.optJSONArray("speed_down");
                    for (int i = 0; i < arrayObject.length(); i++) {
                        CNewStockData.CHangqingStockData stockData = parseStockData(arrayObject.optJSONObject(i));
                        section.hangqings.add(stockData);
                    }
                    rankSectionList.add(section);
                }

                /** 量比榜数据 **/
                if (rank.has("volumeRatio_down")) {
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = "量比榜";
                    section.sectionDNA = "volumeRatio_down";
                    JSONArray arrayObject = rank.optJSONArray("volumeRatio_down");
                    for (int i = 0; i < arrayObject.length(); i++) {
                        CNewStockData.CHangqingStockData stockData = parseStockData(arrayObject.optJSONObject(i));
                        section.hangqings.add(stockData);
                    }
                    rankSectionList.add(section);
                }

                /** 振幅榜数据 **/
                if (rank.has("amplitude_down")) {
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = "振幅榜";
                    section.sectionDNA = "amplitude_down";
                    JSONArray arrayObject = rank.optJSONArray("amplitude_down");
                    for (int i = 0; i < arrayObject.length(); i++) {
                        CNewStockData.CHangqingStockData stockData = parseStockData(arrayObject.optJSONObject(i));
                        section.hangqings.add(stockData);
                    }
                    rankSectionList.add(section);
                }

                /** 成交额数据 **/
                if (rank.has("turnover_down")) {
                    CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
                    section.sectionName = "成交额";
                    section.sectionDNA = "turnover_down";
                    JSONArray arrayObject = rank.optJSONArray("turnover_down");
                    for (int i = 0; i < arrayObject.length(); i++) {
                        CNewStockData.CHangqingStockData stockData = parseStockData(arrayObject.optJSONObject(i));
                        section.hangqings.add(stockData);
                    }
                    rankSectionList.add(section);
                }
                // The rank package is added even when no rank keys matched, with an empty section
                // list.
                pkg.sectionObject = rankSectionList;
                packages.add(pkg);

                /** 基金数据 **/
                JSONObject fundrankOuter = rootData.optJSONObject("fundrank_outer");
                JSONObject fundrankInner = rootData.optJSONObject("fundrank_inner");
                pkg = new CNewStockData.CSectionPackage();
                pkg.sectionType = CNewStockData.ESectionType.EListSection;
                // The fund package is always added; when neither fund object exists, fundList
                // keeps whatever its own initial lists are.
                CYBFundItemInfo fundList = new CYBFundItemInfo();
                // If either object exists, both lists are assigned, and the side that is absent or
                // lacks priceRatio_down gets an empty list.
                if (fundrankOuter != null || fundrankInner != null) {
                    ArrayList<OffSiteFundInfoDetail> offSiteFunds = new ArrayList<>();
                    // Only the priceRatio_down array is read from each fund object; other keys in
                    // them are ignored.
                    if (fundrankOuter != null && fundrankOuter.has("priceRatio_down")) {
                        JSONArray arrayObject = fundrankOuter.optJSONArray("priceRatio_down");
                        for (int i = 0; i < arrayObject.length(); i++) {
                            offSiteFunds.add(parseOffSiteFundInfo(arrayObject.optJSONObject(i)));
                        }
                    }
                    /**场内基金数据**/
                    ArrayList<OnSiteFundInfoDetail> onSiteFunds = new ArrayList<>();
                    if (fundrankInner != null && fundrankInner.has("priceRatio_down")) {
                        JSONArray arrayObject = fundrankInner.optJSONArray("priceRatio_down");
                        for (int i = 0; i < arrayObject.length(); i++) {
                            onSiteFunds.add(parseOnSiteFundInfo(arrayObject.optJSONObject(i)));
                        }
                    }
                    fundList.offSiteFunds = offSiteFunds;
                    fundList.onSiteFunds = onSiteFunds;
                }
                pkg.sectionObject = fundList;
                packages.add(pkg);

                /**资金, 涨跌比数据**/
                CYBHeaderFundData fundData = new CYBHeaderFundData();
                if (rootData.has("fundflow")) {
                    // listItem is the same object fundData holds, so the setters below fill
                    // fundData in place.
                    HSFundListItem listItem = fundData.fundListItem;
                    // optJSONObject gives null if fundflow is not an object; both beans are then
                    // cleared.
                    JSONObject fundFlow = rootData.optJSONObject("fundflow");
                    // todayFundFlow is set only when it is present as an object; a missing or
                    // non-object value clears it to null.
                    if (fundFlow != null && fundFlow.has("todayFundFlow")) {
                        JSONObject todayFundFlow = fundFlow.optJSONObject("todayFundFlow");
                        if (todayFundFlow != null) {
                            listItem.setTodayFundFlow(parseTodayFundFlow(todayFundFlow));
                        } else {
                            listItem.setTodayFundFlow((HSFundListItem.TodayFundFlowBean) null);
                        }
                    } else {
                        listItem.setTodayFundFlow((HSFundListItem.TodayFundFlowBean) null);
                    }
                    // The same rule applies to todayFundTrend, which must be an array rather than
                    // an object.
                    if (fundFlow != null && fundFlow.has("todayFundTrend")) {
                        JSONArray todayFundTrend = fundFlow.optJSONArray("todayFundTrend");
                        if (todayFundTrend != null) {
                            listItem.setTodayFundTrend(parseTodayFundTrend(todayFundTrend));
                        } else {
                            listItem.setTodayFundTrend((HSFundListItem.TodayFundTrendBean) null);
                        }
                    } else {
                        listItem.setTodayFundTrend((HSFundListItem.TodayFundTrendBean) null);
                    }
                }
                if (rootData.has("updowncount")) {
                    JSONObject updowncount = rootData.optJSONObject("updowncount");
                    if (updowncount != null) {
                        // optInt gives 0 for missing keys, so an empty updowncount leaves all four
                        // counts at 0. Key up goes to buyCount, down to sellCount, uplimit to rank
                        // and flat to totalCount.
                        fundData.buyCount = updowncount.optInt("up");
                        fundData.sellCount = updowncount.optInt("down");
                        fundData.rank = updowncount.optInt("uplimit");
                        fundData.totalCount = updowncount.optInt("flat");
                    }
                }
                pkg = new CNewStockData.CSectionPackage();
                pkg.sectionType = CNewStockData.ESectionType.EFundFlowSection;
                pkg.sectionObject = fundData;
                packages.add(pkg);

                /** 指数数据 **/
                CNewStockData.CHangqingSection indexSection = new CNewStockData.CHangqingSection();
                if (rootData.has("index")) {
                    indexSection.sectionDNA = "index";
                    indexSection.sectionName = "指数";
                    JSONArray array = rootData.optJSONArray("index");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object array element gives null, and the optString call below
                            // throws, failing the whole response.
                            JSONObject jsonObject = array.optJSONObject(i);
                            CNewStockData.CHangqingStockData stockData = new CNewStockData.CHangqingStockData();
                            stockData.mStockName = jsonObject.optString("name");
                            stockData.mStockCode = StockCode.stringToStockCode(jsonObject.optString("code"));
                            stockData.lastPrice = TNumber.stringToNumber(jsonObject.optString("zxj"));
                            stockData.movePrice = TNumber.stringToNumber(jsonObject.optString("zd"));
                            stockData.movePercent = TNumber.stringToNumber(jsonObject.optString("zdf"));
                            // Index items read amount and volume from cje and cjl, unlike rank
                            // items, which use turnover and volume.
                            stockData.cje = TNumber.stringToNumber(jsonObject.optString("cje"));
                            stockData.cjl = TNumber.stringToNumber(jsonObject.optString("cjl"));
                            indexSection.hangqings.add(stockData);
                        }
                    }
                }
                pkg = new CNewStockData.CSectionPackage();
                pkg.sectionType = CNewStockData.ESectionType.EIndexSection;
                pkg.sectionObject = indexSection;
                packages.add(pkg);
                return packages;
            } else {
                return null;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }

    /**
     * Maps one rank entry: turnover goes to cje, volume to cjl, pe_ttm to syl, zsz to sz and speed
     * to riseSpeed. state stays a string and the other fields are converted by TNumber. Missing
     * keys reach TNumber as empty strings because optString defaults to "".
     */
    private CNewStockData.CHangqingStockData parseStockData(JSONObject jo) {
        CNewStockData.CHangqingStockData stockData = new CNewStockData.CHangqingStockData();
        stockData.mStockName = jo.optString("name");
        stockData.mStockCode = StockCode.stringToStockCode(jo.optString("code"));
        stockData.lastPrice = TNumber.stringToNumber(jo.optString("zxj"));
        stockData.movePrice = TNumber.stringToNumber(jo.optString("zd"));
        stockData.movePercent = TNumber.stringToNumber(jo.optString("zdf"));
        stockData.exchangeRate = TNumber.stringToNumber(jo.optString("hsl"));
        stockData.volumeRatio = TNumber.stringToNumber(jo.optString("lb"));
        stockData.vibrateRate = TNumber.stringToNumber(jo.optString("zf"));
        stockData.cje = TNumber.stringToNumber(jo.optString("turnover"));
        stockData.cjl = TNumber.stringToNumber(jo.optString("volume"));
        stockData.syl = TNumber.stringToNumber(jo.optString("pe_ttm"));
        stockData.pn = TNumber.stringToNumber(jo.optString("pn"));
        stockData.sz = TNumber.stringToNumber(jo.optString("zsz"));
        stockData.state = jo.optString("state");
        stockData.riseSpeed = TNumber.stringToNumber(jo.optString("speed"));
        return stockData;
    }

    /**
     * code, name, earnings and fund_value stay raw strings here; every yield and period-change
     * field is converted.
     */
    private OffSiteFundInfoDetail parseOffSiteFundInfo(JSONObject jo) {
        OffSiteFundInfoDetail offSiteFundInfoDetail = new OffSiteFundInfoDetail();
        offSiteFundInfoDetail.code = jo.optString("code");
        offSiteFundInfoDetail.name = jo.optString("name");
        offSiteFundInfoDetail.earnings = jo.optString("earnings");
        offSiteFundInfoDetail.yield_d7 = TNumber.stringToNumber(jo.optString("yield_d7"));
        offSiteFundInfoDetail.fund_value = jo.optString("fund_value");
        offSiteFundInfoDetail.zdf = TNumber.stringToNumber(jo.optString("zdf"));
        offSiteFundInfoDetail.zdf_w1 = TNumber.stringToNumber(jo.optString("zdf_w1"));
        offSiteFundInfoDetail.zdf_m1 = TNumber.stringToNumber(jo.optString("zdf_m1"));
        offSiteFundInfoDetail.zdf_m3 = TNumber.stringToNumber(jo.optString("zdf_m3"));
        offSiteFundInfoDetail.zdf_m6 = TNumber.stringToNumber(jo.optString("zdf_m6"));
        offSiteFundInfoDetail.zdf_y1 = TNumber.stringToNumber(jo.optString("zdf_y1"));
        offSiteFundInfoDetail.zdf_y = TNumber.stringToNumber(jo.optString("zdf_y"));
        offSiteFundInfoDetail.zdf_all = TNumber.stringToNumber(jo.optString("zdf_all"));
        offSiteFundInfoDetail.gm = TNumber.stringToNumber(jo.optString("gm"));
        offSiteFundInfoDetail.xgd = TNumber.stringToNumber(jo.optString("xgd"));
        return offSiteFundInfoDetail;
    }

    /**
     * Unlike the off-site parser, fund_value is converted to a number here while zxj stays a
     * string.
     */
    private OnSiteFundInfoDetail parseOnSiteFundInfo(JSONObject jo) {
        OnSiteFundInfoDetail onSiteFundInfoDetail = new OnSiteFundInfoDetail();
        onSiteFundInfoDetail.code = jo.optString("code");
        onSiteFundInfoDetail.name = jo.optString("name");
        onSiteFundInfoDetail.zxj = jo.optString("zxj");
        onSiteFundInfoDetail.zdf = TNumber.stringToNumber(jo.optString("zdf"));
        onSiteFundInfoDetail.fund_value = TNumber.stringToNumber(jo.optString("fund_value"));
        onSiteFundInfoDetail.premium = TNumber.stringToNumber(jo.optString("premium"));
        onSiteFundInfoDetail.volume = TNumber.stringToNumber(jo.optString("volume"));
        onSiteFundInfoDetail.turnover = TNumber.stringToNumber(jo.optString("turnover"));
        onSiteFundInfoDetail.zdf_d5 = TNumber.stringToNumber(jo.optString("zdf_d5"));
        onSiteFundInfoDetail.zdf_d20 = TNumber.stringToNumber(jo.optString("zdf_d20"));
        onSiteFundInfoDetail.zdf_y = TNumber.stringToNumber(jo.optString("zdf_y"));
        onSiteFundInfoDetail.gm = TNumber.stringToNumber(jo.optString("gm"));
        onSiteFundInfoDetail.xgd = TNumber.stringToNumber(jo.optString("xgd"));
        return onSiteFundInfoDetail;
    }

    private HSFundListItem.TodayFundFlowBean parseTodayFundFlow(JSONObject jo) {
        HSFundListItem.TodayFundFlowBean todayFundFlow = new HSFundListItem.TodayFundFlowBean();
        // Callers only pass non-null objects, but a null input would still return an empty bean
        // rather than throw.
        if (jo != null) {
            todayFundFlow.setMainNetIn(jo.optString("mainNetIn"));
            todayFundFlow.setMainIn(jo.optString("mainIn"));
            todayFundFlow.setMainOut(jo.optString("mainOut"));
        }
        return todayFundFlow;
    }

    /**
     * Builds one MinListBean per array element, in array order, so list positions match the
     * response.
     */
    private HSFundListItem.TodayFundTrendBean parseTodayFundTrend(JSONArray jo) {
        HSFundListItem.TodayFundTrendBean todayFundTrend = new HSFundListItem.TodayFundTrendBean();
        if (jo != null) {
            List<HSFundListItem.TodayFundTrendBean.MinListBean> minList = new ArrayList<>();
            for (int i = 0; i < jo.length(); i++) {
                // optJSONObject gives null for a non-object element, and parseMinListBean then
                // returns an empty bean for that slot instead of failing.
                minList.add(parseMinListBean(jo.optJSONObject(i)));
            }
            todayFundTrend.setMinList(minList);
        }
        return todayFundTrend;
    }

    private HSFundListItem.TodayFundTrendBean.MinListBean parseMinListBean(JSONObject jo) {
        HSFundListItem.TodayFundTrendBean.MinListBean minListBean = new HSFundListItem.TodayFundTrendBean.MinListBean();
        if (jo != null) {
            minListBean.setMainNetInflow(jo.optString("MainNetInflow"));
            minListBean.setMainInflow(jo.optString("MainInflow"));
            minListBean.setMainOutflow(jo.optString("MainOutflow"));
        }
        return minListBean;
    }
}
