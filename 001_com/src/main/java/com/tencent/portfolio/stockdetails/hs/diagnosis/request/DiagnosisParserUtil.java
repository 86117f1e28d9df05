/*
 * Turns the JSON sections of a stock diagnosis response into the HSDiagnosis data objects, with
 * one package-level static parser per section: summary, technology, finance, lyrical, fundamental
 * and risk. Each parser builds a new object and calls a setter only for keys that are present, so
 * absent keys leave the object's own defaults. Nested objects go to private helpers that build the
 * nested beans, and no state is kept between calls, so sections can be parsed in any order. The
 * strict getters (getInt, getString, getDouble, getJSONArray, getJSONObject) make a section parser
 * return null on a mistyped value, while the opt getters fall back to 0, NaN or empty text.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisLyricalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisRiskData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static parse methods with no fields, visible only inside its package;
 * callers pass in the JSON object for one section, already taken out of the response.
 */
class DiagnosisParserUtil {
    /**
     * Builds the summary object from the top-level scores, ranks and tags, then adds the nested
     * estimate, rating and profile beans. Returns null if any strictly read field has the wrong
     * type, because the JSONException is caught below and none of the work done so far is
     * returned.
     */
    static HSDiagnosisSummaryData parseSummaryData(JSONObject json) {
        try {
            HSDiagnosisSummaryData summaryData = new HSDiagnosisSummaryData();
            // Pattern used for every scalar here: has() guards the strict getter, so a missing key
            // skips the setter, while a present key whose value getInt cannot convert (for example
            // "capital_score":"abc") throws and the whole summary becomes null.
            if (json.has("capital_score")) {
                summaryData.setCapitalScore(json.getInt("capital_score"));
            }
            if (json.has("composite_score")) {
                summaryData.setCompositeScore(json.getInt("composite_score"));
            }
            if (json.has("findustry_stock_count")) {
                summaryData.setIndustryStockCount(json.getInt("findustry_stock_count"));
            }
            if (json.has("fmarket_stock_count")) {
                summaryData.setMarketStockCount(json.getInt("fmarket_stock_count"));
            }
            if (json.has("fundamental_score")) {
                summaryData.setFundamentalScore(json.getInt("fundamental_score"));
            }
            if (json.has("industry_rank")) {
                summaryData.setIndustryRank(json.getInt("industry_rank"));
            }
            if (json.has("is_st_tag")) {
                summaryData.setStTag(json.getInt("is_st_tag"));
            }
            if (json.has("market_rank")) {
                summaryData.setMarketRank(json.getInt("market_rank"));
            }
            if (json.has("market_rank_percentile")) {
                summaryData.setMarketRankPercentile(json.getInt("market_rank_percentile"));
            }
            if (json.has("public_opinion_score")) {
                summaryData.setPublicOpinionScore(json.getInt("public_opinion_score"));
            }
            if (json.has("risk_score")) {
                summaryData.setRiskScore(json.getInt("risk_score"));
            }
            if (json.has("technical_score")) {
                summaryData.setTechnicalScore(json.getInt("technical_score"));
            }
            // Read as text with getString, unlike the integer fields around it, so the stored
            // update time is whatever string form the response carries.
            if (json.has("update_time")) {
                summaryData.setUpdateTime(json.getString("update_time"));
            }
            if (json.has("market_rank_rise")) {
                summaryData.setMarketRankRise(json.getInt("market_rank_rise"));
            }
            if (json.has("composite_score_rise")) {
                summaryData.setCompositeScoreRise(json.getInt("composite_score_rise"));
            }
            if (json.has("industry_rank_rise")) {
                summaryData.setIndustryRankRise(json.getInt("industry_rank_rise"));
            }
            if (json.has("is_new_tag")) {
                summaryData.setNewTag(json.getInt("is_new_tag"));
            }
            if (json.has("risk_score_warn")) {
                summaryData.setRiskScoreWarn(json.getInt("risk_score_warn"));
            }
            if (json.has("risk_score_trend")) {
                summaryData.setRiskScoreTrend(json.getInt("risk_score_trend"));
            }
            // optJSONObject yields null when the value is not a JSON object, so a malformed
            // estimate leaves the estimate unset instead of failing the whole summary.
            if (json.has("stock_estimate")) {
                JSONObject estimateJson = json.optJSONObject("stock_estimate");
                if (estimateJson != null) {
                    HSDiagnosisSummaryData.StockEstimateBean stockEstimateBean = new HSDiagnosisSummaryData.StockEstimateBean();
                    // Inside the nested beans the keys are not paired with setters by name (for
                    // example "indicator" goes to setEpsLabel). When tracing or changing a field,
                    // follow the key on each line and keep each key with the setter it now feeds.
                    if (estimateJson.has("indicator")) {
                        stockEstimateBean.setEpsLabel(estimateJson.optString("indicator"));
                    }
                    if (estimateJson.has("estimate_tag")) {
                        stockEstimateBean.setPeLabel(estimateJson.optString("estimate_tag"));
                    }
                    // optDouble gives NaN for a value that is not numeric, so a bad number here is
                    // stored as NaN rather than aborting the parse.
                    if (estimateJson.has("estimate_value")) {
                        stockEstimateBean.setEpsEstimate(estimateJson.optDouble("estimate_value"));
                    }
                    if (estimateJson.has("industry_lowest")) {
                        stockEstimateBean.setPeEstimate(estimateJson.optDouble("industry_lowest"));
                    }
                    if (estimateJson.has("industry_highest")) {
                        stockEstimateBean.setRevenueEstimate(estimateJson.optDouble("industry_highest"));
                    }
                    if (estimateJson.has("history_tag")) {
                        stockEstimateBean.setRevenueLabel(estimateJson.optString("history_tag"));
                    }
                    if (estimateJson.has("history_score")) {
                        stockEstimateBean.setTargetPriceLow(estimateJson.optDouble("history_score"));
                    }
                    if (estimateJson.has("history_lowest")) {
                        stockEstimateBean.setTargetPriceMid(estimateJson.optDouble("history_lowest"));
                    }
                    if (estimateJson.has("history_highest")) {
                        stockEstimateBean.setTargetPriceHigh(estimateJson.optDouble("history_highest"));
                    }
                    // The bean is attached only when the value was an object; a key holding a
                    // string or array leaves the summary's estimate untouched.
                    summaryData.setStockEstimate(stockEstimateBean);
                }
            }
            // Same guard as the estimate: a non-object rating is skipped, and each count is read
            // with optInt, so a non-numeric count becomes 0 instead of throwing.
            if (json.has("institute_rating")) {
                JSONObject ratingJson = json.optJSONObject("institute_rating");
                if (ratingJson != null) {
                    HSDiagnosisSummaryData.InstituteRatingBean instituteRatingBean = new HSDiagnosisSummaryData.InstituteRatingBean();
                    if (ratingJson.has("cycle")) {
                        instituteRatingBean.setRatingLabel(ratingJson.optString("cycle"));
                    }
                    // The counts are again paired with setters by key, not by setter name (for
                    // example "sell_num" feeds setInstituteCount), so keep each pairing intact
                    // when editing.
                    if (ratingJson.has("sell_num")) {
                        instituteRatingBean.setInstituteCount(ratingJson.optInt("sell_num"));
                    }
                    if (ratingJson.has("reduce_num")) {
                        instituteRatingBean.setBuyCount(ratingJson.optInt("reduce_num"));
                    }
                    if (ratingJson.has("even_num")) {
                        instituteRatingBean.setHoldCount(ratingJson.optInt("even_num"));
                    }
                    if (ratingJson.has("increase_num")) {
                        instituteRatingBean.setSellCount(ratingJson.optInt("increase_num"));
                    }
                    if (ratingJson.has("buy_num")) {
                        instituteRatingBean.setNeutralCount(ratingJson.optInt("buy_num"));
                    }
                    summaryData.setInstituteRating(instituteRatingBean);
                }
            }
            // optJSONObject may pass null here; the helper turns null into an empty bean, so
            // whenever the key exists the summary receives a profile object, even when it is
            // empty.
            if (json.has("stock_profile")) {
                summaryData.setStockProfile(parseStockProfileBean(json.optJSONObject("stock_profile")));
            }
            return summaryData;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds the profile bean from up to four optional groups: risk tags, character tags, hit
     * strategy tags and one golden strategy tag. It never returns null; on failure it returns the
     * bean with whatever groups were set before the problem.
     */
    private static HSDiagnosisSummaryData.StockProfileBean parseStockProfileBean(JSONObject json) {
        HSDiagnosisSummaryData.StockProfileBean stockProfileBean = new HSDiagnosisSummaryData.StockProfileBean();
        // A null input, for example from a non-object "stock_profile", skips all parsing and
        // returns the default bean.
        if (json != null) {
            try {
                // Each array slot is turned into one item in array order, and the finished list is
                // set only after the loop completes, so an exception partway through leaves the
                // risk items unset.
                if (json.has("risk_tag")) {
                    JSONArray riskArray = json.optJSONArray("risk_tag");
                    List<HSDiagnosisSummaryData.StockProfileBean.StockProfileItem> riskItems = new ArrayList<>();
                    for (int i = 0; i < riskArray.length(); i++) {
                        JSONObject itemJson = riskArray.optJSONObject(i);
                        HSDiagnosisSummaryData.StockProfileBean.StockProfileItem stockProfileItem = new HSDiagnosisSummaryData.StockProfileBean.StockProfileItem();
                        // Each of name, trend and warn is optional per item; optInt gives 0 for a
                        // non-numeric trend or warn.
                        if (itemJson.has("name")) {
                            stockProfileItem.setName(itemJson.optString("name"));
                        }
                        if (itemJson.has("trend")) {
                            stockProfileItem.setTrend(itemJson.optInt("trend"));
                        }
                        if (itemJson.has("warn")) {
                            stockProfileItem.setWarn(itemJson.optInt("warn"));
                        }
                        riskItems.add(stockProfileItem);
                    }
                    stockProfileBean.setRiskItems(riskItems);
                }
                // Character tags share the risk tag item shape but are stored through
                // setTrendItems, so the two lists stay separate even though their items look
                // alike.
                if (json.has("character_tag")) {
                    JSONArray characterArray = json.optJSONArray("character_tag");
                    List<HSDiagnosisSummaryData.StockProfileBean.StockProfileItem> characterItems = new ArrayList<>();
                    for (int i = 0; i < characterArray.length(); i++) {
                        JSONObject itemJson = characterArray.optJSONObject(i);
                        HSDiagnosisSummaryData.StockProfileBean.StockProfileItem stockProfileItem = new HSDiagnosisSummaryData.StockProfileBean.StockProfileItem();
                        if (itemJson.has("name")) {
                            stockProfileItem.setName(itemJson.optString("name"));
                        }
                        if (itemJson.has("trend")) {
                            stockProfileItem.setTrend(itemJson.optInt("trend"));
                        }
                        if (itemJson.has("warn")) {
                            stockProfileItem.setWarn(itemJson.optInt("warn"));
                        }
                        characterItems.add(stockProfileItem);
                    }
                    stockProfileBean.setTrendItems(characterItems);
                }
                // Strategy tags carry name, signal time and sid, all read as text; a numeric sid
                // is kept in its text form.
                if (json.has("hit_strategy_tag")) {
                    JSONArray strategyArray = json.optJSONArray("hit_strategy_tag");
                    List<HSDiagnosisSummaryData.StockProfileBean.HitStrategyTagBean> strategyTags = new ArrayList<>();
                    for (int i = 0; i < strategyArray.length(); i++) {
                        JSONObject tagJson = strategyArray.optJSONObject(i);
                        HSDiagnosisSummaryData.StockProfileBean.HitStrategyTagBean hitStrategyTagBean = new HSDiagnosisSummaryData.StockProfileBean.HitStrategyTagBean();
                        if (tagJson.has("name")) {
                            hitStrategyTagBean.setName(tagJson.optString("name"));
                        }
                        if (tagJson.has("signal_time")) {
                            hitStrategyTagBean.setSignalTime(tagJson.optString("signal_time"));
                        }
                        if (tagJson.has("sid")) {
                            hitStrategyTagBean.setSid(tagJson.optString("sid"));
                        }
                        strategyTags.add(hitStrategyTagBean);
                    }
                    stockProfileBean.setHitStrategyTags(strategyTags);
                }
                // A single object, not an array. The bean is created before the object is read,
                // but it is attached only if reading name, hybrid_url and h5_url completes without
                // an exception.
                if (json.has("hit_golden_strategy_tag")) {
                    HSDiagnosisSummaryData.StockProfileBean.HitGoldenStrategyTag hitGoldenStrategyTag = new HSDiagnosisSummaryData.StockProfileBean.HitGoldenStrategyTag();
                    JSONObject goldenJson = json.optJSONObject("hit_golden_strategy_tag");
                    if (goldenJson.has("name")) {
                        hitGoldenStrategyTag.setName(goldenJson.optString("name"));
                    }
                    if (goldenJson.has("hybrid_url")) {
                        hitGoldenStrategyTag.setHybridUrl(goldenJson.optString("hybrid_url"));
                    }
                    if (goldenJson.has("h5_url")) {
                        hitGoldenStrategyTag.setH5Url(goldenJson.optString("h5_url"));
                    }
                    stockProfileBean.setGoldenStrategyTag(hitGoldenStrategyTag);
                }
            } catch (Exception e) {
                QLog.dd("DiagnosisParserUtil", "parserStockProfileBean: ");
            }
        }
        return stockProfileBean;
    }

    /**
     * Builds the technology object from two comments, the daily change-rate lines and the
     * indicator summary. Returns null when any strict read fails, either for an array key or for a
     * field inside an item.
     */
    static HSDiagnosisTechnologyData parseTechnologyData(JSONObject json) {
        try {
            HSDiagnosisTechnologyData technologyData = new HSDiagnosisTechnologyData();
            // getString is strict, but both comments are optional; only a present key whose value
            // cannot be read as a string fails the parse.
            if (json.has("technical_comment")) {
                technologyData.setTechnicalComment(json.getString("technical_comment"));
            }
            if (json.has("new_stock_comment")) {
                technologyData.setNewStockComment(json.getString("new_stock_comment"));
            }
            // getJSONArray throws when "zdf_line" holds anything but an array, which discards the
            // whole technology result rather than just the lines.
            if (json.has("zdf_line")) {
                JSONArray zdfArray = json.getJSONArray("zdf_line");
                List<HSDiagnosisTechnologyData.ZdfLineBean> zdfLines = new ArrayList<>();
                // An empty array leaves setZdfLine uncalled, so consumers see the object's default
                // rather than an empty list.
                if (zdfArray != null && zdfArray.length() > 0) {
                    for (int i = 0; i < zdfArray.length(); i++) {
                        JSONObject lineJson = zdfArray.optJSONObject(i);
                        HSDiagnosisTechnologyData.ZdfLineBean zdfLineBean = new HSDiagnosisTechnologyData.ZdfLineBean();
                        // Entries that are not objects are skipped rather than added as blank
                        // beans. An array of three with one string in it gives two line beans, so
                        // list positions need not match array positions.
                        if (lineJson != null) {
                            if (lineJson.has("board_zdf")) {
                                // The numeric line fields use getDouble, so one non-numeric value
                                // in any entry makes the whole technology result null.
                                zdfLineBean.setBoardZdf(lineJson.getDouble("board_zdf"));
                            }
                            if (lineJson.has("date")) {
                                zdfLineBean.setDate(lineJson.getString("date"));
                            }
                            if (lineJson.has("market_zdf")) {
                                zdfLineBean.setMarketZdf(lineJson.getDouble("market_zdf"));
                            }
                            if (lineJson.has("stock_zdf")) {
                                zdfLineBean.setStockZdf(lineJson.getDouble("stock_zdf"));
                            }
                            zdfLines.add(zdfLineBean);
                        }
                    }
                    technologyData.setZdfLine(zdfLines);
                }
            }
            if (json.has("tech_indicator")) {
                // A present but non-object "tech_indicator" is replaced by an empty object, so an
                // indicator bean with all default values is still attached below.
                JSONObject indicatorJson = json.optJSONObject("tech_indicator") != null ? json.optJSONObject("tech_indicator") : new JSONObject();
                HSDiagnosisTechnologyData.TechIndicatorBean techIndicatorBean = new HSDiagnosisTechnologyData.TechIndicatorBean();
                // When the key exists but is not an object, an empty SummaryComment is still set,
                // so consumers get a non-null comment whenever the key is present.
                if (indicatorJson.has("summary_comment")) {
                    JSONObject commentJson = indicatorJson.optJSONObject("summary_comment");
                    HSDiagnosisTechnologyData.TechIndicatorBean.SummaryComment summaryComment = new HSDiagnosisTechnologyData.TechIndicatorBean.SummaryComment();
                    if (commentJson != null) {
                        if (commentJson.has("name")) {
                            summaryComment.setName(commentJson.optString("name"));
                        }
                        if (commentJson.has("trend")) {
                            summaryComment.setTrend(commentJson.optInt("trend"));
                        }
                    }
                    techIndicatorBean.setSummaryComment(summaryComment);
                }
                if (indicatorJson.has("summary")) {
                    techIndicatorBean.setStatusText(indicatorJson.optString("summary"));
                }
                // The total and the buy, neutral and sell counts use optInt, so a bad value
                // becomes 0 instead of aborting. The keys feed the rise, flat and fall setters in
                // that order.
                if (indicatorJson.has("total_num")) {
                    techIndicatorBean.setTotalNum(indicatorJson.optInt("total_num"));
                }
                if (indicatorJson.has("buy_num")) {
                    techIndicatorBean.setRiseCount(indicatorJson.optInt("buy_num"));
                }
                if (indicatorJson.has("neutral_num")) {
                    techIndicatorBean.setFlatCount(indicatorJson.optInt("neutral_num"));
                }
                if (indicatorJson.has("sell_num")) {
                    techIndicatorBean.setFallCount(indicatorJson.optInt("sell_num"));
                }
                // Unlike the counts, the indicator list is read strictly: a non-array value throws
                // and the whole technology result is lost.
                if (indicatorJson.has("tech_indicators")) {
                    JSONArray indicatorsArray = indicatorJson.getJSONArray("tech_indicators");
                    List<HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean> indicators = new ArrayList<>();
                    // An empty array leaves setIndicators uncalled, matching the zdf line
                    // handling.
                    if (indicatorsArray != null && indicatorsArray.length() > 0) {
                        for (int i = 0; i < indicatorsArray.length(); i++) {
                            JSONObject itemJson = indicatorsArray.optJSONObject(i);
                            HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean techIndicatorsBean = new HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean();
                            // Non-object entries are dropped, and every field inside an entry
                            // except trend uses a strict getter, so one bad "rise_pro" or "total"
                            // nulls the entire result.
                            if (itemJson != null) {
                                if (itemJson.has("indicator")) {
                                    techIndicatorsBean.setIndicator(itemJson.getString("indicator"));
                                }
                                if (itemJson.has("status")) {
                                    techIndicatorsBean.setStatus(itemJson.getString("status"));
                                }
                                if (itemJson.has("rise_pro")) {
                                    techIndicatorsBean.setIncreaseRate(itemJson.getDouble("rise_pro"));
                                }
                                if (itemJson.has("total")) {
                                    techIndicatorsBean.setSignalTotal(itemJson.getInt("total"));
                                }
                                if (itemJson.has("up_cnt")) {
                                    techIndicatorsBean.setUpCount(itemJson.getInt("up_cnt"));
                                }
                                if (itemJson.has("comment")) {
                                    techIndicatorsBean.setSummaryCommentText(itemJson.getString("comment"));
                                }
                                // Trend is the one lenient field in an indicator entry: a
                                // non-numeric trend is stored as 0 while the entry is still kept.
                                if (itemJson.has("trend")) {
                                    techIndicatorsBean.setTrend(itemJson.optInt("trend"));
                                }
                                indicators.add(techIndicatorsBean);
                            }
                        }
                        techIndicatorBean.setIndicators(indicators);
                    }
                }
                // Attached whenever "tech_indicator" exists, even when its value was not an
                // object, because of the empty-object fallback above.
                technologyData.setTechIndicator(techIndicatorBean);
            }
            return technologyData;
        } catch (JSONException e) {
            // Any strict-read failure above ends here and no partial technology data is returned.
            return null;
        }
    }

    /**
     * Builds the finance object from top-level capital fields and four optional nested sections,
     * each parsed by its own helper. Returns null only when a top-level strict read fails, because
     * the helpers use only lenient getters.
     */
    static HSDiagnosisFinanceData parseFinanceData(JSONObject json) {
        try {
            HSDiagnosisFinanceData financeData = new HSDiagnosisFinanceData();
            if (json.has("capital_comment")) {
                financeData.setCapitalComment(json.getString("capital_comment"));
            }
            if (json.has("capital_score")) {
                financeData.setCapitalScore(json.getInt("capital_score"));
            }
            if (json.has("market_stock_count")) {
                financeData.setMarketStockCount(json.getInt("market_stock_count"));
            }
            if (json.has("industry_stock_count")) {
                financeData.setIndustryStockCount(json.getInt("industry_stock_count"));
            }
            // Both flags are read as integers with getInt, so a boolean value here throws and
            // nulls the finance result.
            if (json.has("is_lgt")) {
                financeData.setLgtFlag(json.getInt("is_lgt"));
            }
            if (json.has("is_margin")) {
                financeData.setMarginFlag(json.getInt("is_margin"));
            }
            // The null check is needed: the capital helpers call has() on their argument without
            // guarding against null. A key whose value is not an object leaves that section unset.
            if (json.has("current_capital")) {
                JSONObject currentJson = json.optJSONObject("current_capital");
                if (currentJson != null) {
                    financeData.setCurrentCapital(parseCurrentCapitalBean(currentJson));
                }
            }
            // Same guard for the five-day section; the helper also reads a begin and an end date
            // instead of a single current date.
            if (json.has("five_days_capital")) {
                JSONObject fiveDaysJson = json.optJSONObject("five_days_capital");
                if (fiveDaysJson != null) {
                    financeData.setFiveDaysCapital(parseFiveDaysCapitalBean(fiveDaysJson));
                }
            }
            if (json.has("margin_capital")) {
                JSONObject marginJson = json.optJSONObject("margin_capital");
                if (marginJson != null) {
                    financeData.setMarginCapital(parseMarginCapitalBean(marginJson));
                }
            }
            if (json.has("lgt_capital")) {
                JSONObject lgtJson = json.optJSONObject("lgt_capital");
                if (lgtJson != null) {
                    financeData.setLgtCapital(parseLgtCapitalBean(lgtJson));
                }
            }
            // Sections that were missing or not objects keep the object's defaults; nothing here
            // fills them with empty beans.
            return financeData;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds the sentiment object from ratio and score fields, the top news list, and the fields
     * read from keys prefixed inst_ along with the industry rank and count. Returns null when any
     * strict read fails.
     */
    static HSDiagnosisLyricalData parseLyricalData(JSONObject json) {
        try {
            HSDiagnosisLyricalData lyricalData = new HSDiagnosisLyricalData();
            // The ratios are read with getInt and widened to double, so a fractional value is cut
            // down first: 12.5 arrives as 12 and is stored as 12.0.
            if (json.has("negative_ratio")) {
                lyricalData.setNegativeRatio((double) json.getInt("negative_ratio"));
            }
            if (json.has("neutral_ratio")) {
                lyricalData.setNeutralRatio((double) json.getInt("neutral_ratio"));
            }
            if (json.has("positive_ratio")) {
                lyricalData.setPositiveRatio((double) json.getInt("positive_ratio"));
            }
            if (json.has("public_opinion_score")) {
                lyricalData.setPublicOpinionScore(json.getInt("public_opinion_score"));
            }
            if (json.has("opinion_comment")) {
                lyricalData.setOpinionComment(json.getString("opinion_comment"));
            }
            // optJSONArray gives null for a non-array value, so a malformed news list is skipped
            // without failing; an empty array also leaves the list unset.
            if (json.has("news_top3")) {
                JSONArray newsArray = json.optJSONArray("news_top3");
                if (newsArray != null && newsArray.length() > 0) {
                    List<HSDiagnosisLyricalData.NewsTop3Bean> newsList = new ArrayList<>();
                    for (int i = 0; i < newsArray.length(); i++) {
                        // Non-object entries become an empty object, so every array slot still
                        // yields one bean with default fields, and list positions match array
                        // positions.
                        JSONObject newsJson = newsArray.optJSONObject(i) != null ? newsArray.optJSONObject(i) : new JSONObject();
                        HSDiagnosisLyricalData.NewsTop3Bean newsTop3Bean = new HSDiagnosisLyricalData.NewsTop3Bean();
                        if (newsJson.has("publish_time")) {
                            newsTop3Bean.setPublishTime(newsJson.optString("publish_time"));
                        }
                        if (newsJson.has("title")) {
                            newsTop3Bean.setTitle(newsJson.optString("title"));
                        }
                        if (newsJson.has("news_id")) {
                            newsTop3Bean.setNewsId(newsJson.optString("news_id"));
                        }
                        newsList.add(newsTop3Bean);
                    }
                    lyricalData.setNewsTop3(newsList);
                }
            }
            // The news title and the instance fields after it use strict getters, so a mistyped
            // value here still nulls the whole result even though the news list was lenient.
            if (json.has("news_title")) {
                lyricalData.setNewsTitle(json.getString("news_title"));
            }
            if (json.has("inst_empty")) {
                lyricalData.setInstEmpty(json.getInt("inst_empty"));
            }
            if (json.has("inst_cycle")) {
                lyricalData.setInstCycle(json.getString("inst_cycle"));
            }
            if (json.has("inst_invst_cnt")) {
                lyricalData.setInstInvstCnt(json.getInt("inst_invst_cnt"));
            }
            if (json.has("industry_rank")) {
                lyricalData.setIndustryRank(json.getInt("industry_rank"));
            }
            if (json.has("industry_num")) {
                lyricalData.setIndustryNum(json.getInt("industry_num"));
            }
            // Entries are turned to text with optString, so numbers are kept in their text form
            // and every slot adds one string to the list.
            if (json.has("key_inst_list")) {
                JSONArray instArray = json.optJSONArray("key_inst_list");
                if (instArray != null && instArray.length() > 0) {
                    List<String> instList = new ArrayList<>();
                    for (int i = 0; i < instArray.length(); i++) {
                        instList.add(instArray.optString(i));
                    }
                    lyricalData.setKeyInstList(instList);
                }
            }
            // An empty or missing institution list leaves setKeyInstList uncalled, so consumers
            // see the default rather than an empty list.
            return lyricalData;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Copies the flat fundamental fields into the fundamental object. Each field is read strictly
     * by its expected type, so any single mistyped value makes the method return null.
     */
    static HSDiagnosisFundamentalData parseFundamentalData(JSONObject json) {
        try {
            HSDiagnosisFundamentalData fundamentalData = new HSDiagnosisFundamentalData();
            if (json.has("comp_ids_avg_valuation_tag")) {
                fundamentalData.setCompIdsAvgValuationTag(json.getInt("comp_ids_avg_valuation_tag"));
            }
            // The ratio and rate values are kept as text via getString rather than parsed as
            // numbers, so any formatting in the response is preserved.
            if (json.has("current_ratio")) {
                fundamentalData.setCurrentRatio(json.getString("current_ratio"));
            }
            if (json.has("debt_assets_ratio")) {
                fundamentalData.setDebtAssetsRatio(json.getString("debt_assets_ratio"));
            }
            if (json.has("fundamental_comment")) {
                fundamentalData.setFundamentalComment(json.getString("fundamental_comment"));
            }
            if (json.has("fundamental_score")) {
                fundamentalData.setFundamentalScore(json.getInt("fundamental_score"));
            }
            if (json.has("gross_income_ratio_ttm")) {
                fundamentalData.setGrossIncomeRatioTtm(json.getString("gross_income_ratio_ttm"));
            }
            if (json.has("net_profit_grow_rate")) {
                fundamentalData.setNetProfitGrowRate(json.getString("net_profit_grow_rate"));
            }
            if (json.has("net_profit_ratio_ttm")) {
                fundamentalData.setNetProfitRatioTtm(json.getString("net_profit_ratio_ttm"));
            }
            if (json.has("operating_revenue_yoy")) {
                fundamentalData.setOperatingRevenueYoy(json.getString("operating_revenue_yoy"));
            }
            if (json.has("pb_comment")) {
                fundamentalData.setPbComment(json.getString("pb_comment"));
            }
            // The five-year percentiles are the only doubles in this section; a non-numeric value
            // throws.
            if (json.has("pb_percentile_past_5years")) {
                fundamentalData.setPbPercentilePast5years(json.getDouble("pb_percentile_past_5years"));
            }
            if (json.has("pe_comment")) {
                fundamentalData.setPeComment(json.getString("pe_comment"));
            }
            if (json.has("pe_percentile_past_5years")) {
                fundamentalData.setPePercentilePast5years(json.getDouble("pe_percentile_past_5years"));
            }
            if (json.has("roe_ttm")) {
                fundamentalData.setRoeTtm(json.getString("roe_ttm"));
            }
            if (json.has("total_asset_t_rate")) {
                fundamentalData.setTotalAssetTRate(json.getString("total_asset_t_rate"));
            }
            if (json.has("growth_ability")) {
                fundamentalData.setGrowthAbility(json.getString("growth_ability"));
            }
            if (json.has("growth_ability_tag")) {
                fundamentalData.setGrowthAbilityTag(json.getString("growth_ability_tag"));
            }
            if (json.has("insolvency_ability")) {
                fundamentalData.setInsolvencyAbility(json.getString("insolvency_ability"));
            }
            if (json.has("insolvency_ability_tag")) {
                fundamentalData.setInsolvencyAbilityTag(json.getString("insolvency_ability_tag"));
            }
            if (json.has("operation_ability")) {
                fundamentalData.setOperationAbility(json.getString("operation_ability"));
            }
            if (json.has("operation_ability_tag")) {
                fundamentalData.setOperationAbilityTag(json.getString("operation_ability_tag"));
            }
            if (json.has("profit_ability")) {
                fundamentalData.setProfitAbility(json.getString("profit_ability"));
            }
            if (json.has("profit_ability_tag")) {
                fundamentalData.setProfitAbilityTag(json.getString("profit_ability_tag"));
            }
            // From here on the rise, rank and empty fields are integers. A boolean or text value
            // in any of them throws and discards every field already set.
            if (json.has("profit_ability_rise")) {
                fundamentalData.setProfitAbilityRise(json.getInt("profit_ability_rise"));
            }
            if (json.has("roe_ttm_rise")) {
                fundamentalData.setRoeTtmRise(json.getInt("roe_ttm_rise"));
            }
            if (json.has("roe_ttm_industry_rank")) {
                fundamentalData.setRoeTtmIndustryRank(json.getInt("roe_ttm_industry_rank"));
            }
            if (json.has("net_profit_ratio_ttm_rise")) {
                fundamentalData.setNetProfitRatioTtmRise(json.getInt("net_profit_ratio_ttm_rise"));
            }
            if (json.has("net_profit_ratio_ttm_industry_rank")) {
                fundamentalData.setNetProfitRatioTtmIndustryRank(json.getInt("net_profit_ratio_ttm_industry_rank"));
            }
            if (json.has("gross_income_ratio_ttm_rise")) {
                fundamentalData.setGrossIncomeRatioTtmRise(json.getInt("gross_income_ratio_ttm_rise"));
            }
            if (json.has("gross_income_ratio_ttm_industry_rank")) {
                fundamentalData.setGrossIncomeRatioTtmIndustryRank(json.getInt("gross_income_ratio_ttm_industry_rank"));
            }
            if (json.has("roe_ttm_empty")) {
                fundamentalData.setRoeTtmEmpty(json.getInt("roe_ttm_empty"));
            }
            if (json.has("net_profit_ratio_ttm_empty")) {
                fundamentalData.setNetProfitRatioTtmEmpty(json.getInt("net_profit_ratio_ttm_empty"));
            }
            if (json.has("gross_income_ratio_ttm_empty")) {
                fundamentalData.setGrossIncomeRatioTtmEmpty(json.getInt("gross_income_ratio_ttm_empty"));
            }
            if (json.has("growth_ability_rise")) {
                fundamentalData.setGrowthAbilityRise(json.getInt("growth_ability_rise"));
            }
            if (json.has("operating_revenue_yoy_rise")) {
                fundamentalData.setOperatingRevenueYoyRise(json.getInt("operating_revenue_yoy_rise"));
            }
            if (json.has("operating_revenue_yoy_industry_rank")) {
                fundamentalData.setOperatingRevenueYoyIndustryRank(json.getInt("operating_revenue_yoy_industry_rank"));
            }
            if (json.has("net_profit_grow_rate_rise")) {
                fundamentalData.setNetProfitGrowRateRise(json.getInt("net_profit_grow_rate_rise"));
            }
            if (json.has("net_profit_grow_rate_industry_rank")) {
                fundamentalData.setNetProfitGrowRateIndustryRank(json.getInt("net_profit_grow_rate_industry_rank"));
            }
            if (json.has("operating_revenue_yoy_empty")) {
                fundamentalData.setOperatingRevenueYoyEmpty(json.getInt("operating_revenue_yoy_empty"));
            }
            if (json.has("net_profit_grow_rate_empty")) {
                fundamentalData.setNetProfitGrowRateEmpty(json.getInt("net_profit_grow_rate_empty"));
            }
            if (json.has("operation_ability_rise")) {
                fundamentalData.setOperationAbilityRise(json.getInt("operation_ability_rise"));
            }
            if (json.has("total_asset_t_rate_rise")) {
                fundamentalData.setTotalAssetTRateRise(json.getInt("total_asset_t_rate_rise"));
            }
            if (json.has("total_asset_t_rate_industry_rank")) {
                fundamentalData.setTotalAssetTRateIndustryRank(json.getInt("total_asset_t_rate_industry_rank"));
            }
            if (json.has("total_asset_t_rate_empty")) {
                fundamentalData.setTotalAssetTRateEmpty(json.getInt("total_asset_t_rate_empty"));
            }
            if (json.has("insolvency_ability_rise")) {
                fundamentalData.setInsolvencyAbilityRise(json.getInt("insolvency_ability_rise"));
            }
            if (json.has("debt_assets_ratio_rise")) {
                fundamentalData.setDebtAssetsRatioRise(json.getInt("debt_assets_ratio_rise"));
            }
            if (json.has("debt_assets_ratio_industry_rank")) {
                fundamentalData.setDebtAssetsRatioIndustryRank(json.getInt("debt_assets_ratio_industry_rank"));
            }
            if (json.has("current_ratio_rise")) {
                fundamentalData.setCurrentRatioRise(json.getInt("current_ratio_rise"));
            }
            if (json.has("current_ratio_industry_rank")) {
                fundamentalData.setCurrentRatioIndustryRank(json.getInt("current_ratio_industry_rank"));
            }
            if (json.has("current_ratio_empty")) {
                fundamentalData.setCurrentRatioEmpty(json.getInt("current_ratio_empty"));
            }
            if (json.has("debt_assets_ratio_empty")) {
                fundamentalData.setDebtAssetsRatioEmpty(json.getInt("debt_assets_ratio_empty"));
            }
            // Read from the same key name that the summary section uses for its industry stock
            // count.
            if (json.has("findustry_stock_count")) {
                fundamentalData.setFindustryStockCount(json.getInt("findustry_stock_count"));
            }
            return fundamentalData;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds the risk object from numeric risk measures, each paired with an optional tag object
     * parsed by parseRiskTagInfo. Returns null when a measure is not numeric or a tag value is not
     * an object.
     */
    static HSDiagnosisRiskData parseRiskData(JSONObject json) {
        try {
            HSDiagnosisRiskData riskData = new HSDiagnosisRiskData();
            // current_score is read as a double while risk_score below is read as an int, so the
            // two are converted differently.
            if (json.has("current_score")) {
                riskData.setCurrentScore(json.getDouble("current_score"));
            }
            if (json.has("risk_comment")) {
                riskData.setRiskComment(json.getString("risk_comment"));
            }
            if (json.has("risk_score")) {
                riskData.setRiskScore(json.getInt("risk_score"));
            }
            if (json.has("is_st_tag")) {
                riskData.setIsStTag(json.getInt("is_st_tag"));
            }
            if (json.has("hist_volatility")) {
                riskData.setHistVolatility(json.getDouble("hist_volatility"));
            }
            if (json.has("avg_volume_past_20days")) {
                riskData.setAvgVolumePast20days(json.getDouble("avg_volume_past_20days"));
            }
            if (json.has("max_drawd")) {
                riskData.setMaxDrawd(json.getDouble("max_drawd"));
            }
            // getJSONObject is strict, so a tag key holding a non-object throws here and the whole
            // risk result is discarded, not just that tag.
            if (json.has("hist_volatility_tag")) {
                riskData.setHistVolatilityTag(parseRiskTagInfo(json.getJSONObject("hist_volatility_tag")));
            }
            if (json.has("avg_volume_past_20days_tag")) {
                riskData.setAvgVolumePast20daysTag(parseRiskTagInfo(json.getJSONObject("avg_volume_past_20days_tag")));
            }
            if (json.has("max_drawd_tag")) {
                riskData.setMaxDrawdTag(parseRiskTagInfo(json.getJSONObject("max_drawd_tag")));
            }
            if (json.has("reduce_ratio")) {
                riskData.setReduceRatio(json.getDouble("reduce_ratio"));
            }
            if (json.has("reduce_ratio_tag")) {
                riskData.setReduceRatioTag(parseRiskTagInfo(json.getJSONObject("reduce_ratio_tag")));
            }
            if (json.has("goodwill_ratio")) {
                riskData.setGoodwillRatio(json.getDouble("goodwill_ratio"));
            }
            if (json.has("goodwill_ratio_tag")) {
                riskData.setGoodwillRatioTag(parseRiskTagInfo(json.getJSONObject("goodwill_ratio_tag")));
            }
            if (json.has("z_value")) {
                riskData.setZValue(json.getDouble("z_value"));
            }
            if (json.has("z_value_tag")) {
                riskData.setZValueTag(parseRiskTagInfo(json.getJSONObject("z_value_tag")));
            }
            return riskData;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds one tag from optional name, trend and warn fields. The fields are read leniently, so
     * a non-numeric trend or warn becomes 0.
     */
    private static HSDiagnosisRiskData.RiskTagInfo parseRiskTagInfo(JSONObject json) {
        try {
            HSDiagnosisRiskData.RiskTagInfo riskTagInfo = new HSDiagnosisRiskData.RiskTagInfo();
            // A null input yields an empty tag instead of null. The callers above pass only
            // objects, so this branch serves other callers.
            if (json != null) {
                if (json.has("name")) {
                    riskTagInfo.setTagName(json.optString("name"));
                }
                if (json.has("trend")) {
                    riskTagInfo.setTagTrend(json.optInt("trend"));
                }
                if (json.has("warn")) {
                    riskTagInfo.setWarn(json.optInt("warn"));
                }
            }
            return riskTagInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the current-day capital bean using only opt getters, so it does not throw
     * JSONException. The argument must be non-null, which parseFinanceData checks before calling.
     */
    private static HSDiagnosisFinanceData.CurrentCapitalBean parseCurrentCapitalBean(JSONObject json) {
        HSDiagnosisFinanceData.CurrentCapitalBean currentCapitalBean = new HSDiagnosisFinanceData.CurrentCapitalBean();
        if (json.has("main_inflow")) {
            currentCapitalBean.setMainInflow(json.optString("main_inflow"));
        }
        if (json.has("main_inflow_industry_rank")) {
            currentCapitalBean.setMainInflowIndustryRank(json.optInt("main_inflow_industry_rank"));
        }
        // optDouble gives NaN for a non-numeric value, and the rank fields fall back to 0 through
        // optInt.
        if (json.has("on_total_tradeamount")) {
            currentCapitalBean.setOnTotalTradeAmount(json.optDouble("on_total_tradeamount"));
        }
        if (json.has("on_total_tradeamount_industry_rank")) {
            currentCapitalBean.setOnTotalTradeAmountIndustryRank(json.optInt("on_total_tradeamount_industry_rank"));
        }
        if (json.has("current_date")) {
            currentCapitalBean.setCurrentDate(json.optString("current_date"));
        }
        // Uses a non-null optJSONArray check instead of has(), so a key holding a non-array value
        // is skipped quietly, the same as a missing key.
        if (json.optJSONArray("current_capital_tag") != null) {
            JSONArray tagArray = json.optJSONArray("current_capital_tag");
            List<HSDiagnosisFinanceData.FundTagTrend> tags = new ArrayList<>();
            for (int i = 0; i < tagArray.length(); i++) {
                // Non-object entries become an empty object. Name and trend are set without has()
                // checks, so such an entry yields a tag with empty text and trend 0, and tags keep
                // their array positions.
                JSONObject tagJson = tagArray.optJSONObject(i) != null ? tagArray.optJSONObject(i) : new JSONObject();
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = new HSDiagnosisFinanceData.FundTagTrend();
                fundTagTrend.setTagName(tagJson.optString("name"));
                fundTagTrend.setTagTrend(tagJson.optInt("trend"));
                tags.add(fundTagTrend);
            }
            currentCapitalBean.setCapitalTags(tags);
        }
        return currentCapitalBean;
    }

    /**
     * Same shape as the current-day helper, but with a begin and end date and its own tag key.
     */
    private static HSDiagnosisFinanceData.FiveDaysCapitalBean parseFiveDaysCapitalBean(JSONObject json) {
        HSDiagnosisFinanceData.FiveDaysCapitalBean fiveDaysCapitalBean = new HSDiagnosisFinanceData.FiveDaysCapitalBean();
        if (json.has("main_inflow")) {
            fiveDaysCapitalBean.setMainInflow(json.optString("main_inflow"));
        }
        if (json.has("main_inflow_industry_rank")) {
            fiveDaysCapitalBean.setMainInflowIndustryRank(json.optInt("main_inflow_industry_rank"));
        }
        if (json.has("on_total_tradeamount")) {
            fiveDaysCapitalBean.setOnTotalTradeAmount(json.optDouble("on_total_tradeamount"));
        }
        if (json.has("on_total_tradeamount_industry_rank")) {
            fiveDaysCapitalBean.setOnTotalTradeAmountIndustryRank(json.optInt("on_total_tradeamount_industry_rank"));
        }
        if (json.has("begin_date")) {
            fiveDaysCapitalBean.setBeginDate(json.optString("begin_date"));
        }
        if (json.has("end_date")) {
            fiveDaysCapitalBean.setEndDate(json.optString("end_date"));
        }
        // The tag list is built only when the key holds an array; an empty array still sets an
        // empty list here, unlike the technology and lyrical parsers.
        if (json.optJSONArray("five_days_capital_tag") != null) {
            JSONArray tagArray = json.optJSONArray("five_days_capital_tag");
            List<HSDiagnosisFinanceData.FundTagTrend> tags = new ArrayList<>();
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagJson = tagArray.optJSONObject(i) != null ? tagArray.optJSONObject(i) : new JSONObject();
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = new HSDiagnosisFinanceData.FundTagTrend();
                fundTagTrend.setTagName(tagJson.optString("name"));
                fundTagTrend.setTagTrend(tagJson.optInt("trend"));
                tags.add(fundTagTrend);
            }
            fiveDaysCapitalBean.setFiveDaysCapitalTags(tags);
        }
        return fiveDaysCapitalBean;
    }

    /**
     * Builds the margin bean; the difference and ratio values are doubles, and the rise, rank and
     * total values are ints, all read leniently.
     */
    private static HSDiagnosisFinanceData.MarginCapitalBean parseMarginCapitalBean(JSONObject json) {
        HSDiagnosisFinanceData.MarginCapitalBean marginCapitalBean = new HSDiagnosisFinanceData.MarginCapitalBean();
        if (json.has("margin_diff")) {
            marginCapitalBean.setMarginDiff(json.optDouble("margin_diff"));
        }
        if (json.has("margin_diff_rise")) {
            marginCapitalBean.setMarginDiffRise(json.optInt("margin_diff_rise"));
        }
        if (json.has("margin_diff_market_rank")) {
            marginCapitalBean.setMarginDiffMarketRank(json.optInt("margin_diff_market_rank"));
        }
        if (json.has("margin_diff_ratio")) {
            marginCapitalBean.setMarginDiffRatio(json.optDouble("margin_diff_ratio"));
        }
        if (json.has("margin_diff_ratio_rise")) {
            marginCapitalBean.setMarginDiffRatioRise(json.optInt("margin_diff_ratio_rise"));
        }
        if (json.has("margin_diff_ratio_market_rank")) {
            marginCapitalBean.setMarginDiffRatioMarketRank(json.optInt("margin_diff_ratio_market_rank"));
        }
        // optInt truncates a fractional total, for example 10.7 becomes 10, and gives 0 for
        // non-numeric text.
        if (json.has("margin_total")) {
            marginCapitalBean.setMarginTotal(json.optInt("margin_total"));
        }
        if (json.has("margin_date")) {
            marginCapitalBean.setMarginDate(json.optString("margin_date"));
        }
        // Same tag handling as the other capital helpers: skipped unless an array, and blank
        // entries become tags with empty name and trend 0.
        if (json.optJSONArray("margin_capital_tag") != null) {
            JSONArray tagArray = json.optJSONArray("margin_capital_tag");
            List<HSDiagnosisFinanceData.FundTagTrend> tags = new ArrayList<>();
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagJson = tagArray.optJSONObject(i) != null ? tagArray.optJSONObject(i) : new JSONObject();
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = new HSDiagnosisFinanceData.FundTagTrend();
                fundTagTrend.setTagName(tagJson.optString("name"));
                fundTagTrend.setTagTrend(tagJson.optInt("trend"));
                tags.add(fundTagTrend);
            }
            marginCapitalBean.setMarginCapitalTags(tags);
        }
        return marginCapitalBean;
    }

    /**
     * Builds the bean for the section keyed "lgt" from holding change and ratio values with their
     * rise and rank ints, plus a total and a date, all read leniently.
     */
    private static HSDiagnosisFinanceData.LgtCapitalBean parseLgtCapitalBean(JSONObject json) {
        HSDiagnosisFinanceData.LgtCapitalBean lgtCapitalBean = new HSDiagnosisFinanceData.LgtCapitalBean();
        if (json.has("holding_amount_chg")) {
            lgtCapitalBean.setHoldingAmountChg(json.optDouble("holding_amount_chg"));
        }
        if (json.has("holding_amount_chg_rise")) {
            lgtCapitalBean.setHoldingAmountChgRise(json.optInt("holding_amount_chg_rise"));
        }
        if (json.has("holding_amount_chg_market_rank")) {
            lgtCapitalBean.setHoldingAmountChgMarketRank(json.optInt("holding_amount_chg_market_rank"));
        }
        if (json.has("holding_ratio")) {
            lgtCapitalBean.setHoldingRatio(json.optDouble("holding_ratio"));
        }
        if (json.has("holding_ratio_rise")) {
            lgtCapitalBean.setHoldingRatioRise(json.optInt("holding_ratio_rise"));
        }
        if (json.has("holding_ratio_market_rank")) {
            lgtCapitalBean.setHoldingRatioMarketRank(json.optInt("holding_ratio_market_rank"));
        }
        if (json.has("lgt_total")) {
            lgtCapitalBean.setLgtTotal(json.optInt("lgt_total"));
        }
        if (json.has("lgt_date")) {
            lgtCapitalBean.setLgtDate(json.optString("lgt_date"));
        }
        // Tag list handling matches the other capital helpers, so a change to entry handling
        // should be made in all four to keep the tag lists consistent.
        if (json.optJSONArray("lgt_capital_tag") != null) {
            JSONArray tagArray = json.optJSONArray("lgt_capital_tag");
            List<HSDiagnosisFinanceData.FundTagTrend> tags = new ArrayList<>();
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagJson = tagArray.optJSONObject(i) != null ? tagArray.optJSONObject(i) : new JSONObject();
                HSDiagnosisFinanceData.FundTagTrend fundTagTrend = new HSDiagnosisFinanceData.FundTagTrend();
                fundTagTrend.setTagName(tagJson.optString("name"));
                fundTagTrend.setTagTrend(tagJson.optInt("trend"));
                tags.add(fundTagTrend);
            }
            lgtCapitalBean.setLgtCapitalTags(tags);
        }
        return lgtCapitalBean;
    }
}
