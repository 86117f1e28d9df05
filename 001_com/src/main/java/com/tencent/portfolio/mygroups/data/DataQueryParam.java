/*
 * Holds the settings for a paged query, defaulting to page 1 with two items per page.
 */
package com.tencent.portfolio.mygroups.data;

public class DataQueryParam {
    public String queryCode = "";
    public int pageSize = 2;
    public int startIndex = 0;
    public int requestType = 0;
    public int pageNo = 1;

    public DataQueryParam(String code) {
        this.queryCode = code;
    }
}
