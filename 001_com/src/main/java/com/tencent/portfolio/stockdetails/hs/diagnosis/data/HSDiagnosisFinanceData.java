package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import java.util.List;

/**
 * Holds the capital-flow part of a diagnosis. It has one top-level score and four sub-sections,
 * and each sub-section is a nested bean. Any field that is never set keeps the Java default: 0 for
 * int, 0.0 for double, and null for objects.
 */
public class HSDiagnosisFinanceData {

    private int capitalTrend;
    private double capitalRatio;
    private int capitalScore;
    private String capitalComment;
    private int capitalRating;//资金评级
    private int capitalLevel;//资金等级
    /**
     * The four sub-section beans start as null and stay null unless a setter is called, so readers
     * must null-check each one on its own.
     */
    private CurrentCapitalBean currentCapital;

    private FiveDaysCapitalBean fiveDaysCapital;
    private MarginCapitalBean marginCapital;
    private LgtCapitalBean lgtCapital;

    public int getCapitalRating() {
        return capitalRating;
    }

    public void setCapitalRating(int capitalRating) {
        this.capitalRating = capitalRating;
    }

    public int getCapitalLevel() {
        return capitalLevel;
    }

    public void setCapitalLevel(int capitalLevel) {
        this.capitalLevel = capitalLevel;
    }

    /**
     * capitalScore has no getter in this class, so changing its type or name here affects only
     * code that writes it.
     */
    public void setCapitalScore(int capitalScore) {
        this.capitalScore = capitalScore;
    }

    public int getCapitalTrend() {
        return capitalTrend;
    }

    public void setCapitalTrend(int capitalTrend) {
        this.capitalTrend = capitalTrend;
    }

    public CurrentCapitalBean getCurrentCapital() {
        return currentCapital;
    }

    public void setCurrentCapital(CurrentCapitalBean currentCapital) {
        this.currentCapital = currentCapital;
    }

    public FiveDaysCapitalBean getFiveDaysCapital() {
        return fiveDaysCapital;
    }

    public void setFiveDaysCapital(FiveDaysCapitalBean fiveDaysCapital) {
        this.fiveDaysCapital = fiveDaysCapital;
    }

    public MarginCapitalBean getMarginCapital() {
        return marginCapital;
    }

    public void setMarginCapital(MarginCapitalBean marginCapital) {
        this.marginCapital = marginCapital;
    }

    public LgtCapitalBean getLgtCapital() {
        return lgtCapital;
    }

    public void setLgtCapital(LgtCapitalBean lgtCapital) {
        this.lgtCapital = lgtCapital;
    }

    public String getCapitalComment() {
        return capitalComment;
    }

    public void setCapitalComment(String capitalComment) {
        this.capitalComment = capitalComment;
    }


    /**
     * capitalRatio has a setter but no getter here. A double keeps fractions that an int would
     * drop.
     */
    public void setCapitalRatio(double capitalRatio) {
        this.capitalRatio = capitalRatio;
    }

    /**
     * Capital figures for the current period. netAmount is a double so fractional amounts survive.
     * tags stays null until it is set.
     */
    public static class CurrentCapitalBean {

        private String comment;
        private int rank;
        private double netAmount;
        private int trend;
        private String summary;
        /**
         * None of the nested beans override toString. Logging one prints the default Object form,
         * not its fields.
         */
        private List<FundTagTrend> tags;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getNetAmount() {
            return netAmount;
        }

        public void setNetAmount(double netAmount) {
            this.netAmount = netAmount;
        }

        public int getTrend() {
            return trend;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }

        public List<FundTagTrend> getTags() {
            return tags;
        }

