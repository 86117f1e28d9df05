/*
 * Bundles the first batch of diagnosis results, the summary and technology sections, with the
 * status item that tells whether the batch succeeded. isSuccess reads only that status item and
 * ignores the two data sections.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

/**
 * first session 概括 + 技术面 + 异常机制
 */

public class HsDiagnosisSessionOneItem {

    private HSDiagnosisSummaryData summaryData;
    private HSDiagnosisTechnologyData technologyData;
    private HsDiagnosisExceptionItem exceptionItem;

    public HSDiagnosisSummaryData getSummaryData() {
        return summaryData;
    }

    public void setSummaryData(HSDiagnosisSummaryData summaryData) {
        this.summaryData = summaryData;
    }

    public HSDiagnosisTechnologyData getTechnologyData() {
        return technologyData;
    }

    public void setTechnologyData(HSDiagnosisTechnologyData technologyData) {
        this.technologyData = technologyData;
    }

    public HsDiagnosisExceptionItem getExceptionItem() {
        return exceptionItem;
    }

    public void setExceptionItem(HsDiagnosisExceptionItem exceptionItem) {
        this.exceptionItem = exceptionItem;
    }

    /**
     * True only when the status item exists and its code is exactly "0". A null item, a null code
     * or "-1" all give false, even if both data sections are set.
     */
    public boolean isSuccess() {
        if ( exceptionItem != null && "0".equals(exceptionItem.getReturnCode()) ) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return "HsDiagnosisSessionOneItem{" +
                "summaryData=" + summaryData +
                ", technologyData=" + technologyData +
                ", exceptionItem=" + exceptionItem +
                '}';
    }
}
