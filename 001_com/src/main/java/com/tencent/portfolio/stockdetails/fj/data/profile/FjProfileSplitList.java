/*
 * Split history with a total count plus entries of year, date and ratio, all kept as strings.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

import java.util.List;

public class FjProfileSplitList {

    public int total;
    public List<FjProfileSplitListItem> split;

    public static class FjProfileSplitListItem {
        public String year;
        public String date;
        public String ratio;
    }
}
