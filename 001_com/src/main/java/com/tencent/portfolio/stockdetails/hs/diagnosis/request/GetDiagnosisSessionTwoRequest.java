package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData$Capital5daysBean;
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

    GetDiagnosisSessionTwoRequest(TPAsyncRequest.TPAsyncRequestCallback calller) {
        super(calller);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String responseString) {
        // Created before parsing so a JSON error still returns a non-null item.
        HsDiagnosisSessionTwoItem hsDiagnosisSessionTwoItem = new HsDiagnosisSessionTwoItem();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // Unlike section one, every non-zero retcode is a plain failure and returns null, with
            // no message kept; a missing retcode counts as success.
            if (jsonObject.has("retcode") && !"0".equals(jsonObject.getString("retcode"))) {
                return null;
            }
            if (jsonObject.has("data")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                if (jsonData.has("capital")) {
                    JSONObject jsonFinance = jsonData.getJSONObject("capital");
                    if (jsonFinance != null) {
                        HSDiagnosisFinanceData financeData = parseCapital(jsonFinance);
                        if (financeData != null) {
                            hsDiagnosisSessionTwoItem.a(financeData);
                        } else {
                            hsDiagnosisSessionTwoItem.a((HSDiagnosisFinanceData)null);
                        }
                    }
                }
                // The key is spelled "opition" in the response, and the lookup must match it
                // exactly.
                if (jsonData.has("opition")) {
                    JSONObject jsonOpition = jsonData.getJSONObject("opition");
                    if (jsonOpition != null) {
                        HSDiagnosisLyricalData lyricalData = parseOpinion(jsonOpition);
                        if (lyricalData != null) {
                            hsDiagnosisSessionTwoItem.a(lyricalData);
                        } else {
                            hsDiagnosisSessionTwoItem.a((HSDiagnosisLyricalData)null);
                        }
                    }
                }
                if (jsonData.has("fundamental")) {
                    JSONObject jsonFundamental = jsonData.getJSONObject("fundamental");
                    if (jsonFundamental != null) {
                        HSDiagnosisFundamentalData fundamentalData = parseFundamental(jsonFundamental);
                        if (fundamentalData != null) {
                            hsDiagnosisSessionTwoItem.a(fundamentalData);
                        } else {
                            hsDiagnosisSessionTwoItem.a((HSDiagnosisFundamentalData)null);
                        }
                    }
                }
                if (jsonData.has("risk")) {
                    JSONObject jsonRisk = jsonData.getJSONObject("risk");
                    if (jsonRisk != null) {
                        HSDiagnosisRiskData riskData = parseRisk(jsonRisk);
                        if (riskData != null) {
                            hsDiagnosisSessionTwoItem.a(riskData);
                        } else {
                            hsDiagnosisSessionTwoItem.a((HSDiagnosisRiskData)null);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error, sections parsed before it are kept and the rest stay unset.
            reportException(e);
        }
        return hsDiagnosisSessionTwoItem;
    }

    /**
     * Any type error in the capital block discards all capital data.
     */
    private HSDiagnosisFinanceData parseCapital(JSONObject jsonFinance) {
        HSDiagnosisFinanceData financeData = new HSDiagnosisFinanceData();
        try {
            if (jsonFinance.has("capital_comment")) {
                financeData.a(jsonFinance.getString("capital_comment"));
            }
            if (jsonFinance.has("capital_score")) {
                financeData.a(jsonFinance.getInt("capital_score"));
            }
            if (jsonFinance.has("capital_5days")) {
                JSONArray jsonArray = jsonFinance.getJSONArray("capital_5days");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        List<HSDiagnosisFinanceData$Capital5daysBean> capital5daysBeanList = new ArrayList<>();
                        for (int i = 0; i <jsonArray.length();i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            HSDiagnosisFinanceData$Capital5daysBean capital5daysBean = new HSDiagnosisFinanceData$Capital5daysBean();
                            // optJSONObject gives null for a non-object entry, and the optString
                            // call then throws NullPointerException, which the JSONException catch
                            // does not handle.
                            capital5daysBean.a(jsonObject.optString("date"));
                            // Inflow and turnover share are kept as strings; optString gives an
                            // empty string for missing keys.
                            capital5daysBean.b(jsonObject.optString("main_inflow"));
                            capital5daysBean.c(jsonObject.optString("on_total_tradeamount"));
                            capital5daysBeanList.add(capital5daysBean);
                        }
                        financeData.a(capital5daysBeanList);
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
     * Sentiment ratios are read as ints, so fractional values are truncated; negative_ratio is
     * then widened to double for its setter.
     */
    private HSDiagnosisLyricalData parseOpinion(JSONObject jsonOpition) {
        HSDiagnosisLyricalData lyricalData = new HSDiagnosisLyricalData();
        try {
            if (jsonOpition.has("negative_ratio")) {
                lyricalData.a((double) jsonOpition.getInt("negative_ratio"));
            }
            if (jsonOpition.has("neutral_ratio")) {
                lyricalData.b(jsonOpition.getInt("neutral_ratio"));
            }
            if (jsonOpition.has("positive_ratio")) {
                lyricalData.c(jsonOpition.getInt("positive_ratio"));
            }
            if (jsonOpition.has("public_opinion_score")) {
                lyricalData.a(jsonOpition.getInt("public_opinion_score"));
            }
            if (jsonOpition.has("opinion_comment")) {
                lyricalData.a(jsonOpition.getString("opinion_comment"));
            }
            if (jsonOpition.has("news_top3")) {
                JSONArray jsonArray = jsonOpition.optJSONArray("news_top3");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        List<HSDiagnosisLyricalData.NewsTop3Bean> newslist = new ArrayList<>();
                        for (int i = 0; i <jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.optJSONObject(i);
                            HSDiagnosisLyricalData.NewsTop3Bean newsTop3Bean = new HSDiagnosisLyricalData.NewsTop3Bean();
                            // A non-object entry in news_top3 makes jsonObj null and throws
                            // NullPointerException here, outside the JSONException catch.
                            if (jsonObj.has("publish_time")) {
                                newsTop3Bean.a(jsonObj.optString("publish_time"));
                            }
                            if (jsonObj.has("title")) {
                                newsTop3Bean.b(jsonObj.optString("title"));
                            }
                            if (jsonObj.has("news_id")) {
                                newsTop3Bean.c(jsonObj.optString("news_id"));
                            }
                            newslist.add(newsTop3Bean);
                        }
                        lyricalData.a(newslist);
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
     * Most ratios are kept as server-formatted strings; only the tags, score and the two five-year
     * percentiles are numeric. One wrongly typed field discards the whole block.
     */
    private HSDiagnosisFundamentalData parseFundamental(JSONObject jsonFundamental) {
        HSDiagnosisFundamentalData fundamentalData = new HSDiagnosisFundamentalData();
        try {
            if (jsonFundamental.has("comp_ids_avg_valuation_tag")) {
                fundamentalData.a(jsonFundamental.getInt("comp_ids_avg_valuation_tag"));
            }
            if (jsonFundamental.has("current_ratio")) {
                fundamentalData.p(jsonFundamental.getString("current_ratio"));
            }
            if (jsonFundamental.has("debt_assets_ratio")) {
                fundamentalData.q(jsonFundamental.getString("debt_assets_ratio"));
            }
            if (jsonFundamental.has("fundamental_comment")) {
                fundamentalData.a(jsonFundamental.getString("fundamental_comment"));
            }
            if (jsonFundamental.has("fundamental_score")) {
                fundamentalData.b(jsonFundamental.getInt("fundamental_score"));
            }
            if (jsonFundamental.has("gross_income_ratio_ttm")) {
                fundamentalData.f(jsonFundamental.getString("gross_income_ratio_ttm"));
            }
            if (jsonFundamental.has("net_profit_grow_rate")) {
                fundamentalData.j(jsonFundamental.getString("net_profit_grow_rate"));
            }
            if (jsonFundamental.has("net_profit_ratio_ttm")) {
                fundamentalData.e(jsonFundamental.getString("net_profit_ratio_ttm"));
            }
            if (jsonFundamental.has("operating_revenue_yoy")) {
                fundamentalData.i(jsonFundamental.getString("operating_revenue_yoy"));
            }
            if (jsonFundamental.has("pb_comment")) {
                fundamentalData.r(jsonFundamental.getString("pb_comment"));
            }
            if (jsonFundamental.has("pb_percentile_past_5years")) {
                fundamentalData.a(jsonFundamental.getDouble("pb_percentile_past_5years"));
            }
            if (jsonFundamental.has("pe_comment")) {
                fundamentalData.s(jsonFundamental.getString("pe_comment"));
            }
            if (jsonFundamental.has("pe_percentile_past_5years")) {
                fundamentalData.b(jsonFundamental.getDouble("pe_percentile_past_5years"));
            }
            if (jsonFundamental.has("roe_ttm")) {
                fundamentalData.d(jsonFundamental.getString("roe_ttm"));
            }
            if (jsonFundamental.has("total_asset_t_rate")) {
                fundamentalData.m(jsonFundamental.getString("total_asset_t_rate"));
            }
            if (jsonFundamental.has("growth_ability")) {
                fundamentalData.g(jsonFundamental.getString("growth_ability"));
            }
            if (jsonFundamental.has("growth_ability_tag")) {
                fundamentalData.h(jsonFundamental.getString("growth_ability_tag"));
            }
            if (jsonFundamental.has("insolvency_ability")) {
                fundamentalData.n(jsonFundamental.getString("insolvency_ability"));
            }
            if (jsonFundamental.has("insolvency_ability_tag")) {
                fundamentalData.o(jsonFundamental.getString("insolvency_ability_tag"));
            }
            if (jsonFundamental.has("operation_ability")) {
                fundamentalData.k(jsonFundamental.getString("operation_ability"));
            }
            if (jsonFundamental.has("operation_ability_tag")) {
                fundamentalData.l(jsonFundamental.getString("operation_ability_tag"));
            }
            if (jsonFundamental.has("profit_ability")) {
                fundamentalData.b(jsonFundamental.getString("profit_ability"));
            }
            if (jsonFundamental.has("profit_ability_tag")) {
                fundamentalData.c(jsonFundamental.getString("profit_ability_tag"));
            }

        } catch (JSONException e) {
            reportException(e);
            fundamentalData = null;
        }
        return fundamentalData;
    }

    /**
     * Scores and volatility are doubles except risk_score and is_st_tag, which are ints; any type
     * error discards the block.
     */
    private HSDiagnosisRiskData parseRisk(JSONObject jsonRisk) {
        HSDiagnosisRiskData riskData = new HSDiagnosisRiskData();
        try {
            if (jsonRisk.has("current_score")) {
                riskData.a(jsonRisk.getDouble("current_score"));
            }
            if (jsonRisk.has("hist_volatility")) {
                riskData.b(jsonRisk.getDouble("hist_volatility"));
            }
            if (jsonRisk.has("max_drawd")) {
                riskData.c(jsonRisk.getDouble("max_drawd"));
            }
            if (jsonRisk.has("risk_comment")) {
                riskData.a(jsonRisk.getString("risk_comment"));
            }
            if (jsonRisk.has("risk_score")) {
                riskData.a(jsonRisk.getInt("risk_score"));
            }
            if (jsonRisk.has("is_st_tag")) {
                riskData.b(jsonRisk.getInt("is_st_tag"));
            }
            if (jsonRisk.has("avg_volume_past_20days")) {
                riskData.d(jsonRisk.getDouble("avg_volume_past_20days"));
            }
        } catch (JSONException e) {
            reportException(e);
            riskData = null;
        }
        return riskData;
    }

}
