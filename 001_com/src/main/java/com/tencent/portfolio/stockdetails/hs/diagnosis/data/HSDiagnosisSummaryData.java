/*
 * Holds the summary section of a stock diagnosis: the composite score and its component scores,
 * ranks within the industry and the market, day-over-day changes, tag flags, summary text, and
 * three nested beans for the stock profile, consensus estimates and institute ratings. It is a
 * mutable holder. Values go in through setters and come out through getters. The only derived
 * value is getScoreTrend, which turns the signed composite_score_rise into a 0/1/2 trend code.
 * Fields keep underscore names while the accessors use camelCase. HsDiagnosisSessionOneItem
 * carries one instance next to the technology data and the status item that decides success.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import java.util.List;

/**
 * 个股详情 -> 沪深股票 -> 诊股 -> 综合评分，词条，以及评分
 */

public class HSDiagnosisSummaryData {

    /**
     * Every int field here is a primitive, so a value that was never set reads as 0 and cannot be
     * told apart from a real zero score, rank or delta.
     */
    private int capital_score; // 资金面评分

    private int composite_score; // 综合评分
    private int findustry_stock_count; // 该行业个股数量
    private int fmarket_stock_count; // 个股所在市场个股总数
    private int fundamental_score; // 基本面评分
    private int industry_rank; // 公司所在行业中的排名
    private int is_st_tag; // 是否为ST个股
    private int market_rank; // 个股资本市场中的排名
    /**
     * Stored as a whole int, so the percentile comes through without any fractional digits.
     */
    private int market_rank_percentile; // 公司在资本市场所在排名的百分比
    private int public_opinion_score; // 舆情评分
    private int risk_score; // 风险系数
    private int technical_score; // 技术面评分
    /**
     * Kept as the raw String it was set with; nothing in this class parses or formats it.
     */
    private String updateTime; // 更新时间
    private int market_rank_rise; // 市场排名相比前一日上升或下降了几
    /**
     * Signed: positive means the composite score went up and negative means it went down;
     * getScoreTrend derives its arrow code from this value alone.
     */
    private int composite_score_rise; // 综合评分相比前一日上升或下降了几

    private int industry_rank_rise; // 行业排名相较前一日上升或下降了几

    private int is_new_tag; // 是否为新股标签

    private int risk_score_warn; // 风险数量大于0的时候可以选中

    /**
     * Returned unchanged by getFundamentalScoreRise; unlike composite_score_rise, no trend code is
     * derived from it here.
     */
    private int fundamental_score_rise;

    private int risk_score_trend; // 风险系数相比前一日的变化
    private String summary_comment_long; // 诊断总结（长）
    private String summary_comment_short; // 诊断总结（短）

    /**
     * The three nested beans start as null and stay null until their setters run, so code reading
     * them through the getters has to handle null.
     */
    private StockProfileBean stock_profile; // 股票档案

    private StockEstimateBean stock_estimate; // 机构共识预期

    private InstituteRatingBean institute_rating; //投资评级

    public int getCapitalScore() {
        return capital_score;
    }

    public void setCapitalScore(int capital_score) {
        this.capital_score = capital_score;
    }

    public int getCompositeScore() {
        return composite_score;
    }

    public void setCompositeScore(int composite_score) {
        this.composite_score = composite_score;
    }

    public int getIndustryStockCount() {
        return findustry_stock_count;
    }

    public void setIndustryStockCount(int findustry_stock_count) {
        this.findustry_stock_count = findustry_stock_count;
    }

    public int getMarketStockCount() {
        return fmarket_stock_count;
    }

    public void setMarketStockCount(int fmarket_stock_count) {
        this.fmarket_stock_count = fmarket_stock_count;
    }

    public int getFundamentalScore() {
        return fundamental_score;
    }

    public void setFundamentalScore(int fundamental_score) {
        this.fundamental_score = fundamental_score;
    }

    public int getIndustryRank() {
        return industry_rank;
    }

