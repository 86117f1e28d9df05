/*
 * Holds one row's values as paired text and Double fields, each delegated to a with an
 * empty-string or 0.0 default. isSameAs compares most of the text fields to decide whether two
 * rows match. updateFrom copies every field from another instance but assigns only the ones whose
 * value differs. A caller can check isSameAs first, but that check skips some fields that
 * updateFrom copies.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.reactive.handler.a

class FundItem : BaseObject() {
    /**
     * Text fields start as the empty string; every one except stockType is compared in isSameAs.
     */
    var name by a("")
    var code by a("")
    var stockType by a("")
    var tagText by a("")
    var cfgzb by a("")
    var zdf by a("")
    var turnover by a("")
    var premium by a("")
    var gm by a("")
    var zxj by a("")
    var volume by a("")
    var zdfD5 by a("")
    var zdfD20 by a("")
    var zdfY by a("")

    /**
     * Numeric counterparts of the text fields start at 0.0 and are read only by updateFrom here.
     */
    var cfgzbRaw by a(0.0)
    var zdfRaw by a(0.0)
    var turnoverRaw by a(0.0)
    var premiumRaw by a(0.0)
    var gmRaw by a(0.0)
    var zxjRaw by a(0.0)
    var volumeRaw by a(0.0)
    var zdfD5Raw by a(0.0)
    var zdfD20Raw by a(0.0)
    var zdfYRaw by a(0.0)

    /**
     * Compares code, name, tagText and ten other text values, stopping at the first mismatch;
     * stockType and every Raw field are ignored, so items differing only in zdfRaw still count as
     * the same.
     */
    fun isSameAs(other: FundItem): Boolean {
        return code == other.code &&
                name == other.name &&
                zdf == other.zdf &&
                zxj == other.zxj &&
                turnover == other.turnover &&
                premium == other.premium &&
                gm == other.gm &&
                volume == other.volume &&
                cfgzb == other.cfgzb &&
                zdfD5 == other.zdfD5 &&
                zdfD20 == other.zdfD20 &&
                zdfY == other.zdfY &&
                tagText == other.tagText
    }

    /**
     * Each field is assigned only when it differs, so the delegate's setter runs just for changed
     * values; if other differs only in zdf and zdfRaw, exactly those two assignments happen.
     */
    fun updateFrom(other: FundItem) {
        if (name != other.name) name = other.name
        if (code != other.code) code = other.code
        if (stockType != other.stockType) stockType = other.stockType
        if (tagText != other.tagText) tagText = other.tagText
        if (cfgzb != other.cfgzb) cfgzb = other.cfgzb
        if (zdf != other.zdf) zdf = other.zdf
        if (turnover != other.turnover) turnover = other.turnover
        if (premium != other.premium) premium = other.premium
        if (gm != other.gm) gm = other.gm
        if (zxj != other.zxj) zxj = other.zxj
        if (volume != other.volume) volume = other.volume
        if (zdfD5 != other.zdfD5) zdfD5 = other.zdfD5
        if (zdfD20 != other.zdfD20) zdfD20 = other.zdfD20
        if (zdfY != other.zdfY) zdfY = other.zdfY

        // Raw values are copied here even though isSameAs never compares them.
        if (cfgzbRaw != other.cfgzbRaw) cfgzbRaw = other.cfgzbRaw
        if (zdfRaw != other.zdfRaw) zdfRaw = other.zdfRaw
        if (turnoverRaw != other.turnoverRaw) turnoverRaw = other.turnoverRaw
        if (premiumRaw != other.premiumRaw) premiumRaw = other.premiumRaw
        if (gmRaw != other.gmRaw) gmRaw = other.gmRaw
        if (zxjRaw != other.zxjRaw) zxjRaw = other.zxjRaw
        if (volumeRaw != other.volumeRaw) volumeRaw = other.volumeRaw
        if (zdfD5Raw != other.zdfD5Raw) zdfD5Raw = other.zdfD5Raw
        if (zdfD20Raw != other.zdfD20Raw) zdfD20Raw = other.zdfD20Raw
        if (zdfYRaw != other.zdfYRaw) zdfYRaw = other.zdfYRaw
    }
}
