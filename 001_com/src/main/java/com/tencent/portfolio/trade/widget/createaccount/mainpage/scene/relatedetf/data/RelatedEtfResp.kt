package com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data

import com.google.gson.annotations.SerializedName

/**
 * 相关etf接口返回 实体
 *
 */
data class RelatedEtfResp(
    @SerializedName("code")
    val code: Int, // 返回码
    @SerializedName("msg")
    val msg: String, // 返回信息
    @SerializedName("data")
    val data: RelatedEtfData? = null
)
