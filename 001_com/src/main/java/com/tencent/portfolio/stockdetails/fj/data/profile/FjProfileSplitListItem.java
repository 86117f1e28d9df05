/*
 * One split entry holding year, date and ratio strings.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

public class FjProfileSplitListItem {
    public String year;
    public String date;
    public String ratio;
}
