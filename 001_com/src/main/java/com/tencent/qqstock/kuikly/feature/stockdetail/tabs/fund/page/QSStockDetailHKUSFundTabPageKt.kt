package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankItem

internal fun InnerRankItem.toFundItem(): FundItem {
    val fundItem = FundItem()
    fundItem.name = name.ifEmpty { fundName }
    fundItem.code = code
    fundItem.stockType = stockType
    // First label with a non-empty name supplies the tag; null or all-empty labels give an empty
    // tag.
    fundItem.tagText = labels?.firstOrNull { it.name.isNotEmpty() }?.name ?: ""
    // Raw values fall back to 0.0 when unparsable, so rows with missing numbers still sort.
    fundItem.zdfRaw = zdf.toDoubleOrNull() ?: 0.0
    fundItem.zdf = FundFormatUtils.formatZdf(zdf)
    fundItem.cfgzbRaw = cfgzb.toDoubleOrNull() ?: 0.0
    // Empty share shows "--"; otherwise "12.3" becomes "12.3%".
    fundItem.cfgzb = if (cfgzb.isNotEmpty()) "$cfgzb%" else "--"
    fundItem.turnoverRaw = turnover.toDoubleOrNull() ?: 0.0
    fundItem.turnover = FundFormatUtils.formatTurnover(turnover)
    return fundItem
}

// Drops a US exchange suffix; for known index codes only the leading dot of the suffix is removed.
internal fun normalizeStockCode(code: String): String {
    val marketSuffixes = listOf(".OQ", ".N", ".PS", ".AM")
    for (suffix in marketSuffixes) {
        if (code.endsWith(suffix, ignoreCase = false)) {
            return code.substring(0, code.length - suffix.length)
        }
    }
    val knownIndexSuffixes = listOf(".DJI", ".IXIC", ".INX", ".NDX", ".VIX", ".HXC", ".NBI")
    for (suffix in knownIndexSuffixes) {
        if (code.endsWith(suffix, ignoreCase = false)) {
            // replace acts on every occurrence, not only the trailing one; ".DJI" becomes "DJI".
            return code.replace(suffix, suffix.substring(1))
        }
    }
    return code
}
