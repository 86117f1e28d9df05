package com.tencent.portfolio.groups.data;

/**
 * Query settings for a data lookup; all fields except the query string keep their default values
 * until a caller changes them.
 */
public class DataQueryParam {
    public String queryString = "";
    public int queryType = 2;
    public int offset = 0;
    public int sortOrder = 0;
    public int sortType = 1;

    public DataQueryParam(String queryString) {
        this.queryString = queryString;
    }
}
