/*
 * Turns the JSON reply of the second stock-diagnosis section into an HsDiagnosisSessionTwoItem
 * holding capital, opinion, fundamental and risk parts. Any non-zero retcode makes the result
 * null. A missing retcode or "0" lets parsing go on, and in neither case is an exception item
 * recorded. Each of the four objects under data goes to its own parser, which copies only the keys
 * present and returns null when a present value has the wrong type, so one bad part is left null
 * without touching the others. A top-level JSON error is reported, and the item built so far is
 * returned.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData.Capital5daysBean;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisLyricalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisLyricalData.NewsTop3Bean;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisRiskData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisSessionTwoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 个股诊断 session2 finance data,  lyrical data, fundamental data, risk data
 *
 */
public class GetDiagnosisSessionTwoRequest extends TPAsyncRequest {

    /**
     * Package-private; the callback goes unchanged to the TPAsyncRequest base.
     */
    GetDiagnosisSessionTwoRequest(TPAsyncRequest.TPAsyncRequestCallback calller) {
        super(calller);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String responseString) {
        // Stays non-null for every outcome except a non-zero retcode, even when the reply has no
        // data at all.
        HsDiagnosisSessionTwoItem hsDiagnosisSessionTwoItem = new HsDiagnosisSessionTwoItem();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // Unlike section one, there is no exception-code path: any retcode other than "0",
            // including the codes section one keeps, gives null.
            if (jsonObject.has("retcode") && !"0".equals(jsonObject.getString("retcode"))) {
                return null;
            }
            if (jsonObject.has("data")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                if (jsonData.has("capital")) {
                    // The capital object is stored as the item's finance data.
                    JSONObject jsonFinance = jsonData.getJSONObject("capital");
                    if (jsonFinance != null) {
                        HSDiagnosisFinanceData financeData = parseCapital(jsonFinance);
                        if (financeData != null) {
                            hsDiagnosisSessionTwoItem.setFinanceData(financeData);
                        } else {
                            hsDiagnosisSessionTwoItem.setFinanceData(null);
                        }
                    }
                }
                // The opinion part is read only from the key spelled "opition"; a reply carrying
                // any other key leaves the lyrical data unset.
                if (jsonData.has("opition")) {
                    JSONObject jsonOpition = jsonData.getJSONObject("opition");
                    if (jsonOpition != null) {
                        HSDiagnosisLyricalData lyricalData = parseOpinion(jsonOpition);
                        if (lyricalData != null) {
                            hsDiagnosisSessionTwoItem.setLyricalData(lyricalData);
                        } else {
                            hsDiagnosisSessionTwoItem.setLyricalData(null);
                        }
                    }
                }
                // The fundamental and risk parts are read last, so if an earlier part is not an
                // object, the throw skips both of them.
                if (jsonData.has("fundamental")) {
                    JSONObject jsonFundamental = jsonData.getJSONObject("fundamental");
                    if (jsonFundamental != null) {
                        HSDiagnosisFundamentalData fundamentalData = parseFundamental(jsonFundamental);
                        if (fundamentalData != null) {
                            hsDiagnosisSessionTwoItem.setFundamentalData(fundamentalData);
                        } else {
                            hsDiagnosisSessionTwoItem.setFundamentalData(null);
                        }
                    }
                }
                if (jsonData.has("risk")) {
                    JSONObject jsonRisk = jsonData.getJSONObject("risk");
                    if (jsonRisk != null) {
                        HSDiagnosisRiskData riskData = parseRisk(jsonRisk);
                        if (riskData != null) {
                            hsDiagnosisSessionTwoItem.setRiskData(riskData);
                        } else {
                            hsDiagnosisSessionTwoItem.setRiskData(null);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Reached on malformed JSON, or when data or one of the four parts is not an object;
            // parts set before that point remain in the returned item.
            reportException(e);
        }
        return hsDiagnosisSessionTwoItem;
    }

    /**
     * Returns null when capital_comment, capital_score or capital_5days has the wrong type. Inside
     * each row, optString never throws, so a missing or odd row field becomes empty text instead
     * of failing the part.
     */
    private HSDiagnosisFinanceData parseCapital(JSONObject jsonFinance) {
        HSDiagnosisFinanceData financeData = new HSDiagnosisFinanceData();
        try {
            if (jsonFinance.has("capital_comment")) {
                financeData.setCapitalComment(jsonFinance.getString("capital_comment"));
            }
            if (jsonFinance.has("capital_score")) {
                financeData.setCapitalScore(jsonFinance.getInt("capital_score"));
            }
            if (jsonFinance.has("capital_5days")) {
                JSONArray jsonArray = jsonFinance.getJSONArray("capital_5days");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        List<HSDiagnosisFinanceData.Capital5daysBean> capital5daysBeanList = new ArrayList<>();
                        for (int i = 0; i <jsonArray.length();i++) {
                            // A non-object entry is replaced by an empty object, so unlike section
                            // one every array slot yields a row, here with empty date, amount and
                            // ratio.
                            JSONObject jsonObject = jsonArray.optJSONObject(i) != null ? jsonArray.optJSONObject(i) : new JSONObject();
                            HSDiagnosisFinanceData.Capital5daysBean capital5daysBean = new HSDiagnosisFinanceData.Capital5daysBean();
                            capital5daysBean.setDate(jsonObject.optString("date"));
                            // The bean's amount comes from main_inflow and its ratio from
                            // on_total_tradeamount; both stay as text rather than numbers.
                            capital5daysBean.setAmount(jsonObject.optString("main_inflow"));
                            capital5daysBean.setRatio(jsonObject.optString("on_total_tradeamount"));
                            capital5daysBeanList.add(capital5daysBean);
                        }
                        // Set only when the array has at least one slot, so an empty capital_5days
                        // leaves the list unset.
                        financeData.setCapital5days(capital5daysBeanList);
                    }
                }
            }
        } catch (JSONException e) {
            reportException(e);
            financeData = null;
        }
        return financeData;
    }

    /**
     * Reads the three ratios, the opinion score and comment, then every entry of news_top3. The
     * list is not cut to any length, and a type error in a scalar field makes the whole opinion
     * part null.
     */
    private HSDiagnosisLyricalData parseOpinion(JSONObject jsonOpition) {
        HSDiagnosisLyricalData lyricalData = new HSDiagnosisLyricalData();
        try {
            if (jsonOpition.has("negative_ratio")) {
                // Ratios are read with getInt before being stored, so a reply value of 12.7
                // arrives as 12.0, and a non-numeric value makes the whole opinion part null.
                lyricalData.setNegativeRatio((double) jsonOpition.getInt("negative_ratio"));
            }
            if (jsonOpition.has("neutral_ratio")) {
                lyricalData.setNeutralRatio(jsonOpition.getInt("neutral_ratio"));
            }
            if (jsonOpition.has("positive_ratio")) {
                lyricalData.setPositiveRatio(jsonOpition.getInt("positive_ratio"));
            }
            if (jsonOpition.has("public_opinion_score")) {
                lyricalData.setPublicOpinionScore(jsonOpition.getInt("public_opinion_score"));
            }
            if (jsonOpition.has("opinion_comment")) {
                lyricalData.setOpinionComment(jsonOpition.getString("opinion_comment"));
            }
            if (jsonOpition.has("news_top3")) {
                // optJSONArray gives null for a non-array value, so a bad news_top3 is just
                // ignored rather than discarding the opinion part, unlike capital_5days in
                // parseCapital.
                JSONArray jsonArray = jsonOpition.optJSONArray("news_top3");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        List<HSDiagnosisLyricalData.NewsTop3Bean> newslist = new ArrayList<>();
                        for (int i = 0; i <jsonArray.length(); i++) {
                            // Non-object entries become news items with no fields set, so the list
                            // always has as many items as the array has slots.
                            JSONObject jsonObj = jsonArray.optJSONObject(i) != null ? jsonArray.optJSONObject(i) : new JSONObject();
                            HSDiagnosisLyricalData.NewsTop3Bean newsTop3Bean = new HSDiagnosisLyricalData.NewsTop3Bean();
                            // The has checks leave absent fields unset, not empty text.
                            if (jsonObj.has("publish_time")) {
                                newsTop3Bean.setPublishTime(jsonObj.optString("publish_time"));
                            }
                            if (jsonObj.has("title")) {
                                newsTop3Bean.setTitle(jsonObj.optString("title"));
                            }
                            if (jsonObj.has("news_id")) {
                                newsTop3Bean.setNewsId(jsonObj.optString("news_id"));
                            }
                            newslist.add(newsTop3Bean);
                        }
                        lyricalData.setNewsTop3(newslist);
                    }
                }
            }
        } catch (JSONException e) {
            reportException(e);
            lyricalData = null;
        }
        return lyricalData;
    }

    /**
     * Copies the valuation tag, ratio texts, comments, scores and the four ability values with
     * their tags. The valuation tag and score are read as ints and the two five-year percentiles
     * as doubles. The rest are read as strings. Any value that its getter cannot read makes the
     * whole fundamental part null.
     */
    private HSDiagnosisFundamentalData parseFundamental(JSONObject jsonFundamental) {
        HSDiagnosisFundamentalData fundamentalData = new HSDiagnosisFundamentalData();
        try {
            if (jsonFundamental.has("comp_ids_avg_valuation_tag")) {
                fundamentalData.setCompIdsAvgValuationTag(jsonFundamental.getInt("comp_ids_avg_valuation_tag"));
            }
            if (jsonFundamental.has("current_ratio")) {
                fundamentalData.setCurrentRatio(jsonFundamental.getString("current_ratio"));
            }
            if (jsonFundamental.has("debt_assets_ratio")) {
                fundamentalData.setDebtAssetsRatio(jsonFundamental.getString("debt_assets_ratio"));
            }
            if (jsonFundamental.has("fundamental_comment")) {
                fundamentalData.setFundamentalComment(jsonFundamental.getString("fundamental_comment"));
            }
            if (jsonFundamental.has("fundamental_score")) {
                fundamentalData.setFundamentalScore(jsonFundamental.getInt("fundamental_score"));
            }
            if (jsonFundamental.has("gross_income_ratio_ttm")) {
                fundamentalData.setGrossIncomeRatioTtm(jsonFundamental.getString("gross_income_ratio_ttm"));
            }
            if (jsonFundamental.has("net_profit_grow_rate")) {
                fundamentalData.setNetProfitGrowRate(jsonFundamental.getString("net_profit_grow_rate"));
            }
            if (jsonFundamental.has("net_profit_ratio_ttm")) {
                fundamentalData.setNetProfitRatioTtm(jsonFundamental.getString("net_profit_ratio_ttm"));
            }
            if (jsonFundamental.has("operating_revenue_yoy")) {
                fundamentalData.setOperatingRevenueYoy(jsonFundamental.getString("operating_revenue_yoy"));
            }
            if (jsonFundamental.has("pb_comment")) {
                fundamentalData.setPbComment(jsonFundamental.getString("pb_comment"));
            }
            if (jsonFundamental.has("pb_percentile_past_5years")) {
                // The two five-year percentiles are the only double reads in this part; the other
                // ratios are kept as the text the reply sent.
                fundamentalData.setPbPercentilePast5years(jsonFundamental.getDouble("pb_percentile_past_5years"));
            }
            if (jsonFundamental.has("pe_comment")) {
                fundamentalData.setPeComment(jsonFundamental.getString("pe_comment"));
            }
            if (jsonFundamental.has("pe_percentile_past_5years")) {
                fundamentalData.setPePercentilePast5years(jsonFundamental.getDouble("pe_percentile_past_5years"));
            }
            if (jsonFundamental.has("roe_ttm")) {
                fundamentalData.setRoeTtm(jsonFundamental.getString("roe_ttm"));
            }
            if (jsonFundamental.has("total_asset_t_rate")) {
                fundamentalData.setTotalAssetTRate(jsonFundamental.getString("total_asset_t_rate"));
            }
            // Each ability value and its tag are separate keys, so a reply can carry one without
            // the other.
            if (jsonFundamental.has("growth_ability")) {
                fundamentalData.setGrowthAbility(jsonFundamental.getString("growth_ability"));
            }
            if (jsonFundamental.has("growth_ability_tag")) {
                fundamentalData.setGrowthAbilityTag(jsonFundamental.getString("growth_ability_tag"));
            }
            if (jsonFundamental.has("insolvency_ability")) {
                fundamentalData.setInsolvencyAbility(jsonFundamental.getString("insolvency_ability"));
            }
            if (jsonFundamental.has("insolvency_ability_tag")) {
                fundamentalData.setInsolvencyAbilityTag(jsonFundamental.getString("insolvency_ability_tag"));
            }
            if (jsonFundamental.has("operation_ability")) {
                fundamentalData.setOperationAbility(jsonFundamental.getString("operation_ability"));
            }
            if (jsonFundamental.has("operation_ability_tag")) {
                fundamentalData.setOperationAbilityTag(jsonFundamental.getString("operation_ability_tag"));
            }
            if (jsonFundamental.has("profit_ability")) {
                fundamentalData.setProfitAbility(jsonFundamental.getString("profit_ability"));
            }
            if (jsonFundamental.has("profit_ability_tag")) {
                fundamentalData.setProfitAbilityTag(jsonFundamental.getString("profit_ability_tag"));
            }

        } catch (JSONException e) {
            reportException(e);
            fundamentalData = null;
        }
        return fundamentalData;
    }

    /**
     * Copies current_score, hist_volatility, max_drawd and avg_volume_past_20days as doubles, and
     * risk_score and is_st_tag as ints, plus the comment. A value its getter cannot read makes the
     * whole risk part null.
     */
    private HSDiagnosisRiskData parseRisk(JSONObject jsonRisk) {
        HSDiagnosisRiskData riskData = new HSDiagnosisRiskData();
        try {
            if (jsonRisk.has("current_score")) {
                riskData.setCurrentScore(jsonRisk.getDouble("current_score"));
            }
            if (jsonRisk.has("hist_volatility")) {
                riskData.setHistVolatility(jsonRisk.getDouble("hist_volatility"));
            }
            if (jsonRisk.has("max_drawd")) {
                riskData.setMaxDrawd(jsonRisk.getDouble("max_drawd"));
            }
            if (jsonRisk.has("risk_comment")) {
                riskData.setRiskComment(jsonRisk.getString("risk_comment"));
            }
            if (jsonRisk.has("risk_score")) {
                // Unlike current_score, risk_score goes through getInt, so a fractional value such
                // as 3.9 is truncated to 3.
                riskData.setRiskScore(jsonRisk.getInt("risk_score"));
            }
            if (jsonRisk.has("is_st_tag")) {
                riskData.setIsStTag(jsonRisk.getInt("is_st_tag"));
            }
            if (jsonRisk.has("avg_volume_past_20days")) {
                riskData.setAvgVolumePast20days(jsonRisk.getDouble("avg_volume_past_20days"));
            }
        } catch (JSONException e) {
            reportException(e);
            riskData = null;
        }
        return riskData;
    }

}
