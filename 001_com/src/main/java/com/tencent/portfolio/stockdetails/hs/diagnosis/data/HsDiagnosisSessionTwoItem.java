/*
 * Bundles the second batch of diagnosis results as four section objects held by reference:
 * financeData, lyricalData, fundamentalData and riskData. Unlike HsDiagnosisSessionOneItem, it
 * carries no status item and no success check, so this object alone does not say whether the batch
 * succeeded.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

/**
 * second session 财务面 + 基本面 + 风险面
 */

public class HsDiagnosisSessionTwoItem {
    /**
     * All four references start as null until their setters run, and the getters return whatever
     * was last set.
     */
    private HSDiagnosisFinanceData financeData;
    private HSDiagnosisLyricalData lyricalData;
    private HSDiagnosisFundamentalData fundamentalData;
    private HSDiagnosisRiskData riskData;

    public HSDiagnosisFinanceData getFinanceData() {
        return financeData;
    }

    public void setFinanceData(HSDiagnosisFinanceData financeData) {
        this.financeData = financeData;
    }


    public HSDiagnosisLyricalData getLyricalData() {
        return lyricalData;
    }

    public void setLyricalData(HSDiagnosisLyricalData lyricalData) {
        this.lyricalData = lyricalData;
    }

    public HSDiagnosisFundamentalData getFundamentalData() {
        return fundamentalData;
    }

    public void setFundamentalData(HSDiagnosisFundamentalData fundamentalData) {
        this.fundamentalData = fundamentalData;
    }

    public HSDiagnosisRiskData getRiskData() {
        return riskData;
    }

    public void setRiskData(HSDiagnosisRiskData riskData) {
        this.riskData = riskData;
    }

    @Override
    public String toString() {
        // String concatenation prints any unset section as null and appends the others through
        // their own toString.
        return "HsDiagnosisSessionTwoItem{" +
                "financeData=" + financeData +
                ", lyricalData=" + lyricalData +
                ", fundamentalData=" + fundamentalData +
                ", riskData=" + riskData +
                '}';
    }

}
