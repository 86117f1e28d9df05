/*
 * Each exchange carries a fixed integer code, which here equals its declaration order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class MarketCode(val value: Int) {
    //深交所
    SZ(0),
    //上交所
    SH(1)
}
