/*
 * Maps a market string and a security code to a StockType category, and turns each category into
 * an integer code. parseStockType rejects null or empty input, lowercases the market and rewrites
 * underscores in the code as hyphens. It then picks a private resolver by the market's leading
 * letters. Each resolver tests code prefixes in order, most specific first, and falls back to a
 * default category or UNKNOWN. getCode derives the integer from declaration order, and no function
 * keeps state between calls.
 */
package com.tencent.qqstock.kmp.lib.core.stockbase.api

/**
 * 股票类别枚举类
 */
enum class StockType(val displayName: String) {
    /**
     * Ordinals count from 0 here and getCode returns them, so inserting or reordering entries
     * changes the code of every entry after that point.
     */
    HS_INDEX("沪深指数"),                  // 沪深指数
    HS_STOCK("沪深正股"),                  // 沪深正股
    NQ("新三板"),                         // 新三板
    HK_INDEX("港股指数"),                  // 港股指数
    HK_STOCK("港股正股"),                  // 港股正股
    HK_WARRANT("港股牛熊证"),              // 港股牛熊证
    US_INDEX("美股指数"),                  // 美股指数
    US_STOCK("美股正股"),                  // 美股正股
    ETF_LOF("场内基金"),                   // 场内基金(ETF、LOF等)
    OPEN_FUND("开放式基金"),               // 开放式基金
    MONEY_FUND("货币基金"),                // 货币基金
    HS_CONVERTIBLE_BOND("可转债"),         // 可转债
    FOREX("外汇"),                        // 外汇
    SECTOR("板块"),                       // 板块
    US_ETF("美股ETF"),                    // 美股ETF
    UK_INDEX("伦交所指数"),                // 伦交所指数
    UK_STOCK("伦交所正股"),                // 伦交所正股
    KCB("科创板"),                         // 科创板
    HK_SECTOR("港股板块"),                  // 港股板块
    US_SECTOR("美股板块"),                  // 美股板块
    UK_SECTOR("伦敦板块"),                  // 伦敦板块
    HK_FUND("港股基金"),                    // 港股基金
    GLOBAL_MY("马来西亚指数"),              // 马来西亚指数
    GLOBAL_CN("中国指数"),                  // 中国指数
    GLOBAL_EU("欧洲指数"),                  // 欧洲指数
    HS_REPO("逆回购"),                       // 沪深逆回购
    US_ADR("美股ADR"),                      // 美股ADR
    GLOBAL_ITALY("意大利指数"),              // 全球期货指数-意大利
    GLOBAL_GERMANY("德国指数"),             // 全球期货指数-德国
    NQ_INDEX("新三板指数"),                  // 新三板指数
    HS_OVERSEAS_INDEX("境外指数"),           // 境外指数
    FUTURES_CBTG("CBOT谷物"),             // CBOT谷物期货
    FUTURES_CMXM("CME金属"),              // CME金属期货
    FUTURES_NYXM("NYMEX能源"),            // NYMEX能源期货
    FUTURES_NYXE("NYMEX贵金属"),          // NYMEX贵金属期货
    FUTURES_CMEL("CME畜牧"),               // CME畜牧期货
    CYB("创业板"),                          // 创业板
    FUTURES_CBTS("CBTS"),                  // CBTS
    FUTURES_CMES("CMES"),                  // CMES
    FUTURES_CBTR("CBTR"),                  // CBTR
    FUTURES_CMEF("CMEF"),                  // CMEF
    FUTURES_SGXS("SGXS"),                  // SGXS
    BJ_STOCK("北交所"),                       // 北交所正股
    BOND_INDEX("债券指数"),                    // 债券指数
    HK_FUTURES("港股期货"),                    // 港股期货
    BJ_INDEX("北交所指数"),                    // 北交所指数
    CS_INNER("中证境内指数"),                  // 境内指数
    CS_OUTER("中证境外指数"),                   // 境外指数
    /**
     * Its ordinal is 48, which equals the number of entries declared before it; that only holds
     * while it stays directly after the last real category.
     */
    COUNT_PLACEHOLDER("数量占位"),  // 枚举成员总数
    UNKNOWN("未知");                       // 未知


