package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.qqstock.kuikly.pages.mocktrade.data.OrderStatus

/**
 * 订单状态中文描述映射
 */
private val ORDER_STATUS_CN = mapOf(
    OrderStatus.INIT to "交易中",
    OrderStatus.OFFERED to "交易中",
    OrderStatus.MATCHED to "全部成交",
    OrderStatus.WITHDRAW to "全部撤单",
    OrderStatus.SYS_WITHDRAW to "未成交",
    OrderStatus.FAIL to "未成交"
)

/**
 * 市场代码映射
 */
private val MARKET_CODE = mapOf(
    0 to "sz",
    1 to "sh"
)

/**
 * 远程配置Key - 交易Tab配置
 */
private const val REMOTE_CONTROL_KEY = "tradetab"
