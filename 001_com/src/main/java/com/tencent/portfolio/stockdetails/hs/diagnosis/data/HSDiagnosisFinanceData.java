/*
 * Holds the capital-flow part of a stock diagnosis as a plain mutable bean. It has top-level
 * scores, flags and counts, a list of daily rows for the last five days, and four nested blocks:
 * today's main capital, five-day main capital, margin trading and 陆股通 holdings. Every field starts
 * at Java's default, null for objects and lists and 0 for numbers, and changes only through its
 * setter, so any reference may be null until it has been set. All four blocks keep their own list
 * of the shared FundTagTrend type. No method checks, copies or derives a value; each getter
 * returns exactly what was last stored.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import java.util.List;

public class HSDiagnosisFinanceData {

    /**
     * No range is checked on any int field here, so a 0 read back can mean either an explicit 0 or
     * a setter that never ran.
     */
    private int capitalTrend;
    private double capitalRatio;
    private int capitalScore;
    private String capitalComment;
    /**
     * capitalRating and capitalLevel are stored separately and nothing in this class keeps them
     * consistent, so code that changes one has to decide what happens to the other.
     */
    private int capitalRating;//资金评级
    private int capitalLevel;//资金等级
    /**
     * These two totals are never checked for being positive. Any ratio built from them has to
     * handle 0, which is also the value before the setter runs.
     */
    private int marketStockCount; // 市场个股总数
    private int industryStockCount; // 行业个股数量
    /**
     * The comments document only the value 1 for these two flags. Any int is accepted, and the
     * unset default is 0.
     */
    private int lgtFlag; // 1 - 陆股通标的
    private int marginFlag; // 1 - 融资融券标的
    /**
     * The list reference is stored and returned as is, so changes a caller makes to it show
     * through this object. Nothing limits its length to five.
     */
    private List<Capital5daysBean> capital5days; // 近五日每日主力资金
    /**
     * Whether this block or the other three exist does not depend on lgtFlag or marginFlag; a flag
     * can be 1 while the matching block is still null.
     */
    private CurrentCapitalBean currentCapital;

    private FiveDaysCapitalBean fiveDaysCapital;
    private MarginCapitalBean marginCapital;
    private LgtCapitalBean lgtCapital;

    public int getMarketStockCount() {
        return marketStockCount;
    }

    public void setMarketStockCount(int marketStockCount) {
        this.marketStockCount = marketStockCount;
    }

    public int getIndustryStockCount() {
        return industryStockCount;
    }

    public void setIndustryStockCount(int industryStockCount) {
        this.industryStockCount = industryStockCount;
    }

    public int getLgtFlag() {
        return lgtFlag;
    }

    public void setLgtFlag(int lgtFlag) {
        this.lgtFlag = lgtFlag;
    }

    public int getMarginFlag() {
        return marginFlag;
    }

    public void setMarginFlag(int marginFlag) {
        this.marginFlag = marginFlag;
    }

    public List<Capital5daysBean> getCapital5days() {
        return capital5days;
    }

    public void setCapital5days(List<Capital5daysBean> capital5days) {
        this.capital5days = capital5days;
    }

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


    public void setCapitalRatio(double capitalRatio) {
        this.capitalRatio = capitalRatio;
    }

    /**
     * 近五日中的一天：日期、主力净流入、净流入占成交额比例（接口原样字符串）
     */
    public static class Capital5daysBean {
        /**
         * Because amount and ratio are text, a caller that sorts or sums the five days must parse
         * them first and handle null or non-numeric strings itself.
         */
        private String date;
        private String amount;
        private String ratio;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * 当日主力资金：净流入、净流入在行业中的排名、占总成交额的比例及其排名。
     * capitalTags stays null until it is set.
     */
    public static class CurrentCapitalBean {

        /**
         * The net inflow is text while its share of turnover is a double. The text may need
         * parsing, and the double reads 0.0 when unset.
         */
        private String mainInflow; // 主力净流入
        /**
         * The ranks are plain ints with the unset value 0, so a 0 rank cannot be told apart from
         * missing data.
         */
        private int mainInflowIndustryRank; // 净流入行业排名
        private double onTotalTradeAmount; // 净流入占总成交额比例
        private int onTotalTradeAmountIndustryRank; // 占比行业排名
        private String currentDate; // 数据日期
        private List<FundTagTrend> capitalTags;

        public String getMainInflow() {
            return mainInflow;
        }

        public void setMainInflow(String mainInflow) {
            this.mainInflow = mainInflow;
        }

        public int getMainInflowIndustryRank() {
            return mainInflowIndustryRank;
        }

        public void setMainInflowIndustryRank(int mainInflowIndustryRank) {
            this.mainInflowIndustryRank = mainInflowIndustryRank;
        }

        public double getOnTotalTradeAmount() {
            return onTotalTradeAmount;
        }

        public void setOnTotalTradeAmount(double onTotalTradeAmount) {
            this.onTotalTradeAmount = onTotalTradeAmount;
        }

        public int getOnTotalTradeAmountIndustryRank() {
            return onTotalTradeAmountIndustryRank;
        }

        public void setOnTotalTradeAmountIndustryRank(int onTotalTradeAmountIndustryRank) {
            this.onTotalTradeAmountIndustryRank = onTotalTradeAmountIndustryRank;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public List<FundTagTrend> getCapitalTags() {
            return capitalTags;
        }

        public void setCapitalTags(List<FundTagTrend> capitalTags) {
            this.capitalTags = capitalTags;
        }
    }

    /**
     * 近五日主力资金，字段同当日，另有起止日期。
     */
    public static class FiveDaysCapitalBean {

        private String mainInflow; // 主力净流入
        private int mainInflowIndustryRank; // 净流入行业排名
        private double onTotalTradeAmount; // 净流入占总成交额比例
        private int onTotalTradeAmountIndustryRank; // 占比行业排名
        /**
         * beginDate and endDate are independent strings; nothing checks that the begin date comes
         * first or that either is present.
         */
        private String beginDate;
        private String endDate;
        /**
         * This list has a different accessor name from the one in CurrentCapitalBean, so code
         * moving between the two blocks must use getFiveDaysCapitalTags.
         */
        private List<FundTagTrend> fiveDaysCapitalTags;

        public String getMainInflow() {
            return mainInflow;
        }

        public void setMainInflow(String mainInflow) {
            this.mainInflow = mainInflow;
        }

        public int getMainInflowIndustryRank() {
            return mainInflowIndustryRank;
        }

        public void setMainInflowIndustryRank(int mainInflowIndustryRank) {
            this.mainInflowIndustryRank = mainInflowIndustryRank;
        }

        public double getOnTotalTradeAmount() {
            return onTotalTradeAmount;
        }

        public void setOnTotalTradeAmount(double onTotalTradeAmount) {
            this.onTotalTradeAmount = onTotalTradeAmount;
        }

        public int getOnTotalTradeAmountIndustryRank() {
            return onTotalTradeAmountIndustryRank;
        }

        public void setOnTotalTradeAmountIndustryRank(int onTotalTradeAmountIndustryRank) {
            this.onTotalTradeAmountIndustryRank = onTotalTradeAmountIndustryRank;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public List<FundTagTrend> getFiveDaysCapitalTags() {
            return fiveDaysCapitalTags;
        }

        public void setFiveDaysCapitalTags(List<FundTagTrend> fiveDaysCapitalTags) {
            this.fiveDaysCapitalTags = fiveDaysCapitalTags;
        }
    }

    /**
     * 融资融券：融资余额变化及其占比，排名以市场内标的总数 marginTotal 为分母。
     */
    public static class MarginCapitalBean {

        /**
         * Each measure has its own pair of rise and rank fields. marginDiffRise goes with
         * marginDiffMarketRank, and marginDiffRatioRise goes with marginDiffRatioMarketRank. The
         * sign convention of a rise is not defined in this class.
         */
        private double marginDiff; // 融资余额变化
        private int marginDiffRise; // 排名变化
        private int marginDiffMarketRank; // 市场排名
        private double marginDiffRatio; // 融资余额变化占比
        private int marginDiffRatioRise; // 排名变化
        private int marginDiffRatioMarketRank; // 市场排名
        /**
         * Ranks and this total are stored independently. For example, marginDiffMarketRank 30 with
         * marginTotal 1500 gives 30 / 1500 = 0.02. Nothing checks that a rank is at most the total
         * or that the total is above 0.
         */
        private int marginTotal; // 融资融券标的总数
        /**
         * Each block carries its own date string, so the margin date can differ from the date in
         * currentCapital or lgtCapital.
         */
        private String marginDate;
        private List<FundTagTrend> marginCapitalTags;

        public double getMarginDiff() {
            return marginDiff;
        }

        public void setMarginDiff(double marginDiff) {
            this.marginDiff = marginDiff;
        }

        public int getMarginDiffRise() {
            return marginDiffRise;
        }

        public void setMarginDiffRise(int marginDiffRise) {
            this.marginDiffRise = marginDiffRise;
        }

        public int getMarginDiffMarketRank() {
            return marginDiffMarketRank;
        }

        public void setMarginDiffMarketRank(int marginDiffMarketRank) {
            this.marginDiffMarketRank = marginDiffMarketRank;
        }

        public double getMarginDiffRatio() {
            return marginDiffRatio;
        }

        public void setMarginDiffRatio(double marginDiffRatio) {
            this.marginDiffRatio = marginDiffRatio;
        }

        public int getMarginDiffRatioRise() {
            return marginDiffRatioRise;
        }

        public void setMarginDiffRatioRise(int marginDiffRatioRise) {
            this.marginDiffRatioRise = marginDiffRatioRise;
        }

        public int getMarginDiffRatioMarketRank() {
            return marginDiffRatioMarketRank;
        }

        public void setMarginDiffRatioMarketRank(int marginDiffRatioMarketRank) {
            this.marginDiffRatioMarketRank = marginDiffRatioMarketRank;
        }

        public int getMarginTotal() {
            return marginTotal;
        }

        public void setMarginTotal(int marginTotal) {
            this.marginTotal = marginTotal;
        }

        public String getMarginDate() {
            return marginDate;
        }

        public void setMarginDate(String marginDate) {
            this.marginDate = marginDate;
        }

        public List<FundTagTrend> getMarginCapitalTags() {
            return marginCapitalTags;
        }

        public void setMarginCapitalTags(List<FundTagTrend> marginCapitalTags) {
            this.marginCapitalTags = marginCapitalTags;
        }
    }

    /**
     * 陆股通：持股金额变化及持股比例，排名以陆股通标的总数 lgtTotal 为分母。
     */
    public static class LgtCapitalBean {

        /**
         * The layout matches MarginCapitalBean: holdingAmountChgRise and
         * holdingAmountChgMarketRank belong to holdingAmountChg, and the two holdingRatio ints
         * belong to holdingRatio.
         */
        private double holdingAmountChg; // 持股金额变化
        private int holdingAmountChgRise; // 排名变化
        private int holdingAmountChgMarketRank; // 市场排名
        private double holdingRatio; // 持股比例
        private int holdingRatioRise; // 排名变化
        private int holdingRatioMarketRank; // 市场排名
        /**
         * Like marginTotal, this total is not checked against the ranks. A holdingRatioMarketRank
         * of 50 with lgtTotal 0 would be stored without complaint.
         */
        private int lgtTotal; // 陆股通标的总数
        private String lgtDate;
        private List<FundTagTrend> lgtCapitalTags;

        public double getHoldingAmountChg() {
            return holdingAmountChg;
        }

        public void setHoldingAmountChg(double holdingAmountChg) {
            this.holdingAmountChg = holdingAmountChg;
        }

        public int getHoldingAmountChgRise() {
            return holdingAmountChgRise;
        }

        public void setHoldingAmountChgRise(int holdingAmountChgRise) {
            this.holdingAmountChgRise = holdingAmountChgRise;
        }

        public int getHoldingAmountChgMarketRank() {
            return holdingAmountChgMarketRank;
        }

        public void setHoldingAmountChgMarketRank(int holdingAmountChgMarketRank) {
            this.holdingAmountChgMarketRank = holdingAmountChgMarketRank;
        }

        public double getHoldingRatio() {
            return holdingRatio;
        }

        public void setHoldingRatio(double holdingRatio) {
            this.holdingRatio = holdingRatio;
        }

        public int getHoldingRatioRise() {
            return holdingRatioRise;
        }

        public void setHoldingRatioRise(int holdingRatioRise) {
            this.holdingRatioRise = holdingRatioRise;
        }

        public int getHoldingRatioMarketRank() {
            return holdingRatioMarketRank;
        }

        public void setHoldingRatioMarketRank(int holdingRatioMarketRank) {
            this.holdingRatioMarketRank = holdingRatioMarketRank;
        }

        public int getLgtTotal() {
            return lgtTotal;
        }

        public void setLgtTotal(int lgtTotal) {
            this.lgtTotal = lgtTotal;
        }

        public String getLgtDate() {
            return lgtDate;
        }

        public void setLgtDate(String lgtDate) {
            this.lgtDate = lgtDate;
        }

        public List<FundTagTrend> getLgtCapitalTags() {
            return lgtCapitalTags;
        }

        public void setLgtCapitalTags(List<FundTagTrend> lgtCapitalTags) {
            this.lgtCapitalTags = lgtCapitalTags;
        }
    }

    /**
     * One tag is a name plus an int trend code. The same class fills all four tag lists, so
     * changing it affects every block. tagTrend has no range check.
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
         * The labels are the camelCase field names, and tagName is wrapped in single quotes. A
         * name "A" with trend 1 prints FundTagTrend{tagName='A', tagTrend=1}, and a null name
         * prints as 'null'.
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
