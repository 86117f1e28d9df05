/*
 * Gson fills the fields from vip_title, vip_type and user_type; a missing number key leaves its
 * field at 0, which is neither verification type.
 */
package com.tencent.portfolio.searchbox.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户搜索结果里的认证信息 (vip_info)
 */
public class VipInfoData {
    @SerializedName("vip_title")
    private String title;

    /**
     * 1001 个人认证, 1002 机构认证
     */
    @SerializedName("vip_type")
    private int vipType;

    @SerializedName("user_type")
    private int userType;

    public String getTitle() {
        return title;
    }

    public int getVipType() {
        return vipType;
    }

    public int getUserType() {
        return userType;
    }
}
