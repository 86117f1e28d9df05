/*
 * Package-private record for one capital-structure change: a date, a change reason, total share
 * capital and circulating share capital. All four are kept as the strings that were set, with no
 * parsing. The accessors are also package-private, so only code in this package can read or write
 * them.
 */
package com.tencent.portfolio.stockdetails.stockholder;

/**
 * 资本结构
 */
class CapitalStructure {
    // 日期
    private String structureDate;
    // 变动原因
    private String changeReason;
    // 总股本
    private String totalShareCapital;
    // 流通股本
    private String circulatingCapital;

    String getStructureDate() {
        return structureDate;
    }

    void setStructureDate(String structureDate) {
        this.structureDate = structureDate;
    }

    String getChangeReason() {
        return changeReason;
    }

    void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    String getTotalShareCapital() {
        return totalShareCapital;
    }

    void setTotalShareCapital(String totalShareCapital) {
        this.totalShareCapital = totalShareCapital;
    }

    String getCirculatingCapital() {
        return circulatingCapital;
    }

    void setCirculatingCapital(String circulatingCapital) {
        this.circulatingCapital = circulatingCapital;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null'.
        return "CapitalStructure{" +
                "structureDate='" + structureDate + '\'' +
                ", changeReason='" + changeReason + '\'' +
                ", totalShareCapital='" + totalShareCapital + '\'' +
                ", circulatingCapital='" + circulatingCapital + '\'' +
                '}';
    }
}