    public void setIndustryRank(int industry_rank) {
        this.industry_rank = industry_rank;
    }

    public void setStTag(int st_tag) {
        this.is_st_tag = st_tag;
    }

    public int getMarketRank() {
        return market_rank;
    }

    public void setMarketRank(int market_rank) {
        this.market_rank = market_rank;
    }

    public int getMarketRankPercentile() {
        return market_rank_percentile;
    }

    public void setMarketRankPercentile(int market_rank_percentile) {
        this.market_rank_percentile = market_rank_percentile;
    }

    public int getPublicOpinionScore() {
        return public_opinion_score;
    }

    public void setPublicOpinionScore(int public_opinion_score) {
        this.public_opinion_score = public_opinion_score;
    }

    public int getRiskScore() {
        return risk_score;
    }

    public void setRiskScore(int risk_score) {
        this.risk_score = risk_score;
    }

    public int getTechnicalScore() {
        return technical_score;
    }

    public void setTechnicalScore(int technical_score) {
        this.technical_score = technical_score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setMarketRankRise(int market_rank_rise) {
        this.market_rank_rise = market_rank_rise;
    }

    public int getCompositeScoreRise() {
        return composite_score_rise;
    }

    public void setCompositeScoreRise(int composite_score_rise) {
        this.composite_score_rise = composite_score_rise;
    }

    /**
     * The composite score's move since the previous day as the overview's trend arrow: 1 up, 2 down,
     * 0 unchanged.
     */
    public int getScoreTrend() {
        // Example: a composite_score_rise of 3 gives 1, -2 gives 2 and 0 gives 0. Only the sign
        // matters, so rises of 1 and of 40 produce the same code.
        return composite_score_rise > 0 ? 1 : (composite_score_rise < 0 ? 2 : 0);
    }

    public void setIndustryRankRise(int industry_rank_rise) {
        this.industry_rank_rise = industry_rank_rise;
    }

    public void setNewTag(int is_new_tag) {
        this.is_new_tag = is_new_tag;
    }

    public int getRiskScoreWarn() {
        return risk_score_warn;
    }

    public void setRiskScoreWarn(int risk_score_warn) {
        this.risk_score_warn = risk_score_warn;
    }

    public int getFundamentalScoreRise() {
        return fundamental_score_rise;
    }

    public void setFundamentalScoreRise(int fundamental_score_rise) {
        this.fundamental_score_rise = fundamental_score_rise;
    }

    public void setRiskScoreTrend(int risk_score_trend) {
        this.risk_score_trend = risk_score_trend;
    }

    public void setSummaryCommentLong(String summary_comment_long) {
        this.summary_comment_long = summary_comment_long;
    }

    public void setSummaryCommentShort(String summary_comment_short) {
        this.summary_comment_short = summary_comment_short;
    }

    public StockProfileBean getStockProfile() {
        return stock_profile;
    }

    public void setStockProfile(StockProfileBean stock_profile) {
        this.stock_profile = stock_profile;
    }

    public StockEstimateBean getStockEstimate() {
        return stock_estimate;
    }

    public void setStockEstimate(StockEstimateBean stock_estimate) {
        this.stock_estimate = stock_estimate;
    }

    public InstituteRatingBean getInstituteRating() {
        return institute_rating;
    }

    public void setInstituteRating(InstituteRatingBean institute_rating) {
        this.institute_rating = institute_rating;
    }

    @Override
    public String toString() {
        // Debug text built by string concatenation. A null updateTime prints as null inside the
        // quotes. Nested beans are appended through their own toString, so StockEstimateBean and
        // InstituteRatingBean, which do not override it, show Object's default class-name-and-hash
        // form.
        return "HSDiagnosisSummaryData{" +
                "capital_score=" + capital_score +
                ", composite_score=" + composite_score +
                ", findustry_stock_count=" + findustry_stock_count +
                ", fmarket_stock_count=" + fmarket_stock_count +
                ", fundamental_score=" + fundamental_score +
                ", industry_rank=" + industry_rank +
                ", is_st_tag=" + is_st_tag +
                ", market_rank=" + market_rank +
                ", market_rank_percentile=" + market_rank_percentile +
                ", public_opinion_score=" + public_opinion_score +
                ", risk_score=" + risk_score +
                ", technical_score=" + technical_score +
                ", updateTime='" + updateTime + '\'' +
                ", market_rank_rise=" + market_rank_rise +
                ", composite_score_rise=" + composite_score_rise +
                ", industry_rank_rise=" + industry_rank_rise +
                ", is_new_tag=" + is_new_tag +
                ", risk_score_warn=" + risk_score_warn +
                ", stock_profile=" + stock_profile +
                ", stock_estimate=" + stock_estimate +
                ", institute_rating=" + institute_rating +
                '}';
    }

    /**
     * Profile part of the summary: the golden strategy tag, two lists of StockProfileItem (risk
     * states and trend states share one item type), and the list of hit strategy tags. The getters
     * hand back the stored list objects themselves, so a caller that edits a returned list changes
     * this bean.
     */
    public static class StockProfileBean {

        private HitGoldenStrategyTag goldenStrategyTag; // 命中的金策略

        private List<StockProfileItem> riskItems; // 风险状态

        private List<StockProfileItem> trendItems; // 趋势状态

        private List<HitStrategyTagBean> hit_strategy_tags; // 命中的策略数组

        public List<StockProfileItem> getRiskItems() {
            return riskItems;
        }

        public void setRiskItems(List<StockProfileItem> riskItems) {
            this.riskItems = riskItems;
        }

        public List<StockProfileItem> getTrendItems() {
            return trendItems;
        }

        public void setTrendItems(List<StockProfileItem> trendItems) {
            this.trendItems = trendItems;
        }

        public List<HitStrategyTagBean> getHitStrategyTags() {
            return hit_strategy_tags;
        }

        public void setHitStrategyTags(List<HitStrategyTagBean> hit_strategy_tags) {
            this.hit_strategy_tags = hit_strategy_tags;
        }

        public HitGoldenStrategyTag getGoldenStrategyTag() {
            return goldenStrategyTag;
        }

        public void setGoldenStrategyTag(HitGoldenStrategyTag goldenStrategyTag) {
            this.goldenStrategyTag = goldenStrategyTag;
        }

        /**
         * One row of riskItems or trendItems: a display name, a trend code in the -1/0/1 range
         * noted beside the field, and a warn int. Both ints default to 0 when not set, which for
         * trend is the same as the sideways value.
         */
        public static class StockProfileItem {

            private String name; // 趋势/风险名称
            private int trend; // 1 - 上涨，0 - 横盘，-1 - 下跌
            private int warn;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTrend() {
                return trend;
            }

            public void setTrend(int trend) {
                this.trend = trend;
            }

            public int getWarn() {
                return warn;
            }

            public void setWarn(int warn) {
                this.warn = warn;
            }

            @Override
            public String toString() {
                return "StockProfileItem{" +
                        "name='" + name + '\'' +
                        ", trend=" + trend +
                        ", warn=" + warn +
                        '}';
            }
        }

        /**
         * One entry of hit_strategy_tags. sid is kept as a String rather than a number, and
         * signal_time stays raw text as set.
         */
        public static class HitStrategyTagBean {
            private String name;
            private String sid;
            private String signal_time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public void setSignalTime(String signal_time) {
                this.signal_time = signal_time;
            }

            @Override
            public String toString() {
                return "HitStrategyTagBean{" +
                        "name='" + name + '\'' +
                        ", sid=" + sid +
                        ", signal_time='" + signal_time + '\'' +
                        '}';
            }
        }

        /**
         * The golden strategy the stock hit: its label text plus two link strings, one for the
         * hybrid protocol and one for a plain H5 page. toString prints them under the snake_case
         * keys hybrid_url and h5_url.
         */
        public static class HitGoldenStrategyTag {
            private String name; // 词条内容
            private String hybridUrl; // hybrid_url  hybrid协议的url链接
            private String h5Url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHybridUrl() {
                return hybridUrl;
            }

            public void setHybridUrl(String hybridUrl) {
                this.hybridUrl = hybridUrl;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            @Override
            public String toString() {
                return "HitGoldenStrategyTag{" +
                        "name='" + name + '\'' +
                        ", hybrid_url='" + hybridUrl + '\'' +
                        ", h5_url='" + h5Url + '\'' +
                        '}';
            }
        }
    }

    /**
     * Consensus estimates: EPS, PE and revenue each have a display label String and a double
     * value, and there are low, mid and high target prices. The doubles read 0.0 when never set,
     * and no ordering among the three target prices is enforced here.
     */
    public static class StockEstimateBean {
        private String epsLabel;
        private String peLabel;
        private double epsEstimate;
        private double peEstimate;
        private double revenueEstimate;
        private String revenueLabel;
        private double targetPriceLow;
        private double targetPriceMid;
        private double targetPriceHigh;

        public String getEpsLabel() {
            return epsLabel;
        }

        public void setEpsLabel(String epsLabel) {
            this.epsLabel = epsLabel;
        }

        public String getPeLabel() {
            return peLabel;
        }

        public void setPeLabel(String peLabel) {
            this.peLabel = peLabel;
        }

        public double getEpsEstimate() {
            return epsEstimate;
        }

        public void setEpsEstimate(double epsEstimate) {
            this.epsEstimate = epsEstimate;
        }

        public double getPeEstimate() {
            return peEstimate;
        }

        public void setPeEstimate(double peEstimate) {
            this.peEstimate = peEstimate;
        }

        public double getRevenueEstimate() {
            return revenueEstimate;
        }

        public void setRevenueLabel(String revenueLabel) {
            this.revenueLabel = revenueLabel;
        }

        public void setRevenueEstimate(double revenueEstimate) {
            this.revenueEstimate = revenueEstimate;
        }

        public String getRevenueLabel() {
            return revenueLabel;
        }

        public double getTargetPriceLow() {
            return targetPriceLow;
        }

        public void setTargetPriceLow(double targetPriceLow) {
            this.targetPriceLow = targetPriceLow;
        }

        public double getTargetPriceMid() {
            return targetPriceMid;
        }

        public void setTargetPriceMid(double targetPriceMid) {
            this.targetPriceMid = targetPriceMid;
        }

        public double getTargetPriceHigh() {
            return targetPriceHigh;
        }

        public void setTargetPriceHigh(double targetPriceHigh) {
            this.targetPriceHigh = targetPriceHigh;
        }
    }

    /**
     * Rating counts with a display label. Each count is set on its own, so any relation between
     * the four per-rating counts and instituteCount comes only from whoever fills them; unset
     * counts read 0.
     */
    public static class InstituteRatingBean {
        private int instituteCount;
        private String ratingLabel;
        private int buyCount;
        private int holdCount;
        private int sellCount;
        private int neutralCount;

        public String getRatingLabel() {
            return ratingLabel;
        }

        public void setRatingLabel(String ratingLabel) {
            this.ratingLabel = ratingLabel;
        }

        public int getInstituteCount() {
            return instituteCount;
        }

        public void setInstituteCount(int instituteCount) {
            this.instituteCount = instituteCount;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public int getHoldCount() {
            return holdCount;
        }

        public void setHoldCount(int holdCount) {
            this.holdCount = holdCount;
        }

        public int getSellCount() {
            return sellCount;
        }

        public void setSellCount(int sellCount) {
            this.sellCount = sellCount;
        }

        public int getNeutralCount() {
            return neutralCount;
        }

        public void setNeutralCount(int neutralCount) {
            this.neutralCount = neutralCount;
        }
    }

}
