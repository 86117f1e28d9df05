package com.tencent.portfolio.advertising.tenpaycgi;

import java.util.Locale;

/**
 * One fund of the wealth list (TenPayListRequest fills the fund fields from the server's "Array",
 * and TenPayDataManager saves and reads them back) and the ad fields.
 */
public class TenPayData {
    public String fundBriefName;
    public String fundCode;
    public String oneDayProfit;
    public String oneMonthProfit;
    public String sevenDayProfit;
    public String spid;
    public String type;

    public String id;
    public String name;
    public String url;
    public String imageUrl;
    public String startTime;
    public String endTime;
    public String extra;

    /**
     * The one-month change as a percent text. The server sends the profit as a whole number in
     * hundredths of a percent (TenPayAdapter parses it with Long.parseLong for its sign), so 523
     * reads "5.23%". A value that is not a whole number is shown as sent.
     */
    public String getChangeText() {
        if (oneMonthProfit == null || oneMonthProfit.length() == 0) {
            return oneMonthProfit;
        }
        try {
            return String.format(Locale.US, "%.2f%%", Long.parseLong(oneMonthProfit) / 100.0);
        } catch (NumberFormatException e) {
            return oneMonthProfit;
        }
    }
}
