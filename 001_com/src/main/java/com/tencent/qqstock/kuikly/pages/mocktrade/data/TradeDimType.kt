/*
 * Two trade dimensions, number and price, with values 0 and 1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class TradeDimType(val value: Int) {
    NUMBER(0),
    PRICE(1)
}
