/*
 * Maps a stock code and a type string to an icon file name, using the code's first two characters,
 * lowercased, as the market part. The branches are tried in order, so a type that matches several
 * token groups gets the name of the first one.
 */
package com.tencent.qqstock.kuikly.common.model

class QSMarketType {

    companion object {
        fun getMarketIcon(stockCode: String, stockType: String): String {
            // A code of two characters or fewer, or an empty type, returns "" before any token
            // lookup.
            if(stockCode.length <= 2 || stockType.isEmpty()) return ""
            val market = stockCode.take(2).lowercase()
            when {
                stockType.isOfType(QSTypeToken.ZS) -> {
                    // 指数 - 替换 market.type.xx.zhi.png
                    return "market_type_${market}_zhi.png"
                }
                stockType.isOfAnyType(listOf(QSTypeToken.GP, QSTypeToken.BK, QSTypeToken.FU,
                    QSTypeToken.WH, QSTypeToken.QZ, QSTypeToken.HD, QSTypeToken.SP.SGE)) -> {
                    // 创业板、科创板 - 替换 market.type.cyb/kcb.png
                    if (stockType.isOfType(QSTypeToken.GP.A.CYB)) {
                        return "market_type_cyb.png"
                    } else if (stockType.isOfType(QSTypeToken.GP.A.KCB)) {
                        return "market_type_kcb.png"
                    }
                    // 其余板块 - 替换 market.type.xx.png
                    return "market_type_${market}.png"
                }
                stockType.isOfType(QSTypeToken.ZQ) -> {
                    // 债券 - 替换 market.type.zq.png
                    return "market_type_zq.png"
                }
                stockType.isFundLike() || stockType.isFundCategory() -> {
                    // 基金 - 替换 market.type.xx.jj.png
                    return "market_type_${market}_jj.png"
                }
                else -> {
                    return ""
                }
            }
        }
    }
}
