/*
 * Groups income data by sector, region and product, plus a list of report strings. All four lists
 * are created in the constructor, and no setter replaces them. Callers fill them through the
 * getters, and none of them is ever null.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.util.ArrayList;

public class ProfilesIncomesMainData {
    private ArrayList<String> reportStrArray;

    // 公司收入
    private ArrayList<ProfilesIncomesData> sectorIncomeArray; // 行业
    private ArrayList<ProfilesIncomesData> regionIncomeArray; // 地区
    private ArrayList<ProfilesIncomesData> productIncomeArray;// 产品

    public ProfilesIncomesMainData() {
        super();
        reportStrArray = new ArrayList<String>();
        sectorIncomeArray = new ArrayList<ProfilesIncomesData>();
        regionIncomeArray = new ArrayList<ProfilesIncomesData>();
        productIncomeArray = new ArrayList<ProfilesIncomesData>();
    }

    public ArrayList<ProfilesIncomesData> getSectorIncomeArray() {
        return sectorIncomeArray;
    }

    public ArrayList<ProfilesIncomesData> getRegionIncomeArray() {
        return regionIncomeArray;
    }

    public ArrayList<ProfilesIncomesData> getProductIncomeArray() {
        return productIncomeArray;
    }

    public ArrayList<String> getReportStrArray() {
        return reportStrArray;
    }

    public boolean hasIncomeData() {
        // True when any of the three income lists has an entry; reportStrArray is not counted, so
        // report strings alone give false.
        if (sectorIncomeArray.size() > 0 || regionIncomeArray.size() > 0 || productIncomeArray.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "ProfilesIncomesMainData{" +
                "reportStrArray=" + reportStrArray +
                ", sectorIncomeArray=" + sectorIncomeArray +
                ", regionIncomeArray=" + regionIncomeArray +
                ", productIncomeArray=" + productIncomeArray +
                '}';
    }

}
