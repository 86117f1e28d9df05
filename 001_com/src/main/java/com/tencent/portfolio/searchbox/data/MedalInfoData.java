/*
 * Gson maps the reply's medal_url key onto url, and the getter returns it unchanged.
 */
package com.tencent.portfolio.searchbox.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户搜索结果里的一枚勋章 (medal_info 的一项)
 */
public class MedalInfoData {
    @SerializedName("medal_url")
    private String url;

    public String getUrl() {
        return url;
    }
}
