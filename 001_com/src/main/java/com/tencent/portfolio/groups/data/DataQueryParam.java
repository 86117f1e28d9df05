package com.tencent.portfolio.groups.data;

/**
 * Query settings for a data lookup; all fields except the group id keep their default values
 * until a caller changes them.
 */
public class DataQueryParam {
    public String groupId = "";
    public int queryType = 2;
    public int offset = 0;
    public int sortOrder = 0;
    public int sortType = 1;
    // market filter: 0 all, 1 hs, 2 hk, 3 us, 4 uk, 5 funds (the sort bar's market tabs)
    public int filterType = 0;
    // the changeable column the list shows: 1 change rate, 2 market value, 3 change, 4 year to date
    public int sortField = 0;
    public int sortDirection = 0;
    public int sortColumn = 0;
    public int unitMode = 0;
    public int queryMode = 0;
    public int queryOption = 0;
    public int queryMarket = 0;
    public int queryFlag = 0;

    public DataQueryParam(String groupId) {
        this.groupId = groupId;
    }
}
