package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 单只股票的短线精灵数据模型
 *
 * @param code 股票代码
 * @param name 股票名称
 * @param type 市场标识
 * @param price 当前价格，使用 @SerialName 映射接口的 "zxj"
 * @param range 涨跌幅，使用 @SerialName 映射接口的 "zdf"
 * @param zd 涨跌额
 */
@Serializable
data class ShortQuoteData(
    val code: String = "",
    val name: String = "",
    val type: String = "",
    @SerialName("zxj") val price: String = "",
    @SerialName("zdf") val range: String = "",
    val zd: String = ""
)
