/*
 * Stock status codes with display text; fromName maps an unknown name to Normal, whose text is
 * empty.
 */
package com.tencent.qqstock.kuikly.common.model

enum class QSStockStatus(val text: String) {
    Normal(""),
    D("退市"),
    S("停牌"),
    U("未上市"),
    Z("暂停上市"),
    C("已切换"),
    N("认购未开始"),
    I("认购中");

    companion object {
        fun fromName(name: String): QSStockStatus = entries.find { it.name == name } ?: Normal
    }
}
