/*
 * Paging and sort settings for a group query, keyed by group id, with defaults of offset 0 and
 * page 1.
 */
package com.example.libinterfacemodule.modules.groups.data;

public class DataQueryParam {
    public String groupId = "";          //group的标识
    public int market = 2;          //板块
    public int sortOrder = 0;        // 排序
    public int offset = 0;
    public int pageNum = 1;

    public DataQueryParam(String code) {
        this.groupId = code;
    }
}
