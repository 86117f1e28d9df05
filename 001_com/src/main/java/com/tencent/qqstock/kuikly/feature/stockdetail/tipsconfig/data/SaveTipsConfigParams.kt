package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

/**
 * 保存提醒配置请求参数
 *
 * @property stockCode     股票代码
 * @property isFund        是否基金
 * @property priceHigh     股价高点提醒价格
 * @property priceLow      股价低点提醒价格
 * @property percent       股价涨跌幅提醒百分比
 * @property premiumHigh   基金溢价率高点阈值
 * @property premiumLow    基金溢价率低点阈值
 * @property noticeOpen    公告提醒开关
 * @property researchOpen  研报提醒开关
 * @property fundValueOpen 基金净值更新提醒开关
 * @property stockType     股票类型
 */
data class SaveTipsConfigParams(
    val stockCode: String,
    val isFund: Boolean,
    val priceHigh: String,
    val priceLow: String,
    val percent: String,
    val premiumHigh: String,
    val premiumLow: String,
    val noticeOpen: Boolean,
    val researchOpen: Boolean,
    val fundValueOpen: Boolean,
    val stockType: String,
)
