/*
 * Holds seven string fields with plain getters and setters and no conversion or checks. toString
 * prints the fields in a fixed order, each in single quotes.
 */
package com.tencent.portfolio.stockdetails.profiles;

public class HSFundraisingPercent {

    private String fundraisingPercent;
    private String dispatch;
    private String additionalIssuance;
    private String issued;
    private String allotment;
    private String number;
    private String totalNum;

    public String getFundraisingPercent() {
        return fundraisingPercent;
    }

    public void setFundraisingPercent(String fundraisingPercent) {
        this.fundraisingPercent = fundraisingPercent;
    }

    public String getDispatch() {
        return dispatch;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public String getAdditionalIssuance() {
        return additionalIssuance;
    }

    public void setAdditionalIssuance(String additionalIssuance) {
        this.additionalIssuance = additionalIssuance;
    }

    public String getIssued() {
        return issued;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public String getAllotment() {
        return allotment;
    }

    public void setAllotment(String allotment) {
        this.allotment = allotment;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public String toString() {
        // A null field prints as null. For example, with only number set to "3" the result is
        // HSFundraisingPercent{fundraisingPercent='null', … , number='3', totalNum='null'}.
        return "HSFundraisingPercent{" +
                "fundraisingPercent='" + fundraisingPercent + '\'' +
                ", dispatch='" + dispatch + '\'' +
                ", additionalIssuance='" + additionalIssuance + '\'' +
                ", issued='" + issued + '\'' +
                ", allotment='" + allotment + '\'' +
                ", number='" + number + '\'' +
                ", totalNum='" + totalNum + '\'' +
                '}';
    }
}
