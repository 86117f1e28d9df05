package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

/**
 * 是否可报名（rank home 接口的 can_regist 字段）
 */
enum class CAN_REGIST(val value: Int) {
    Y(1)
}
