/*
 * Holds one ETF row as ten observable string fields and refreshes them in place from another
 * ETFItem. isSameAs compares only code, name, zdf and zxj, while updateFrom copies all ten fields.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.reactive.handler.observable

class ETFItem : BaseObject() {
    var name: String by observable("")
    var code: String by observable("")
    var stockType: String by observable("")
    var zdf: String by observable("")
    var zxj: String by observable("")
    var turnover: String by observable("")
    var volume: String by observable("")
    var zdfD5: String by observable("")
    var zdfD20: String by observable("")
    var zdfY: String by observable("")

    /**
     * Two items that differ only in stockType, turnover, volume, zdfD5, zdfD20 or zdfY still count
     * as the same here.
     */
    fun isSameAs(other: ETFItem): Boolean =
        code == other.code && name == other.name && zdf == other.zdf && zxj == other.zxj

    /**
     * Each field is assigned only when its value differs, so an unchanged field is never written
     * back through its observable delegate.
     */
    fun updateFrom(other: ETFItem) {
        if (name != other.name) name = other.name
        if (code != other.code) code = other.code
        if (stockType != other.stockType) stockType = other.stockType
        if (zdf != other.zdf) zdf = other.zdf
        if (zxj != other.zxj) zxj = other.zxj
        if (turnover != other.turnover) turnover = other.turnover
        if (volume != other.volume) volume = other.volume
        if (zdfD5 != other.zdfD5) zdfD5 = other.zdfD5
        if (zdfD20 != other.zdfD20) zdfD20 = other.zdfD20
        if (zdfY != other.zdfY) zdfY = other.zdfY
    }
}
