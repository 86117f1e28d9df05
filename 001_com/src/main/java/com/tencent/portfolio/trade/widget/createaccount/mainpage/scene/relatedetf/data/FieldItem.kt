package com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data

import com.google.gson.annotations.SerializedName

/**
 * 相关etf字段实体
 *
 */
data class FieldItem(
    @SerializedName("name")
    val name: String, // 字段名称
    @SerializedName("val")
    val value: String, // 字段值
    @SerializedName("color")
    val color: String // 字段颜色
)
