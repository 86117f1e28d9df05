/*
 * Turns a market overview response into an ordered list of CSectionPackage entries. The list
 * holds, in order, a list package of stock ranking sections from data.rank, an optional list
 * package of fund rows from data.fundrank, a fund-flow package carrying KcbHeaderFundData, and an
 * index package. Three packages are always added, so a successful result has three or four entries
 * in that order. Stock rows, fund rows and fund-flow beans each come from a private parser that
 * reads with opt* calls and passes numeric text to TNumber.stringToNumber. A non-"0" code, a
 * missing data or rank object, or any exception yields null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;
import com.tencent.portfolio.market.data.CNewStockData.CSectionPackage;
import com.tencent.portfolio.market.data.CNewStockData.ESectionType;
import com.tencent.portfolio.market.kcb.KCBFundItemInfo;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem.TodayFundFlowBean;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem.TodayFundTrendBean;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem.TodayFundTrendBean.MinListBean;
import com.tencent.portfolio.stockdetails.fundflow.data.KcbHeaderFundData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CKCBMarketHangQinRequest extends TPAsyncRequest {

    public CKCBMarketHangQinRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int errorCode, String responseData) {
        // Collects packages in display order; it is returned only if the whole try block
        // completes.
        ArrayList<Object> buffer = new ArrayList<Object>();
        try {
            JSONObject responseJson = new JSONObject(responseData);

            String resultCode = responseJson.getString("code");

            // A missing "code" makes getString throw and lands in the catch, while a present
            // non-"0" code returns null without reporting.
            if (null == resultCode || !resultCode.equals("0")) {
                return null;
            }

            JSONObject dataJSonObject = responseJson.optJSONObject("data");
            if (null == dataJSonObject) {
                return null;
            }

            // rank is required: without it nothing is returned, even when fundrank, fundflow or
            // index are present.
            JSONObject rankJsonObject = dataJSonObject.optJSONObject("rank");
            if(null == rankJsonObject) {
                return null;
            }

            CSectionPackage spec = new CSectionPackage();
            spec.sectionType = ESectionType.EListSection;

            // Each ranking key found under rank adds one CHangqingSection, in the fixed order
            // checked below and not in JSON order. Absent keys just omit their section, so
            // specBuffer can be empty while its package is still added.
            ArrayList<CHangqingSection> specBuffer = new ArrayList<>();
            CHangqingSection hq;
            if(rankJsonObject.has("exchange_down")) {
                hq = new CHangqingSection();
                hq.sectionName = "换手榜";
                hq.sectionDNA = "exchange_down";
                JSONArray ja = rankJsonObject.optJSONArray("exchange_down");
                // optJSONArray returns null when the value is not an array, and ja.length() then
                // throws, so one malformed ranking discards the whole response.
                for(int i = 0; i < ja.length(); i++) {
                    CHangqingStockData hqs = parseHangqingStockData(ja.optJSONObject(i));
                    // hangqings is used without being created here, so CHangqingSection must
                    // initialise it.
                    hq.hangqings.add(hqs);
                }
                specBuffer.add(hq);
            }
            if(rankJsonObject.has("priceRatio_up")) {
                hq = new CHangqingSection();
                hq.sectionName = "跌幅榜";
                hq.sectionDNA = "priceRatio_up";
                JSONArray ja = rankJsonObject.optJSONArray("priceRatio_up");
                for(int i = 0; i < ja.length(); i++) {
                    CHangqingStockData hqs = parseHangqingStockData(ja.optJSONObject(i));
                    hq.hangqings.add(hqs);
                }
                specBuffer.add(hq);
            }
            if(rankJsonObject.has("priceRatio_down")) {
                hq = new CHangqingSection();
                hq.sectionName = "涨幅榜";
                hq.sectionDNA = "priceRatio_down";
                JSONArray ja = rankJsonObject.optJSONArray("priceRatio_down");
                for(int i = 0; i < ja.length(); i++) {
                    CHangqingStockData hqs = parseHangqingStockData(ja.optJSONObject(i));
                    hq.hangqings.add(hqs);
                }
                specBuffer.add(hq);
            }
            if(rankJsonObject.has("speed_down")) {
                hq = new CHangqingSection();
                hq.sectionName = "涨速榜";
                hq.sectionDNA = "speed_down";
                JSONArray ja = rankJsonObject.optJSONArray("speed_down");
                for(int i = 0; i < ja.length(); i++) {
                    CHangqingStockData hqs = parseHangqingStockData(ja.optJSONObject(i));
                    hq.hangqings.add(hqs);
                }
                specBuffer.add(hq);
            }
            if(rankJsonObject.has("volumeRatio_down")) {
                hq = new CHangqingSection();
                hq.sectionName = "量比榜";
                hq.sectionDNA = "volumeRatio_down";
                JSONArray ja = rankJsonObject.optJSONArray("volumeRatio_down");
                for(int i = 0; i < ja.length(); i++) {
                    CHangqingStockData hqs = parseHangqingStockData(ja.optJSONObject(i));
                    hq.hangqings.add(hqs);
                }
                specBuffer.add(hq);
            }
            if(rankJsonObject.has("amplitude_down")) {
                hq = new CHangqingSection();
                hq.sectionName = "振幅榜";
                hq.sectionDNA = "amplitude_down";
                JSONArray ja = rankJsonObject.optJSONArray("amplitude_down");
                for(int i = 0; i < ja.length(); i++) {
                    CHangqingStockData hqs = parseHangqingStockData(ja.optJSONObject(i));
                    hq.hangqings.add(hqs);
                }
                specBuffer.add(hq);
            }
            if(rankJsonObject.has("turnover_down")) {
                hq = new CHangqingSection();
                hq.sectionName = "成交额";
                hq.sectionDNA = "turnover_down";
                JSONArray ja = rankJsonObject.optJSONArray("turnover_down");
                for(int i = 0; i < ja.length(); i++) {
                    CHangqingStockData hqs = parseHangqingStockData(ja.optJSONObject(i));
                    hq.hangqings.add(hqs);
                }
                specBuffer.add(hq);
            }

            spec.sectionObject = specBuffer;
            buffer.add(spec);

            // fundrank is optional. When it is an object, a second list package is added even if
            // priceRatio_down is absent, and its list is then empty; no other array under fundrank
            // is read.
            JSONObject fundRankJsonObject = dataJSonObject.optJSONObject("fundrank");
            if(null != fundRankJsonObject) {
                spec = new CSectionPackage();
                spec.sectionType = ESectionType.EListSection;
                ArrayList<KCBFundItemInfo> fundBuffer = new ArrayList<>();
                if(fundRankJsonObject.has("priceRatio_down")) {
                    JSONArray ja = fundRankJsonObject.optJSONArray("priceRatio_down");
                    for(int i = 0; i < ja.length(); i++) {
                        KCBFundItemInfo info = parseKcbFundItemInfo(ja.optJSONObject(i));
                        fundBuffer.add(info);
                    }
                }
                spec.sectionObject = fundBuffer;
                buffer.add(spec);
            }

            KcbHeaderFundData kcbData = new KcbHeaderFundData();
            // 资金流解析
            if(dataJSonObject.has("fundflow")) {
                // fundItem is taken from the new KcbHeaderFundData, so that class must create it;
                // the setters write into the object later shipped in the fund-flow package.
                HSFundListItem fundItem = kcbData.fundItem;
                JSONObject jsonObj = dataJSonObject.optJSONObject("fundflow");
                // Each bean is set to null when its source is missing or of the wrong type, so
                // consumers test for null rather than empty beans. When fundflow itself is absent,
                // neither setter runs and fundItem keeps its initial beans.
                if(null != jsonObj && jsonObj.has("todayFundFlow")) {
                    JSONObject todayFundFlowJsonObject = jsonObj.optJSONObject("todayFundFlow");
                    if(null != todayFundFlowJsonObject) {
                        fundItem.setTodayFundFlow(parseTodayFundFlowBean(todayFundFlowJsonObject));
                    } else {
                        fundItem.setTodayFundFlow((TodayFundFlowBean) null);
                    }
                } else {
                    fundItem.setTodayFundFlow((TodayFundFlowBean) null);
                }

                if(null != jsonObj && jsonObj.has("todayFundTrend")) {
                    JSONArray todayFundTrendJsonArray = jsonObj.optJSONArray("todayFundTrend");
                    if(null != todayFundTrendJsonArray) {
                        fundItem.setTodayFundTrend(parseTodayFundTrendBean(todayFundTrendJsonArray));
                    } else {
                        fundItem.setTodayFundTrend((TodayFundTrendBean) null);
                    }
                } else {
                    fundItem.setTodayFundTrend((TodayFundTrendBean) null);
                }
            }

            // 处理涨跌数量
            if(dataJSonObject.has("updowncount")) {
                JSONObject updownCountJsonObject = dataJSonObject.optJSONObject("updowncount");
                if(null != updownCountJsonObject) {
                    // getInt throws when any of up, down, uplimit or flat is missing or not
                    // numeric, which discards the whole response, not just the counts.
                    kcbData.count = updownCountJsonObject.getInt("up");
                    kcbData.up = updownCountJsonObject.getInt("down");
                    kcbData.flat = updownCountJsonObject.getInt("uplimit");
                    kcbData.down = updownCountJsonObject.getInt("flat");
                }
            }

            // This package is added whether or not fundflow or updowncount were present, carrying
            // a default KcbHeaderFundData in that case.
            spec = new CSectionPackage();
            spec.sectionType = ESectionType.EFundFlowSection;
            spec.sectionObject = kcbData;
            buffer.add(spec);

            // 处理指数数据
            CHangqingSection hqs = new CHangqingSection();
            // The index section object is created before this check, so without an index key an
            // EIndexSection package is still added, with no name, no DNA and an empty list.
            if(dataJSonObject.has("index")) {
                hqs.sectionDNA = "index";
                hqs.sectionName = "指数";
                JSONArray indexJsonArray = dataJSonObject.optJSONArray("index");
                if(null != indexJsonArray) {
                    for(int i = 0; i < indexJsonArray.length(); i++) {
                        // A non-object element gives null here and the optString below throws.
                        // Index rows take cje and cjl from keys named cje and cjl, while ranking
                        // rows fill the same fields from turnover and volume; ranking-only fields
                        // stay unset.
                        JSONObject stockJsonObject = indexJsonArray.optJSONObject(i);
                        CHangqingStockData hq1 = new CHangqingStockData();
                        hq1.mStockName = stockJsonObject.optString("name");
                        hq1.mStockCode = StockCode.stringToStockCode(stockJsonObject.optString("code"));
                        hq1.lastPrice = TNumber.stringToNumber(stockJsonObject.optString("zxj"));
                        hq1.movePrice = TNumber.stringToNumber(stockJsonObject.optString("zd"));
                        hq1.movePercent = TNumber.stringToNumber(stockJsonObject.optString("zdf"));
                        // 成交额
                        hq1.cje = TNumber.stringToNumber(stockJsonObject.optString("cje"));
                        // 成交量
                        hq1.cjl = TNumber.stringToNumber(stockJsonObject.optString("cjl"));
                        hqs.hangqings.add(hq1);
                    }
                }
            }

            spec = new CSectionPackage();
            spec.sectionType = ESectionType.EIndexSection;
            spec.sectionObject = hqs;
            buffer.add(spec);

        } catch (Exception e) {
            reportException(e);
            return null;
        }
        return buffer;
    }

    /**
     * Maps one ranking row: text fields come straight from optString, and numeric fields pass the
     * optString value through TNumber.stringToNumber, so a missing key feeds "" to the converter
     * instead of throwing. A null stockJsonObject throws NullPointerException, which the caller's
     * catch absorbs.
     */
    private CHangqingStockData parseHangqingStockData(JSONObject stockJsonObject) {
        CHangqingStockData hqs = new CHangqingStockData();
        hqs.mStockName = stockJsonObject.optString("name");
        hqs.mStockCode = StockCode.stringToStockCode(stockJsonObject.optString("code"));
        hqs.lastPrice = TNumber.stringToNumber(stockJsonObject.optString("zxj"));
        hqs.movePrice = TNumber.stringToNumber(stockJsonObject.optString("zd"));
        hqs.movePercent = TNumber.stringToNumber(stockJsonObject.optString("zdf"));
        hqs.exchangeRate = TNumber.stringToNumber(stockJsonObject.optString("hsl"));
        hqs.volumeRatio = TNumber.stringToNumber(stockJsonObject.optString("lb"));
        hqs.vibrateRate = TNumber.stringToNumber(stockJsonObject.optString("zf"));
        hqs.cje = TNumber.stringToNumber(stockJsonObject.optString("turnover"));
        hqs.cjl = TNumber.stringToNumber(stockJsonObject.optString("volume"));
        hqs.syl = TNumber.stringToNumber(stockJsonObject.optString("pe_ttm"));
        hqs.pn = TNumber.stringToNumber(stockJsonObject.optString("pn"));
        hqs.sz = TNumber.stringToNumber(stockJsonObject.optString("zsz"));
        hqs.state = stockJsonObject.optString("state");
        // 涨速
        hqs.riseSpeed = TNumber.stringToNumber(stockJsonObject.optString("speed"));
        return hqs;
    }

    /**
     * Maps one fund row from fundrank.priceRatio_down; as in the stock parser, every numeric field
     * goes through TNumber.stringToNumber from optString, so absent keys do not throw.
     */
    private KCBFundItemInfo parseKcbFundItemInfo(JSONObject jsonObject) {
        KCBFundItemInfo info = new KCBFundItemInfo();
        info.code = jsonObject.optString("code");
        info.name = jsonObject.optString("name");
        info.issueDate = TNumber.stringToNumber(jsonObject.optString("earnings"));
        info.openPrice = TNumber.stringToNumber(jsonObject.optString("yield_d7"));
        info.latestValue = TNumber.stringToNumber(jsonObject.optString("fund_value"));
        info.changeRange = TNumber.stringToNumber(jsonObject.optString("zdf"));
        info.totalShares = TNumber.stringToNumber(jsonObject.optString("zdf_w1"));
        info.turnoverAmount = TNumber.stringToNumber(jsonObject.optString("zdf_m1"));
        info.highPrice = TNumber.stringToNumber(jsonObject.optString("zdf_m3"));
        info.lowPrice = TNumber.stringToNumber(jsonObject.optString("zdf_m6"));
        info.volumeRatio = TNumber.stringToNumber(jsonObject.optString("zdf_y1"));
        info.turnoverRate = TNumber.stringToNumber(jsonObject.optString("zdf_y"));
        info.marketValue = TNumber.stringToNumber(jsonObject.optString("zdf_all"));
        return info;
    }

    /**
     * Copies the three main flow strings; a null argument gives an empty bean rather than null.
     */
    private TodayFundFlowBean parseTodayFundFlowBean(JSONObject obj) {
        TodayFundFlowBean bean = new TodayFundFlowBean();
        if (obj != null) {
            bean.setMainNetIn(obj.optString("mainNetIn"));
            bean.setMainIn(obj.optString("mainIn"));
            bean.setMainOut(obj.optString("mainOut"));
        }
        return bean;
    }

    /**
     * Builds one MinListBean per element in array order; a null element yields an empty
     * MinListBean rather than being skipped, so the list size always equals the array length.
     */
    private TodayFundTrendBean parseTodayFundTrendBean(JSONArray jsonArray) {
        TodayFundTrendBean todayFundTrendBean = new TodayFundTrendBean();
        if (null != jsonArray) {
            List<MinListBean> minListBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                MinListBean minListBean = parseMinListBean(jsonArray.optJSONObject(i));
                minListBeans.add(minListBean);
            }
            todayFundTrendBean.setMinList(minListBeans);
        }

        return todayFundTrendBean;
    }

    /**
     * These keys are capitalised, unlike the camelCase keys read by parseTodayFundFlowBean, and
     * lookups are case-sensitive.
     */
    private MinListBean parseMinListBean(JSONObject jsonObject) {
        MinListBean bean = new MinListBean();
        if (null != jsonObject) {
            bean.setMainNetInflow(jsonObject.optString("MainNetInflow"));
            bean.setMainInflow(jsonObject.optString("MainInflow"));
            bean.setMainOutflow(jsonObject.optString("MainOutflow"));
        }
        return bean;
    }

}
