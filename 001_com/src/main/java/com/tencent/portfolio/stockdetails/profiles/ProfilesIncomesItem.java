/*
 * Plain holder for one income-breakdown row: every value, amounts and percentages included, stays
 * a string exactly as set, with no parsing, formatting or checks, so callers format numbers
 * themselves.
 */
package com.tencent.portfolio.stockdetails.profiles;

/**
 * One row of an income breakdown: its sector or item name, the income with its unit and its share.
 */
public class ProfilesIncomesItem {
    /**
     * No field has a default, so any value never set reads back as null.
     */
    private String sector;
    private String incomeName;
    private String income;
    private String unit;
    private String incomePercent;

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public void setIncomeName(String incomeName) {
        this.incomeName = incomeName;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIncomePercent() {
        return incomePercent;
    }

    public void setIncomePercent(String incomePercent) {
        this.incomePercent = incomePercent;
    }

    /**
     * Wraps each field in single quotes; a null field prints as the text null inside the quotes,
     * so an unset value and a missing one look the same here.
     */
    @Override
    public String toString() {
        return "ProfilesIncomesItem{" +
                "sector='" + sector + '\'' +
                ", incomeName='" + incomeName + '\'' +
                ", income='" + income + '\'' +
                ", unit='" + unit + '\'' +
                ", incomePercent='" + incomePercent + '\'' +
                '}';
    }
}