        /**
         * The list reference is stored as given, not copied. Later changes the caller makes to
         * that list show up through getTags().
         */
        public void setTags(List<FundTagTrend> tags) {
            this.tags = tags;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * Same shape as CurrentCapitalBean plus a detail string. The two classes are separate types,
     * so code written for one cannot take the other.
     */
    public static class FiveDaysCapitalBean {

        private String comment;
        private int rank;
        private double netAmount;
        private int trend;
        private String summary;
        private String detail;
        private List<FundTagTrend> tags;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getNetAmount() {
            return netAmount;
        }

        public void setNetAmount(double netAmount) {
            this.netAmount = netAmount;
        }

        public int getTrend() {
            return trend;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }

        public List<FundTagTrend> getTags() {
            return tags;
        }

        public void setTags(List<FundTagTrend> tags) {
            this.tags = tags;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Margin-section figures. marginRatio and marginChange are doubles, while the rank, trend,
     * rise and level values are ints.
     */
    public static class MarginCapitalBean {

        private double marginRatio;
        private int marginRank;
        private int marginTrend;
        private double marginChange;
        private int marginRise;
        private int marginIndustryRank;
        private int marginLevel;
        private String marginComment;
        /**
         * marginTags is null until setMarginTags is called, and is stored without a copy.
         */
        private List<FundTagTrend> marginTags;

        public double getMarginRatio() {
            return marginRatio;
        }

        public void setMarginRatio(double marginRatio) {
            this.marginRatio = marginRatio;
        }

        public void setMarginRank(int marginRank) {
            this.marginRank = marginRank;
        }

        public int getMarginTrend() {
            return marginTrend;
        }

        public void setMarginTrend(int marginTrend) {
            this.marginTrend = marginTrend;
        }

        public double getMarginChange() {
            return marginChange;
        }

        public void setMarginChange(double marginChange) {
            this.marginChange = marginChange;
        }

        public void setMarginRise(int marginRise) {
            this.marginRise = marginRise;
        }

        public int getMarginIndustryRank() {
            return marginIndustryRank;
        }

        public void setMarginIndustryRank(int marginIndustryRank) {
            this.marginIndustryRank = marginIndustryRank;
        }

        public int getMarginLevel() {
            return marginLevel;
        }

        public void setMarginLevel(int marginLevel) {
            this.marginLevel = marginLevel;
        }

        public List<FundTagTrend> getMarginTags() {
            return marginTags;
        }

        public void setMarginTags(List<FundTagTrend> marginTags) {
            this.marginTags = marginTags;
        }

        public String getMarginComment() {
            return marginComment;
        }

        public void setMarginComment(String marginComment) {
            this.marginComment = marginComment;
        }
    }

    /**
     * The fields cover both inflow and outflow, but inflowTags is the only tag list. There is no
     * outflow tag list.
     */
    public static class LgtCapitalBean {

        private double netInflow;
        private String inflowComment;
        private int inflowRank;
        private int outflowTrend;
        private double outflow;
        private int outflowRise;
        private int outflowRank;
        private int outflowLevel;
        private List<FundTagTrend> inflowTags;

        public String getInflowComment() {
            return inflowComment;
        }

        public void setInflowComment(String inflowComment) {
            this.inflowComment = inflowComment;
        }

        public double getNetInflow() {
            return netInflow;
        }

        public void setNetInflow(double netInflow) {
            this.netInflow = netInflow;
        }

        public void setInflowRank(int inflowRank) {
            this.inflowRank = inflowRank;
        }

        public int getOutflowTrend() {
            return outflowTrend;
        }

        public void setOutflowTrend(int outflowTrend) {
            this.outflowTrend = outflowTrend;
        }

        public double getOutflow() {
            return outflow;
        }

        public void setOutflow(double outflow) {
            this.outflow = outflow;
        }

        public void setOutflowRise(int outflowRise) {
            this.outflowRise = outflowRise;
        }

        public int getOutflowRank() {
            return outflowRank;
        }

        public void setOutflowRank(int outflowRank) {
            this.outflowRank = outflowRank;
        }

        public int getOutflowLevel() {
            return outflowLevel;
        }

        public void setOutflowLevel(int outflowLevel) {
            this.outflowLevel = outflowLevel;
        }

        public List<FundTagTrend> getInflowTags() {
            return inflowTags;
        }

        public void setInflowTags(List<FundTagTrend> inflowTags) {
            this.inflowTags = inflowTags;
        }
    }

    /**
     * A name and int trend pair shared by all the capital sub-sections. It has the only toString
     * in this file.
     */
    public static class FundTagTrend{

        private String tagName;
        private int tagTrend;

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

        /**
         * The output uses the Java field names. A null tagName prints as the text null.
         */
        @Override
        public String toString() {
            return "FundTagTrend{" +
                    "tagName='" + tagName + '\'' +
                    ", tagTrend=" + tagTrend +
                    '}';
        }
    }
}
