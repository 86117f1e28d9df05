/*
 * Up or down direction, with integer values 0 and 1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class TradeDirectionType(val value: Int) {
    UP(0),
    DOWN(1)
}
