/*
 * Converts fetched inner rank items into FundItem rows, and strips market suffixes from stock
 * codes before they are used as a board type. Each metric is stored twice: a Raw double parsed
 * from the source string, and a display string built by FundFormatUtils or a local rule.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankItem

fun InnerRankItem.toFundItem(): FundItem {
    val fi = FundItem()
    fi.name = if (name.isNotEmpty()) name else fundName
    fi.code = code
    fi.stockType = stockType
    // Null labels, or labels whose names are all empty, leave tagText empty.
    val firstLabel = labels?.firstOrNull { it.name.isNotEmpty() }
    fi.tagText = firstLabel?.name ?: ""
    // Unparseable text such as an empty string becomes 0.0, so a missing value and a real zero
    // share the same raw number.
    fi.cfgzbRaw = cfgzb.toDoubleOrNull() ?: 0.0
    fi.cfgzb = if (cfgzb.isNotEmpty()) "${cfgzb}%" else "--"
    fi.zdfRaw = zdf.toDoubleOrNull() ?: 0.0
    fi.zdf = FundFormatUtils.formatZdf(zdf)
    fi.turnoverRaw = turnover.toDoubleOrNull() ?: 0.0
    fi.turnover = FundFormatUtils.formatTurnover(turnover)
    fi.premiumRaw = premium.toDoubleOrNull() ?: 0.0
    fi.premium = FundFormatUtils.formatPremium(premium)
    fi.gmRaw = gm.toDoubleOrNull() ?: 0.0
    fi.gm = FundFormatUtils.formatScale(gm)
    fi.zxjRaw = zxj.toDoubleOrNull() ?: 0.0
    fi.zxj = zxj.ifEmpty { "--" }
    fi.volumeRaw = volume.toDoubleOrNull() ?: 0.0
    fi.volume = FundFormatUtils.formatVolume(volume)
    fi.zdfD5Raw = zdfD5.toDoubleOrNull() ?: 0.0
    fi.zdfD5 = FundFormatUtils.formatZdf(zdfD5)
    fi.zdfD20Raw = zdfD20.toDoubleOrNull() ?: 0.0
    fi.zdfD20 = FundFormatUtils.formatZdf(zdfD20)
    fi.zdfYRaw = zdfY.toDoubleOrNull() ?: 0.0
    fi.zdfY = FundFormatUtils.formatZdf(zdfY)
    return fi
}

// Drops a US exchange suffix; for known index codes only the leading dot of the suffix is removed.
internal fun normalizeStockCode(code: String): String {
    // Suffixes are checked in order and case-sensitively, and the first match wins, so AAPL.OQ
    // becomes AAPL.
    val marketSuffixes = listOf(".OQ", ".N", ".PS", ".AM")
    for (suffix in marketSuffixes) {
        if (code.endsWith(suffix, ignoreCase = false)) {
            return code.substring(0, code.length - suffix.length)
        }
    }
    val knownIndexSuffixes = listOf(".DJI", ".IXIC", ".INX", ".NDX", ".VIX", ".HXC", ".NBI")
    for (suffix in knownIndexSuffixes) {
        if (code.endsWith(suffix, ignoreCase = false)) {
            // replace swaps every occurrence of the suffix in the code, not just the trailing one.
            return code.replace(suffix, suffix.substring(1))
        }
    }
    return code
}
