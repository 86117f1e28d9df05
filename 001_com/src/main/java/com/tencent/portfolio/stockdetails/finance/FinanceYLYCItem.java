/*
 * Gson model for a response with three series under the keys EPS, NET and Sales. Each series
 * carries num, unit, currency and a list of Data points whose real, endTime and estimate values
 * stay as strings.
 */
package com.tencent.portfolio.stockdetails.finance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinanceYLYCItem {

    @SerializedName("EPS")
    public FinanceYLYCSubItem eps;

    @SerializedName("NET")
    public FinanceYLYCSubItem net;

    @SerializedName("Sales")
    public FinanceYLYCSubItem sales;

    public static class FinanceYLYCSubItem{
        public int num;

        public String unit;

        public String currency;

        public List<Data> value;

        public static class Data{
            public String real;

            public String endTime;

            public String estimate;
        }
    }

}
