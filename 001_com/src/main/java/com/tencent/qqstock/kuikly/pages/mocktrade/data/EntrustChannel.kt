/*
 * Two entrust channels, USER and CONDITION, which carry the Int values 0 and 1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class EntrustChannel(val value: Int) {
    USER(0),
    CONDITION(1)
}
