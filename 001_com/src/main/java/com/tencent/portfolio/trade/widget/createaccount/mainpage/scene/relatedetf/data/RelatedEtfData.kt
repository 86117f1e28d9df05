package com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data

import com.google.gson.annotations.SerializedName

/**
 * 相关etf数据实体
 *
 */
data class RelatedEtfData(
    @SerializedName("has_related_etf")
    val hasRelatedEtf: Boolean, // 是否存在相关ETF
    @SerializedName("list")
    val etfList: List<EtfItem>? = null
)
