package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

/**
 * 排行榜报名状态（rank home 接口的 status 字段）
 */
enum class REGISTER_STATUS(val value: Int) {
    UNREGISTER(0)
}
