/*
 * Holds the risk part of a stock diagnosis as a plain mutable bean. It has a score and comment, an
 * ST tag flag, currentScore, and six numeric measures (histVolatility, avgVolumePast20days,
 * maxDrawd, reduceRatio, goodwillRatio, zValue), each with its own RiskTagInfo. riskScore, isStTag
 * and currentScore have setters only, so toString is the one method here that reads them.
 * References start null and numbers 0 until set.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

public class HSDiagnosisRiskData {


    /**
     * riskScore is a double, while the score fields in the other diagnosis beans here are ints, so
     * code that handles scores from several beans must allow for the different type.
     */
    private double riskScore;
    private String riskComment;
    /**
     * The ST flag is an int with no range check; the unset value is 0.
     */
    private int isStTag;
    private double histVolatility;
    private double avgVolumePast20days;
    private double maxDrawd;
    private double currentScore;
    private double reduceRatio;
    private double goodwillRatio;
    /**
     * The accessors are named getZValue and setZValue, keeping the capital Z of the field.
     */
    private double zValue;
    /**
     * Each measure has its own tag object, and a tag is set independently of its number, so a
     * value can be present while its tag is still null.
     */
    private RiskTagInfo reduceRatioTag;
    private RiskTagInfo goodwillRatioTag;
    private RiskTagInfo zValueTag;
    private RiskTagInfo histVolatilityTag;
    private RiskTagInfo avgVolumePast20daysTag;
    private RiskTagInfo maxDrawdTag;

    public double getAvgVolumePast20days() {
        return avgVolumePast20days;
    }

    public void setAvgVolumePast20days(double avgVolumePast20days) {
        this.avgVolumePast20days = avgVolumePast20days;
    }

    public void setCurrentScore(double currentScore) {
        this.currentScore = currentScore;
    }

    public double getHistVolatility() {
        return histVolatility;
    }

    public void setHistVolatility(double histVolatility) {
        this.histVolatility = histVolatility;
    }

    public void setIsStTag(int isStTag) {
        this.isStTag = isStTag;
    }

    public double getMaxDrawd() {
        return maxDrawd;
    }

    public void setMaxDrawd(double maxDrawd) {
        this.maxDrawd = maxDrawd;
    }

    public String getRiskComment() {
        return riskComment;
    }

    public void setRiskComment(String riskComment) {
        this.riskComment = riskComment;
    }

    public void setRiskScore(double riskScore) {
        this.riskScore = riskScore;
    }

    public double getReduceRatio() {
        return reduceRatio;
    }

    public void setReduceRatio(double reduceRatio) {
        this.reduceRatio = reduceRatio;
    }

    public double getGoodwillRatio() {
        return goodwillRatio;
    }

    public void setGoodwillRatio(double goodwillRatio) {
        this.goodwillRatio = goodwillRatio;
    }

    public double getZValue() {
        return zValue;
    }

    public void setZValue(double zValue) {
        this.zValue = zValue;
    }

    public RiskTagInfo getReduceRatioTag() {
        return reduceRatioTag;
    }

    public void setReduceRatioTag(RiskTagInfo reduceRatioTag) {
        this.reduceRatioTag = reduceRatioTag;
    }

    public RiskTagInfo getGoodwillRatioTag() {
        return goodwillRatioTag;
    }

    public void setGoodwillRatioTag(RiskTagInfo goodwillRatioTag) {
        this.goodwillRatioTag = goodwillRatioTag;
    }

    public RiskTagInfo getZValueTag() {
        return zValueTag;
    }

    public void setZValueTag(RiskTagInfo zValueTag) {
        this.zValueTag = zValueTag;
    }

    public RiskTagInfo getHistVolatilityTag() {
        return histVolatilityTag;
    }

    public void setHistVolatilityTag(RiskTagInfo histVolatilityTag) {
        this.histVolatilityTag = histVolatilityTag;
    }

    public RiskTagInfo getAvgVolumePast20daysTag() {
        return avgVolumePast20daysTag;
    }

    public void setAvgVolumePast20daysTag(RiskTagInfo avgVolumePast20daysTag) {
        this.avgVolumePast20daysTag = avgVolumePast20daysTag;
    }

    public RiskTagInfo getMaxDrawdTag() {
        return maxDrawdTag;
    }

    public void setMaxDrawdTag(RiskTagInfo maxDrawdTag) {
        this.maxDrawdTag = maxDrawdTag;
    }

    /**
     * Each tag field prints through RiskTagInfo.toString, giving nested braces inside the outer
     * ones, and a null tag prints as null. The labels are snake_case and cover all 16 fields.
     */
    @Override
    public String toString() {
        return "HSDiagnosisRiskData{" +
                "risk_score=" + riskScore +
                ", risk_comment='" + riskComment + '\'' +
                ", is_st_tag=" + isStTag +
                ", hist_volatility=" + histVolatility +
                ", avg_volume_past_20days=" + avgVolumePast20days +
                ", max_drawd=" + maxDrawd +
                ", current_score=" + currentScore +
                ", reduce_ratio=" + reduceRatio +
                ", goodwill_ratio=" + goodwillRatio +
                ", z_value=" + zValue +
                ", reduce_ratio_tag=" + reduceRatioTag +
                ", goodwill_ratio_tag=" + goodwillRatioTag +
                ", z_value_tag=" + zValueTag +
                ", hist_volatitity_tag=" + histVolatilityTag +
                ", avg_volume_past_20days_tag=" + avgVolumePast20daysTag +
                ", max_drawd_tag=" + maxDrawdTag +
                '}';
    }

    /**
     * Like FundTagTrend it has a name and an int trend code, but it adds an int warn. It is a
     * separate class, so a change to one does not carry over to the other.
     */
    public static class RiskTagInfo {
        private String tagName;
        private int tagTrend;
        private int warn;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getTagTrend() {
            return tagTrend;
        }

        public void setTagTrend(int tagTrend) {
            this.tagTrend = tagTrend;
        }

        public int getWarn() {
            return warn;
        }

        public void setWarn(int warn) {
            this.warn = warn;
        }

        /**
         * A name "B", trend 1 and warn 0 print RiskTagInfo{tagName='B', tagTrend=1, warn=0}.
         */
        @Override
        public String toString() {
            return "RiskTagInfo{" +
                    "tagName='" + tagName + '\'' +
                    ", tagTrend=" + tagTrend +
                    ", warn=" + warn +
                    '}';
        }
    }
}
