package com.tencent.portfolio.tradex.hs.manager

import com.tencent.portfolio.common.data.BaseStockData

/**
 * 券商工具静态配置（由本地常量 [TradeBrokerToolConfig] 提供）。
 */
data class BrokerToolConfigItem(
    /** 券商ID：如 "12800" */
    val brokerId: String,
    /** 工具唯一标识 Key */
    val toolKey: String,
    /** 工具显示名称：如 "AI波段宝" */
    val title: String,
    /** 工具图标的 resId */
    val iconResId: Int,
    /** 引导文案 */
    val guideText: String,
    /** 工具跳转 URL path */
    val toolPath: String,
    /** 签约校验接口 path */
    val signPath: String,
    /** 签约校验接口参数 */
    val signQuerys: Map<String, String>,
    /** 签约状态判断字段 key */
    val signStatusField: String,
    /** 点击上报 ID */
    val clickReportId: String,
    /** 是否支持 展示工具图标 */
    val isStockSupported: (BaseStockData) -> Boolean
)
