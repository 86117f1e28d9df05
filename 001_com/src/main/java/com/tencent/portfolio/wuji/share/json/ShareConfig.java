/*
 * Gson-mapped share-copy entry; the transient shareBeanMap is never serialized and is filled
 * afterwards from jval.
 */
package com.tencent.portfolio.wuji.share.json;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 分享文案配置，包含曝光样式ID
 */
public class ShareConfig {

    @SerializedName("abt_name")
    public String abtName;

    @SerializedName("abt_jval")
    public String jval;

    @SerializedName("page_type")
    public String pageType;

    public String tail;
    public String version;


    @SerializedName("share_title")
    public String shareTitle;

    @SerializedName("share_subTitle")
    public String shareSubTitle;

    /**
     * Keys are the jval object's field names; unset until parsing yields a bean.
     */
    public transient HashMap<String, ShareBean> shareBeanMap;
}
