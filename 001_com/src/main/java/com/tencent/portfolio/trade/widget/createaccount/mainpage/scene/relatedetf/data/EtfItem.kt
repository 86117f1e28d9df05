package com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data

import com.google.gson.annotations.SerializedName

/**
 * 相关etf数据实体
 *
 */
data class EtfItem(
    @SerializedName("code")
    val code: String, // 标的代码
    @SerializedName("name")
    val name: String, // 标的名称
    @SerializedName("fields")
    val fieldList: List<FieldItem>? = null // 字段列表
)
