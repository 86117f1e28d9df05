/*
 * Names profit, loss and empty states, each tied to a signed string code.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class ProfitStatus(val value: String) {
    PROFIT("1"),
    LOSS("-1"),
    EMPTY("0")
}