    /**
     * Returns the declaration index, e.g. HS_INDEX gives 0 and KCB gives 17; UNKNOWN gives -1
     * instead of its ordinal 49, while COUNT_PLACEHOLDER gives 48.
     */
    fun getCode(): Int {
        return if (this == UNKNOWN) -1 else this.ordinal
    }

    companion object {

        /**
         * 解析股票类别
         *
         * @param market 市场，如：sh, sz, hk
         * @param code   交易唯一标识
         * @return 股票类别
         */
        fun parseStockType(market: String?, code: String?): StockType {
            // Either value missing yields UNKNOWN before any parsing; past this check both are
            // smart-cast to non-null.
            if (market.isNullOrEmpty() || code.isNullOrEmpty()) {
                return UNKNOWN
            }
            // Only the market is case-folded, so "SH" and "sh" route alike, but code prefixes stay
            // case-sensitive and "gp-a" would not match "GP".
            val stockTypeMarket = market.lowercase()
            // Lets "GP_A_KCB" and "GP-A-KCB" hit the same hyphenated prefixes in the resolvers.
            val stockTypeCode = code.replace("_", "-")
            // Prefix tests let a market such as "us.otc" still reach resolveUs, which inspects the
            // suffix itself; the first matching branch wins.
            return when {
                stockTypeMarket.startsWith("sh") || stockTypeMarket.startsWith("sz") -> {
                    resolveShSz(stockTypeMarket, stockTypeCode)
                }
                stockTypeMarket.startsWith("hk") -> resolveHk(stockTypeCode)
                stockTypeMarket.startsWith("uk") -> resolveUk(stockTypeCode)
                stockTypeMarket.startsWith("us") -> resolveUs(stockTypeMarket, stockTypeCode)
                stockTypeMarket.startsWith("bj") -> resolveBj(stockTypeCode)
                stockTypeMarket.startsWith("nq") -> resolveNq(stockTypeCode)
                stockTypeMarket.startsWith("pt") -> resolvePt(stockTypeCode)
                stockTypeMarket.startsWith("hd") -> resolveHdFutures(stockTypeCode)
                stockTypeMarket.startsWith("fx") -> resolveFx(stockTypeCode)
                stockTypeMarket.startsWith("fu") -> resolveFutures(stockTypeCode)
                stockTypeMarket.startsWith("ft") -> resolveGlobalFutures(stockTypeCode)
                stockTypeMarket.startsWith("jj") -> resolveFund(stockTypeCode)
                stockTypeMarket.startsWith("cs") -> resolveCsIndex(stockTypeCode)
                else -> UNKNOWN
            }
        }

        /**
         * 解析沪市、深市股票（A股和场内基金等）
         *
         * @param market 市场代码，如：sh, sz
         * @param code   交易唯一标识
         * @return 沪深指数/正股/场内基金/科创板/创业板/沪深可转债/沪深逆回购
         */
        private fun resolveShSz(market: String, code: String): StockType {
            return when {
                // Sub-prefixes are tested inside the ZS branch, e.g. "ZS-ZQ-1" gives BOND_INDEX,
                // "ZS-JW-1" gives HS_OVERSEAS_INDEX and "ZS-000001" gives HS_INDEX.
                code.startsWith("ZS") -> {  // 沪深指数(ZS)
                    when {
                        code.startsWith("ZS-ZQ") -> BOND_INDEX // 债券指数
                        code.startsWith("ZS-JW") -> HS_OVERSEAS_INDEX    // 境外指数
                        else -> HS_INDEX
                    }
                }
                code.startsWith("GP") -> { // 沪深正股(GP)
                    when {
                        // Only the longer board prefixes are split out; a plain "GP-A-600000"
                        // stays HS_STOCK.
                        code.startsWith("GP-A-KCB") -> KCB // 科创板(GP)
                        code.startsWith("GP-A-CYB") -> CYB // 创业板(GP)
                        else -> HS_STOCK
                    }
                }
                code.startsWith("ZQ") -> { // 可转债(ZQ)
                    when {
                        // Any ZQ code lacking the KZZ segment becomes HS_REPO, e.g. "ZQ-GZNHG"
                        // gives HS_REPO.
                        code.startsWith("ZQ-KZZ") -> HS_CONVERTIBLE_BOND
                        else -> HS_REPO // 沪深逆回购(ZQ)
                    }
                }
                // Warrants share HS_STOCK here; every other code, whatever its prefix, becomes
                // ETF_LOF, so this resolver never returns UNKNOWN.
                code.startsWith("QZ") -> HS_STOCK // 权证(QZ)
                else -> ETF_LOF // 场内基金
            }
        }

        /**
         * 港股
         *
         * @param code 交易唯一标识
         * @return 港股指数/正股/板块/权证/基金
         */
        private fun resolveHk(code: String): StockType {
            return when {
                code.startsWith("ZS") -> HK_INDEX // 港股指数
                code.startsWith("GP") -> { // 港股基金(GP-FUND)
                    // REITs carry the fund prefix yet are classed as HK_STOCK, e.g.
                    // "GP-FUND-REITS-1" gives HK_STOCK while "GP-FUND-1" gives HK_FUND.
                    if (code.startsWith("GP-FUND")) {
                        if (code.startsWith("GP-FUND-REITS")) HK_STOCK else  HK_FUND
                    }else {
                        HK_STOCK
                    }// 港股正股
                }

                code.startsWith("BK") -> HK_SECTOR // 港股板块
                code.startsWith("QZ") -> HK_WARRANT // 港股牛熊证
                else -> UNKNOWN
            }
        }

        /**
         * 伦交所
         *
         * @param code 交易唯一标识
         * @return 伦交所指数/正股/板块
         */
        private fun resolveUk(code: String): StockType {
            return when {
                // Codes outside ZS, GP and BK give UNKNOWN.
                code.startsWith("ZS") -> UK_INDEX
                code.startsWith("GP") -> UK_STOCK  // 伦交所正股 (GP)
                code.startsWith("BK") -> UK_SECTOR
                else -> UNKNOWN
            }
        }

        /**
         * 美股
         *
         * @param market 市场代码
         * @param code   交易唯一标识
         * @return 美股指数/正股/板块/ADR/ETF
         */
        private fun resolveUs(market: String, code: String): StockType {
            return when {
                code.startsWith("ZS") -> US_INDEX
                code.startsWith("GP") -> {
                    // The suffix test runs on the lowercased market before the ETF check, so
                    // market "us.otc" with code "GP-ETF-1" gives US_ADR, not US_ETF.
                    if (market.endsWith(".otc") || market.endsWith(".ps")) {
                        US_ADR       // 美股ADR (市场以 .otc 或 .ps 结尾)
                    } else {
                        if (code.startsWith("GP-ETF")) US_ETF else US_STOCK  // 美股ETF (GP-ETF)  美股正股
                    }
                }
                code.startsWith("BK") -> US_SECTOR
                else -> UNKNOWN
            }
        }

        /**
         * 北交所 (BJ)
         *
         * @param code 唯一代码
         * @return 北交所指数/正股
         */
        private fun resolveBj(code: String): StockType {
            return when {
                // Only index and stock prefixes are recognised; anything else gives UNKNOWN.
                code.startsWith("ZS") -> BJ_INDEX // 北交所指数
                code.startsWith("GP") -> BJ_STOCK    // 北交所正股
                else -> UNKNOWN
            }
        }

        // 新三板
        private fun resolveNq(code: String): StockType {
            return when {
                // Same split as the BJ resolver: ZS gives NQ_INDEX and GP gives NQ.
                code.startsWith("ZS") -> NQ_INDEX
                code.startsWith("GP") -> NQ
                else -> UNKNOWN
            }
        }

        // 板块
        private fun resolvePt(code: String): StockType {
            // Only BK codes count as sectors here.
            return if (code.startsWith("BK")) { // 板块
                SECTOR
            } else UNKNOWN
        }

        // 港股期货
        private fun resolveHdFutures(code: String): StockType {
            // The code must begin with the full "HD-FU" prefix, not just "HD".
            return if (code.startsWith("HD-FU")) { // 港股期货
                HK_FUTURES
            } else UNKNOWN
        }

        // 外汇
        private fun resolveFx(code: String): StockType {
            // Any code starting "WH" is FOREX; no finer split is made.
            return if (code.startsWith("WH")) { // 外汇
                FOREX
            } else UNKNOWN
        }

        // 期货
        private fun resolveFutures(code: String): StockType {
            // The nine prefixes have equal length and differ from one another, so at most one can
            // match and their order does not change the result.
            return when {
                code.startsWith("FU-CMXM") -> FUTURES_CMXM      // CME金属期货(FU-CMXM)
                code.startsWith("FU-NYXE") -> FUTURES_NYXE      // NYMEX贵金属期货(FU-NYXE)
                code.startsWith("FU-CBTG") -> FUTURES_CBTG      // CBOT谷物期货(FU-CBTG)
                code.startsWith("FU-CMEL") -> FUTURES_CMEL      // CME畜牧期货(FU-CMEL)
                code.startsWith("FU-CBTS") -> FUTURES_CBTS      // FU-CBTS
                code.startsWith("FU-CMES") -> FUTURES_CMES      // FU-CMES
                code.startsWith("FU-CBTR") -> FUTURES_CBTR      // FU-CBTR
                code.startsWith("FU-CMEF") -> FUTURES_CMEF      // FU-CMEF
                code.startsWith("FU-SGXS") -> FUTURES_SGXS      // SGX期货(FU-SGXS)
                else -> UNKNOWN
            }
        }

        // 全球期货指数
        private fun resolveGlobalFutures(code: String): StockType {
            return when {
                // All five prefixes share the "ZS-FT-" stem and differ in the region letters, so
                // their order does not matter.
                code.startsWith("ZS-FT-MY") -> GLOBAL_MY      // 全球期货指数-马来西亚(ZS-FT-MY)
                code.startsWith("ZS-FT-EU") -> GLOBAL_EU      // 全球期货指数-欧洲(ZS-FT-EU)
                code.startsWith("ZS-FT-CN") -> GLOBAL_CN      // 全球期货指数-中国(ZS-FT-CN)
                code.startsWith("ZS-FT-IT") -> GLOBAL_ITALY    // 全球期货指数-意大利(ZS-FT-IT)
                code.startsWith("ZS-FT-DE") -> GLOBAL_GERMANY  // 全球期货指数-德国(ZS-FT-DE)
                else -> UNKNOWN
            }
        }

        private fun resolveFund(code: String): StockType {
            // KJ-HB is a prefix test but KJ-DQLC must match exactly, so "KJ-DQLC-1" falls through
            // to OPEN_FUND.
            if (code.startsWith("KJ-HB") || code == "KJ-DQLC") { // 货币基金
                return MONEY_FUND
            }
            // 开放式基金
            return OPEN_FUND
        }

        private fun resolveCsIndex(code: String): StockType {
            return when {
                // ZS-JW must come before the bare ZS test, because "ZS-JW-1" also starts with "ZS"
                // and would otherwise become CS_INNER.
                code.startsWith("ZS-JW") -> CS_OUTER
                code.startsWith("ZS") -> CS_INNER
                else -> UNKNOWN
            }
        }

    }
}
