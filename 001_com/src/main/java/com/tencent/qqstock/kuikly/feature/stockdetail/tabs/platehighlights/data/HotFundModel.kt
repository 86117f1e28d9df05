package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 热点资金模型
 */
@Serializable
data class HotFundModel(
    /** 证券代码 */
    @SerialName("stock_code") val stockCode: String = "",
    /** 证券名称 */
    @SerialName("stock_name") val stockName: String = "",
    /** 现价 */
    val price: Double = 0.0,
    /** 涨跌幅 */
    @SerialName("stock_zdf") val stockZdf: Double = 0.0,
    /** 资金规模 */
    @SerialName("fund_size") val fundSize: Double = 0.0,
    /** 5日涨跌幅，可为空 */
    @SerialName("zdf_5d") val zdf5d: Double? = null,
    /** 1周涨跌幅，可为空 */
    @SerialName("zdf_1w") val zdf1w: Double? = null,
    /** 趋势相关度 */
    @SerialName("trend_corr") val trendCorr: Double = 0.0,
)
