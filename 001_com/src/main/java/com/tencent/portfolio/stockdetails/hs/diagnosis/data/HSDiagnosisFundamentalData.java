/*
 * Holds the fundamentals part of a stock diagnosis as a plain mutable bean. It has an overall
 * comment and score and four ability areas (profit, growth, operation, insolvency), each with a
 * text value, a tag and a rise code. Under these sit eight metrics, each kept as a text value plus
 * three ints for rise, industry rank and an empty marker. Two five-year valuation percentiles with
 * their comments, a valuation tag and findustryStockCount complete it. Several fields have setters
 * but no getters, so toString is the only method here that reads them back. References start null
 * and numbers 0 until set.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

public class HSDiagnosisFundamentalData {


    private String fundamentalComment;

    private int fundamentalScore;

    /**
     * The ability values and their tags are both kept as text; nothing parses or checks them, and
     * a tag can be set without its value or the other way round.
     */
    private String profitAbility;

    private String profitAbilityTag;

    private String growthAbility;

    private String growthAbilityTag;

    private String operationAbility;

    private String operationAbilityTag;

    private String insolvencyAbility;

    private String insolvencyAbilityTag;

    /**
     * Both percentiles are doubles with no range check, so the class does not fix whether they are
     * fractions or percentages. Unset values read 0.0.
     */
    private double pbPercentilePast5years;

    private String pbComment;

    private double pePercentilePast5years;

    private String peComment;

    /**
     * Stored as an int id; its only setter names the parameter id, and toString is the one place
     * it is read.
     */
    private int compIdsAvgValuationTag;

    /**
     * This count is stored apart from the eight industry ranks, and nothing checks that any rank
     * lies within it.
     */
    private int findustryStockCount;

    /**
     * From here on, each metric uses four fields in the same order: a text value, a Rise int, an
     * IndustryRank int and an Empty int. The ability Rise field opens each group. toString lists
     * them in the same grouping, which puts roeTtm, netProfitRatioTtm and grossIncomeRatioTtm
     * under profit ability.
     */
    private int profitAbilityRise;
    /**
     * The value is text, so it arrives and leaves without numeric conversion. A caller that
     * compares or formats it must parse it first.
     */
    private String roeTtm;
    private int roeTtmRise;
    private int roeTtmIndustryRank;
    /**
     * The Empty marker is an int, not a boolean, and is not tied to the text value. A null roeTtm
     * with roeTtmEmpty 0, or a filled roeTtm with a nonzero marker, can both be stored.
     */
    private int roeTtmEmpty;

    private String netProfitRatioTtm;
    private int netProfitRatioTtmRise;
    private int netProfitRatioTtmIndustryRank;
    private int netProfitRatioTtmEmpty;

    private String grossIncomeRatioTtm;
    private int grossIncomeRatioTtmRise;
    private int grossIncomeRatioTtmIndustryRank;
    private int grossIncomeRatioTtmEmpty;

    /**
     * operatingRevenueYoy and netProfitGrowRate form the growth group, printed after
     * growth_ability_rise.
     */
    private int growthAbilityRise;
    private String operatingRevenueYoy;
    private int operatingRevenueYoyRise;
    private int operatingRevenueYoyIndustryRank;
    private int operatingRevenueYoyEmpty;

    private String netProfitGrowRate;
    private int netProfitGrowRateRise;
    private int netProfitGrowRateIndustryRank;
    private int netProfitGrowRateEmpty;

    /**
     * totalAssetTRate is the only metric in the operation group.
     */
    private int operationAbilityRise;
    private String totalAssetTRate;
    private int totalAssetTRateRise;
    private int totalAssetTRateIndustryRank;
    private int totalAssetTRateEmpty;

    /**
     * currentRatio and debtAssetsRatio form the insolvency group, printed after
     * insolvency_ability_rise.
     */
    private int insolvencyAbilityRise;
    private String currentRatio;
    private int currentRatioRise;
    private int currentRatioIndustryRank;
    private int currentRatioEmpty;

    private String debtAssetsRatio;
    private int debtAssetsRatioRise;
    private int debtAssetsRatioIndustryRank;
    private int debtAssetsRatioEmpty;


    /**
     * The parameter name differs from the field, but the value is assigned directly with no lookup
     * or check.
     */
    public void setCompIdsAvgValuationTag(int id) {
        compIdsAvgValuationTag = id;
    }

    /**
     * The metric getters return the stored string as is, possibly null. They give no numeric
     * value, so parsing and empty handling fall to the caller.
     */
    public String getCurrentRatio() {
        return currentRatio;
    }

    public void setCurrentRatio(String currentRatio) {
        this.currentRatio = currentRatio;
    }

    public String getDebtAssetsRatio() {
        return debtAssetsRatio;
    }

    public void setDebtAssetsRatio(String debtAssetsRatio) {
        this.debtAssetsRatio = debtAssetsRatio;
    }

    public String getFundamentalComment() {
        return fundamentalComment;
    }

    public void setFundamentalComment(String fundamentalComment) {
        this.fundamentalComment = fundamentalComment;
    }

    public void setFundamentalScore(int fundamentalScore) {
        this.fundamentalScore = fundamentalScore;
    }

    public String getGrossIncomeRatioTtm() {
        return grossIncomeRatioTtm;
    }

    public void setGrossIncomeRatioTtm(String grossIncomeRatioTtm) {
        this.grossIncomeRatioTtm = grossIncomeRatioTtm;
    }

    public String getGrowthAbility() {
        return growthAbility;
    }

    public void setGrowthAbility(String growthAbility) {
        this.growthAbility = growthAbility;
    }

    public void setGrowthAbilityTag(String growthAbilityTag) {
        this.growthAbilityTag = growthAbilityTag;
    }

    public String getInsolvencyAbility() {
        return insolvencyAbility;
    }

    public void setInsolvencyAbility(String insolvencyAbility) {
        this.insolvencyAbility = insolvencyAbility;
    }

    public void setInsolvencyAbilityTag(String insolvencyAbilityTag) {
        this.insolvencyAbilityTag = insolvencyAbilityTag;
    }

    public String getNetProfitGrowRate() {
        return netProfitGrowRate;
    }

    public void setNetProfitGrowRate(String netProfitGrowRate) {
        this.netProfitGrowRate = netProfitGrowRate;
    }

    public String getNetProfitRatioTtm() {
        return netProfitRatioTtm;
    }

    public void setNetProfitRatioTtm(String netProfitRatioTtm) {
        this.netProfitRatioTtm = netProfitRatioTtm;
    }

    public String getOperatingRevenueYoy() {
        return operatingRevenueYoy;
    }

    public void setOperatingRevenueYoy(String operatingRevenueYoy) {
        this.operatingRevenueYoy = operatingRevenueYoy;
    }

    public String getOperationAbility() {
        return operationAbility;
    }

    public void setOperationAbility(String operationAbility) {
        this.operationAbility = operationAbility;
    }

    public void setOperationAbilityTag(String operationAbilityTag) {
        this.operationAbilityTag = operationAbilityTag;
    }

    public String getPbComment() {
        return pbComment;
    }

    public void setPbComment(String pbComment) {
        this.pbComment = pbComment;
    }

    public void setPbPercentilePast5years(double pbPercentilePast5years) {
        this.pbPercentilePast5years = pbPercentilePast5years;
    }

    public String getPeComment() {
        return peComment;
    }

    public void setPeComment(String peComment) {
        this.peComment = peComment;
    }

    public void setPePercentilePast5years(double pePercentilePast5years) {
        this.pePercentilePast5years = pePercentilePast5years;
    }

    public String getProfitAbility() {
        return profitAbility;
    }

    public void setProfitAbility(String profitAbility) {
        this.profitAbility = profitAbility;
    }

    public void setProfitAbilityTag(String profitAbilityTag) {
        this.profitAbilityTag = profitAbilityTag;
    }

    public String getRoeTtm() {
        return roeTtm;
    }

    public void setRoeTtm(String roeTtm) {
        this.roeTtm = roeTtm;
    }

    public String getTotalAssetTRate() {
        return totalAssetTRate;
    }

    public void setTotalAssetTRate(String totalAssetTRate) {
        this.totalAssetTRate = totalAssetTRate;
    }

    public void setGrowthAbilityRise(int growthAbilityRise) {
        this.growthAbilityRise = growthAbilityRise;
    }

    public void setInsolvencyAbilityRise(int insolvencyAbilityRise) {
        this.insolvencyAbilityRise = insolvencyAbilityRise;
    }

    public void setOperationAbilityRise(int operationAbilityRise) {
        this.operationAbilityRise = operationAbilityRise;
    }

    public void setProfitAbilityRise(int profitAbilityRise) {
        this.profitAbilityRise = profitAbilityRise;
    }

    public int getRoeTtmRise() {
        return roeTtmRise;
    }

    public void setRoeTtmRise(int roeTtmRise) {
        this.roeTtmRise = roeTtmRise;
    }

    public int getRoeTtmIndustryRank() {
        return roeTtmIndustryRank;
    }

    public void setRoeTtmIndustryRank(int roeTtmIndustryRank) {
        this.roeTtmIndustryRank = roeTtmIndustryRank;
    }

    public int getNetProfitRatioTtmRise() {
        return netProfitRatioTtmRise;
    }

    public void setNetProfitRatioTtmRise(int netProfitRatioTtmRise) {
        this.netProfitRatioTtmRise = netProfitRatioTtmRise;
    }

    public int getNetProfitRatioTtmIndustryRank() {
        return netProfitRatioTtmIndustryRank;
    }

    public void setNetProfitRatioTtmIndustryRank(int netProfitRatioTtmIndustryRank) {
        this.netProfitRatioTtmIndustryRank = netProfitRatioTtmIndustryRank;
    }

    public int getGrossIncomeRatioTtmRise() {
        return grossIncomeRatioTtmRise;
    }

    public void setGrossIncomeRatioTtmRise(int grossIncomeRatioTtmRise) {
        this.grossIncomeRatioTtmRise = grossIncomeRatioTtmRise;
    }

    public int getGrossIncomeRatioTtmIndustryRank() {
        return grossIncomeRatioTtmIndustryRank;
    }

    public void setGrossIncomeRatioTtmIndustryRank(int grossIncomeRatioTtmIndustryRank) {
        this.grossIncomeRatioTtmIndustryRank = grossIncomeRatioTtmIndustryRank;
    }

    public int getOperatingRevenueYoyRise() {
        return operatingRevenueYoyRise;
    }

    public void setOperatingRevenueYoyRise(int operatingRevenueYoyRise) {
        this.operatingRevenueYoyRise = operatingRevenueYoyRise;
    }

    public int getOperatingRevenueYoyIndustryRank() {
        return operatingRevenueYoyIndustryRank;
    }

    public void setOperatingRevenueYoyIndustryRank(int operatingRevenueYoyIndustryRank) {
        this.operatingRevenueYoyIndustryRank = operatingRevenueYoyIndustryRank;
    }

    public int getTotalAssetTRateRise() {
        return totalAssetTRateRise;
    }

    public void setTotalAssetTRateRise(int totalAssetTRateRise) {
        this.totalAssetTRateRise = totalAssetTRateRise;
    }

    public int getTotalAssetTRateIndustryRank() {
        return totalAssetTRateIndustryRank;
    }

    public void setTotalAssetTRateIndustryRank(int totalAssetTRateIndustryRank) {
        this.totalAssetTRateIndustryRank = totalAssetTRateIndustryRank;
    }

    public int getDebtAssetsRatioRise() {
        return debtAssetsRatioRise;
    }

    public void setDebtAssetsRatioRise(int debtAssetsRatioRise) {
        this.debtAssetsRatioRise = debtAssetsRatioRise;
    }

    public int getDebtAssetsRatioIndustryRank() {
        return debtAssetsRatioIndustryRank;
    }

    public void setDebtAssetsRatioIndustryRank(int debtAssetsRatioIndustryRank) {
        this.debtAssetsRatioIndustryRank = debtAssetsRatioIndustryRank;
    }

    /**
     * The getter keeps the field's spelling, findustryStockCount, so a caller has to use that
     * exact name.
     */
    public int getFindustryStockCount() {
        return findustryStockCount;
    }

    public void setFindustryStockCount(int findustryStockCount) {
        this.findustryStockCount = findustryStockCount;
    }

    public int getNetProfitGrowRateRise() {
        return netProfitGrowRateRise;
    }

    public void setNetProfitGrowRateRise(int netProfitGrowRateRise) {
        this.netProfitGrowRateRise = netProfitGrowRateRise;
    }

    public int getNetProfitGrowRateIndustryRank() {
        return netProfitGrowRateIndustryRank;
    }

    public void setNetProfitGrowRateIndustryRank(int netProfitGrowRateIndustryRank) {
        this.netProfitGrowRateIndustryRank = netProfitGrowRateIndustryRank;
    }

    public int getCurrentRatioRise() {
        return currentRatioRise;
    }

    public void setCurrentRatioRise(int currentRatioRise) {
        this.currentRatioRise = currentRatioRise;
    }

    public int getCurrentRatioIndustryRank() {
        return currentRatioIndustryRank;
    }

    public void setCurrentRatioIndustryRank(int currentRatioIndustryRank) {
        this.currentRatioIndustryRank = currentRatioIndustryRank;
    }

    /**
     * The Empty getters return the raw int. What a nonzero value means is not defined in this
     * class, so any check should match what the producer of the data sends.
     */
    public int getRoeTtmEmpty() {
        return roeTtmEmpty;
    }

    public void setRoeTtmEmpty(int roeTtmEmpty) {
        this.roeTtmEmpty = roeTtmEmpty;
    }

    public int getNetProfitRatioTtmEmpty() {
        return netProfitRatioTtmEmpty;
    }

    public void setNetProfitRatioTtmEmpty(int netProfitRatioTtmEmpty) {
        this.netProfitRatioTtmEmpty = netProfitRatioTtmEmpty;
    }

    public int getGrossIncomeRatioTtmEmpty() {
        return grossIncomeRatioTtmEmpty;
    }

    public void setGrossIncomeRatioTtmEmpty(int grossIncomeRatioTtmEmpty) {
        this.grossIncomeRatioTtmEmpty = grossIncomeRatioTtmEmpty;
    }

    public int getOperatingRevenueYoyEmpty() {
        return operatingRevenueYoyEmpty;
    }

    public void setOperatingRevenueYoyEmpty(int operatingRevenueYoyEmpty) {
        this.operatingRevenueYoyEmpty = operatingRevenueYoyEmpty;
    }

    public int getNetProfitGrowRateEmpty() {
        return netProfitGrowRateEmpty;
    }

    public void setNetProfitGrowRateEmpty(int netProfitGrowRateEmpty) {
        this.netProfitGrowRateEmpty = netProfitGrowRateEmpty;
    }

    public int getTotalAssetTRateEmpty() {
        return totalAssetTRateEmpty;
    }

    public void setTotalAssetTRateEmpty(int totalAssetTRateEmpty) {
        this.totalAssetTRateEmpty = totalAssetTRateEmpty;
    }

    public int getCurrentRatioEmpty() {
        return currentRatioEmpty;
    }

    public void setCurrentRatioEmpty(int currentRatioEmpty) {
        this.currentRatioEmpty = currentRatioEmpty;
    }

    public int getDebtAssetsRatioEmpty() {
        return debtAssetsRatioEmpty;
    }

    public void setDebtAssetsRatioEmpty(int debtAssetsRatioEmpty) {
        this.debtAssetsRatioEmpty = debtAssetsRatioEmpty;
    }

    /**
     * Every one of the 52 fields appears exactly once, under a snake_case label. The order follows
     * the ability groups rather than the declaration order: comment and score first, then the
     * profit, growth, operation and insolvency groups, then the pb and pe pairs, and last
     * comp_ids_avg_valuation_tag and findustry_stock_count. String values are quoted, so null
     * prints as 'null'. This is the only way to see the fields that have no getter, such as
     * fundamentalScore, the ability tags and rises, and both percentiles.
     */
    @Override
    public String toString() {
        return "HSDiagnosisFundamentalData{" +
                "fundamental_comment='" + fundamentalComment + '\'' +
                ", fundamental_score=" + fundamentalScore +
                ", profit_ability='" + profitAbility + '\'' +
                ", profit_ability_tag='" + profitAbilityTag + '\'' +
                ", profit_ability_rise=" + profitAbilityRise +
                ", roe_ttm='" + roeTtm + '\'' +
                ", roe_ttm_rise=" + roeTtmRise +
                ", roe_ttm_industry_rank=" + roeTtmIndustryRank +
                ", roe_ttm_empty=" + roeTtmEmpty +
                ", net_profit_ratio_ttm='" + netProfitRatioTtm + '\'' +
                ", net_profit_ratio_ttm_rise=" + netProfitRatioTtmRise +
                ", net_profit_ratio_ttm_industry_rank=" + netProfitRatioTtmIndustryRank +
                ", net_profit_ratio_ttm_empty=" + netProfitRatioTtmEmpty +
                ", gross_income_ratio_ttm='" + grossIncomeRatioTtm + '\'' +
                ", gross_income_ratio_ttm_rise=" + grossIncomeRatioTtmRise +
                ", gross_income_ratio_ttm_industry_rank=" + grossIncomeRatioTtmIndustryRank +
                ", gross_income_ratio_ttm_empty=" + grossIncomeRatioTtmEmpty +
                ", growth_ability='" + growthAbility + '\'' +
                ", growth_ability_tag='" + growthAbilityTag + '\'' +
                ", growth_ability_rise=" + growthAbilityRise +
                ", operating_revenue_yoy='" + operatingRevenueYoy + '\'' +
                ", operating_revenue_yoy_rise=" + operatingRevenueYoyRise +
                ", operating_revenue_yoy_industry_rank=" + operatingRevenueYoyIndustryRank +
                ", operating_revenue_yoy_empty=" + operatingRevenueYoyEmpty +
                ", net_profit_grow_rate='" + netProfitGrowRate + '\'' +
                ", net_profit_grow_rate_rise=" + netProfitGrowRateRise +
                ", net_profit_grow_rate_industry_rank=" + netProfitGrowRateIndustryRank +
                ", net_profit_grow_rate_empty=" + netProfitGrowRateEmpty +
                ", operation_ability='" + operationAbility + '\'' +
                ", operation_ability_tag='" + operationAbilityTag + '\'' +
                ", operation_ability_rise=" + operationAbilityRise +
                ", total_asset_t_rate='" + totalAssetTRate + '\'' +
                ", total_asset_t_rate_rise=" + totalAssetTRateRise +
                ", total_asset_t_rate_industry_rank=" + totalAssetTRateIndustryRank +
                ", total_asset_t_rate_empty=" + totalAssetTRateEmpty +
                ", insolvency_ability='" + insolvencyAbility + '\'' +
                ", insolvency_ability_tag='" + insolvencyAbilityTag + '\'' +
                ", insolvency_ability_rise=" + insolvencyAbilityRise +
                ", current_ratio='" + currentRatio + '\'' +
                ", current_ratio_rise=" + currentRatioRise +
                ", current_ratio_industry_rank=" + currentRatioIndustryRank +
                ", current_ratio_empty=" + currentRatioEmpty +
                ", debt_assets_ratio='" + debtAssetsRatio + '\'' +
                ", debt_assets_ratio_rise=" + debtAssetsRatioRise +
                ", debt_assets_ratio_industry_rank=" + debtAssetsRatioIndustryRank +
                ", debt_assets_ratio_empty=" + debtAssetsRatioEmpty +
                ", pb_comment='" + pbComment + '\'' +
                ", pb_percentile_past_5years=" + pbPercentilePast5years +
                ", pe_comment='" + peComment + '\'' +
                ", pe_percentile_past_5years=" + pePercentilePast5years +
                ", comp_ids_avg_valuation_tag=" + compIdsAvgValuationTag +
                ", findustry_stock_count=" + findustryStockCount +
                '}';
    }
}
