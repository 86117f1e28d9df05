/*
 * Dividend history with a total count and a list of records, each holding a registration date, two
 * payment dates and an amount as strings.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

import java.util.List;

public class FjProfileDividedList {

    public int total;
    public List<FjProfileDividedListItem> dividend;

    public static class FjProfileDividedListItem {
        public String registration_date;
        public String inner_payment_date;
        public String payment_date;
        public String money;
    }
}
