/*
 * Turns the JSON reply of the first stock-diagnosis section into an HsDiagnosisSessionOneItem
 * while on the request's worker thread. The top-level retcode decides the outcome. One of three
 * listed exception codes yields an item carrying only that code and message. Any other non-zero
 * code yields null. A code of 0, or no code at all, lets parsing go on. Under data, the summary
 * object and the technical object each go to their own parser, which copies only the keys present
 * and returns null if a present value has the wrong type. A top-level JSON error is reported, and
 * whatever was filled so far is still returned.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData.SsLineBean;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData.ZdfLineBean;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisExceptionItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisSessionOneItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股诊断 section 1 summary and technical
 */
public class GetDiagnosisSessionOneRequest extends TPAsyncRequest {

    /**
     * Package-private, so the request is built from within this package; the callback is handed
     * unchanged to the TPAsyncRequest base.
     */
    GetDiagnosisSessionOneRequest(TPAsyncRequest.TPAsyncRequestCallback calller) {
        super(calller);
    }

    /* response */
    @Override
    public Object inThreadParseResponseData(int statusCode, String responseString) {
        // Created up front, so every outcome except a non-zero, non-exception retcode gives a
        // non-null item, even if it is empty.
        HsDiagnosisSessionOneItem hsDiagnosisSessionOneItem = new HsDiagnosisSessionOneItem();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // When retcode is absent, no exception item is attached and parsing goes straight to
            // data.
            if (jsonObject.has("retcode")) {
                String retCode = jsonObject.getString("retcode");
                HsDiagnosisExceptionItem e = new HsDiagnosisExceptionItem();
                // For the three codes accepted by isExceptionCode, the message is kept and data is
                // never read, so the item has no summary or technical part.
                if (isExceptionCode(retCode)) {
                    e.setReturnCode(retCode);
                    e.setReturnMessage(jsonObject.optString("retmsg"));
                    hsDiagnosisSessionOneItem.setExceptionItem(e);
                    return hsDiagnosisSessionOneItem;
                } else if (!"0".equals(retCode)) {
                    return null;
                }
                // A checked success still carries an exception item with code "0" and no message,
                // whereas a reply without retcode has no exception item at all.
                e.setReturnCode("0");
                hsDiagnosisSessionOneItem.setExceptionItem(e);
            }
            // A data value that is not an object throws here and is caught below, leaving only
            // what was set before.
            if (jsonObject.has("data")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                if (jsonData.has("summary")) {
                    JSONObject jsonSummary = jsonData.getJSONObject("summary");
                    if (jsonSummary != null) {
                        // A null from parseSummary means a present key had the wrong type; the
                        // summary is then left null instead of half-filled.
                        HSDiagnosisSummaryData summaryData = parseSummary(jsonSummary);
                        if (summaryData != null) {
                            hsDiagnosisSessionOneItem.setSummaryData(summaryData);
                        } else {
                            hsDiagnosisSessionOneItem.setSummaryData(null);
                        }
                    }
                }
                // Technical data is parsed separately from the summary, so a type error inside one
                // parser does not clear the other part.
                if (jsonData.has("technical")) {
                    JSONObject jsonTechnical = jsonData.getJSONObject("technical");
                    if (jsonTechnical != null) {
                        HSDiagnosisTechnologyData technologyData = parseTechnical(jsonTechnical);
                        if (technologyData != null) {
                            hsDiagnosisSessionOneItem.setTechnologyData(technologyData);
                        } else {
                            hsDiagnosisSessionOneItem.setTechnologyData(null);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Reached on malformed JSON, or when data, summary or technical is not an object; the
            // partly filled item is still returned.
            reportException(e);
        }
        return hsDiagnosisSessionOneItem;
    }


    /**
     * Copies each score, count, rank and comment that is present. Absent keys leave their setters
     * uncalled, so those fields keep whatever defaults HSDiagnosisSummaryData has. A value that
     * getInt or getString cannot read throws and ends parsing at that key.
     */
    private HSDiagnosisSummaryData parseSummary(JSONObject jsonSummary) {
        HSDiagnosisSummaryData summaryData = new HSDiagnosisSummaryData();
        try {
            if (jsonSummary.has("capital_score")) {
                summaryData.setCapitalScore(jsonSummary.getInt("capital_score"));
            }
            if (jsonSummary.has("composite_score")) {
                summaryData.setCompositeScore(jsonSummary.getInt("composite_score"));
            }
            if (jsonSummary.has("findustry_stock_count")) {
                summaryData.setIndustryStockCount(jsonSummary.getInt("findustry_stock_count"));
            }
            if (jsonSummary.has("fmarket_stock_count")) {
                summaryData.setMarketStockCount(jsonSummary.getInt("fmarket_stock_count"));
            }
            if (jsonSummary.has("fundamental_score")) {
                summaryData.setFundamentalScore(jsonSummary.getInt("fundamental_score"));
            }
            if (jsonSummary.has("industry_rank")) {
                summaryData.setIndustryRank(jsonSummary.getInt("industry_rank"));
            }
            if (jsonSummary.has("is_st_tag")) {
                summaryData.setStTag(jsonSummary.getInt("is_st_tag"));
            }
            if (jsonSummary.has("market_rank")) {
                summaryData.setMarketRank(jsonSummary.getInt("market_rank"));
            }
            if (jsonSummary.has("market_rank_percentile")) {
                summaryData.setMarketRankPercentile(jsonSummary.getInt("market_rank_percentile"));
            }
            if (jsonSummary.has("public_opinion_score")) {
                summaryData.setPublicOpinionScore(jsonSummary.getInt("public_opinion_score"));
            }
            if (jsonSummary.has("risk_score")) {
                summaryData.setRiskScore(jsonSummary.getInt("risk_score"));
            }
            if (jsonSummary.has("summary_comment_long")) {
                summaryData.setSummaryCommentLong(jsonSummary.getString("summary_comment_long"));
            }
            if (jsonSummary.has("summary_comment_short")) {
                summaryData.setSummaryCommentShort(jsonSummary.getString("summary_comment_short"));
            }
            if (jsonSummary.has("technical_score")) {
                summaryData.setTechnicalScore(jsonSummary.getInt("technical_score"));
            }
            if (jsonSummary.has("update_time")) {
                summaryData.setUpdateTime(jsonSummary.getString("update_time"));
            }
        } catch (JSONException e) {
            reportException(e);
            // One bad field discards the whole summary, including the fields already copied.
            summaryData = null;
        }
        return summaryData;
    }

    /**
     * Reads the two comments, then two series: ss_line rows with open, high, low and close plus
     * stress_20days and support_20days, and zdf_line rows with stock, board and market zdf values.
     * An empty array leaves that series unset.
     */
    private HSDiagnosisTechnologyData parseTechnical(JSONObject jsonTechnical) {
        HSDiagnosisTechnologyData technologyData = new HSDiagnosisTechnologyData();
        try {
            if (jsonTechnical.has("technical_comment")) {
                technologyData.setTechnicalComment(jsonTechnical.getString("technical_comment"));
            }
            if (jsonTechnical.has("new_stock_comment")) {
                technologyData.setNewStockComment(jsonTechnical.getString("new_stock_comment"));
            }
            if (jsonTechnical.has("ss_line")) {
                List<HSDiagnosisTechnologyData.SsLineBean> ssLineBeenlist = new ArrayList();
                JSONArray jsonArray = jsonTechnical.getJSONArray("ss_line");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject gives null for a non-object entry, which is then
                            // dropped, so the list can be shorter than the array: [{...}, 5,
                            // {...}] yields two rows.
                            JSONObject object = jsonArray.optJSONObject(i);
                            HSDiagnosisTechnologyData.SsLineBean ssLineBean = new HSDiagnosisTechnologyData.SsLineBean();
                            if (object != null) {
                                if (object.has("close")) {
                                    // getDouble throws on a non-numeric value, which stops parsing
                                    // and turns the whole technical result into null.
                                    ssLineBean.setClose(object.getDouble("close"));
                                }
                                if (object.has("date")) {
                                    ssLineBean.setDate(object.getString("date"));
                                }
                                if (object.has("high")) {
                                    ssLineBean.setHigh(object.getDouble("high"));
                                }
                                if (object.has("low")) {
                                    ssLineBean.setLow(object.getDouble("low"));
                                }
                                if (object.has("open")) {
                                    ssLineBean.setOpen(object.getDouble("open"));
                                }
                                if (object.has("stress_20days")) {
                                    ssLineBean.setStress20Days(object.getDouble("stress_20days"));
                                }
                                if (object.has("support_20days")) {
                                    ssLineBean.setSupport20Days(object.getDouble("support_20days"));
                                }
                                ssLineBeenlist.add(ssLineBean);
                            }
                        }
                        // With more than two rows, the first is split off as the first item and
                        // removed from the series: five rows give one first item plus four in
                        // ss_line. With one or two rows, the first item is null and every row
                        // stays in the series.
                        if (ssLineBeenlist.size() > 2) {
                            technologyData.setFirstSsLineItem(ssLineBeenlist.get(0));
                            ssLineBeenlist.remove(0);
                        } else {
                            technologyData.setFirstSsLineItem(null);
                        }
                        // Set even when every entry was skipped, which gives an empty series
                        // rather than an unset one.
                        technologyData.setSsLine(ssLineBeenlist);
                    }
                }
            }
            if (jsonTechnical.has("zdf_line")) {
                JSONArray jsonArray = jsonTechnical.getJSONArray("zdf_line");
                List<HSDiagnosisTechnologyData.ZdfLineBean> zdfLineBeenlist = new ArrayList();
                // Unlike ss_line, no row is split off; every object row goes into the series in
                // array order.
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            HSDiagnosisTechnologyData.ZdfLineBean zdfLineBean = new HSDiagnosisTechnologyData.ZdfLineBean();
                            if (object != null) {
                                if (object.has("board_zdf")) {
                                    zdfLineBean.setBoardZdf(object.getDouble("board_zdf"));
                                }
                                if (object.has("date")) {
                                    zdfLineBean.setDate(object.getString("date"));
                                }
                                if (object.has("market_zdf")) {
                                    zdfLineBean.setMarketZdf(object.getDouble("market_zdf"));
                                }
                                if (object.has("stock_zdf")) {
                                    zdfLineBean.setStockZdf(object.getDouble("stock_zdf"));
                                }
                                zdfLineBeenlist.add(zdfLineBean);
                            }
                        }
                        technologyData.setZdfLine(zdfLineBeenlist);
                    }
                }
            }
        } catch (JSONException e) {
            reportException(e);
            // A type error anywhere in comments or either series discards everything parsed from
            // technical, including a series already set.
            technologyData = null;
        }
        return technologyData;
    }

    /**
     * Only these three fixed codes take the exception path in inThreadParseResponseData; a null
     * code is rejected before any comparison.
     */
    private boolean isExceptionCode(String retCode) {
        return null != retCode && ("1037320001".equals(retCode) || "1037320002".equals(retCode) || "30000178".equals(retCode));
    }
}
