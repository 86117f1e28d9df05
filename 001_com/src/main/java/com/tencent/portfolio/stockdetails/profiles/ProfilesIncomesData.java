/*
 * Holds one report period's income items: incomesArray with all items, and incomesList with the
 * items kept for display. Both lists start empty and non-null; the setters replace them and may
 * set null.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.util.ArrayList;

public class ProfilesIncomesData {
    private String reportData;
    private ArrayList<ProfilesIncomesItem> incomesArray;

    //显示item的剔除后的内容
    private ArrayList<ProfilesIncomesItem> incomesList;

    public ProfilesIncomesData(){
        incomesArray = new ArrayList<ProfilesIncomesItem>();
        incomesList = new ArrayList<ProfilesIncomesItem>();
    }


    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public ArrayList<ProfilesIncomesItem> getIncomesArray() {
        return incomesArray;
    }

    public void setIncomesArray(ArrayList<ProfilesIncomesItem> incomesArray) {
        this.incomesArray = incomesArray;
    }

    public ArrayList<ProfilesIncomesItem> getIncomesList() {
        return incomesList;
    }

    public void setIncomesList(ArrayList<ProfilesIncomesItem> incomesList) {
        this.incomesList = incomesList;
    }

    @Override
    public String toString() {
        // Prints reportData and incomesArray only; incomesList is left out.
        return "ProfilesIncomesData{" +
                "reportData='" + reportData + '\'' +
                ", incomesArray=" + incomesArray +
                '}';
    }
}
