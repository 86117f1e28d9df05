/*
 * Enumerates tips item kinds; TipsConfigItem falls back to OTHER when none is given.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

/**
 * Tips 项类型
 */
enum class TipsItemType {
    OTHER,
    HIGH,
    LOW,
    PDR_HIGH,
    PDR_LOW
}
