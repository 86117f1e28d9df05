/*
 * Turns quote payloads into StockQuote objects. parse looks up the array for a code under a key
 * made by QuoteEndpoint.normalizeForQt. It then picks one of five private mappers from the code's
 * first two letters, and each mapper reads its own fixed index layout. parseAppStockShow is
 * separate: it reads named fields from a single object instead of array positions. Neither entry
 * point throws; a missing array or any exception gives a StockQuote that carries only the code.
 */
package com.tencent.qqstock.kuikly.common.quote

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.quote.model.StockQuote
import com.tencent.qqstock.kuikly.common.util.TipsStockTypeUtil

/**
 * 将行情接口返回的 JSONArray 字段映射为 [StockQuote]。
 * 不同市场的字段索引不同，按代码前缀选择对应的映射方法。
 */
internal object QuoteFieldParser {

    /**
     * The result always keeps originalCode as its code, so callers can match quotes back to their
     * request even when nothing else was filled.
     */
    fun parse(data: JSONObject, originalCode: String): StockQuote {
        // The try covers the lookup, the dispatch and every mapper. So an exception raised by any
        // optString call or mapper ends in the code-only quote at the catch, not in a crash.
        return try {
            // The key comes from the normalized code, while the mappers are given the original
            // code. The returned quote therefore carries the caller's spelling, not the normalized
            // key.
            val infoArray = data.optJSONArray(QuoteEndpoint.normalizeForQt(originalCode))
            // A missing or empty array skips dispatch entirely, because no mapper has anything to
            // read.
            if (infoArray == null || infoArray.length() == 0) {
                return StockQuote(code = originalCode)
            }

            // take(2) returns the whole string when the code is shorter than two characters. For
            // example, "s" becomes prefix "s", which falls through to parseStandard with an empty
            // category. Lowercasing lets "HK00700" and "hk00700" both reach parseHk.
            val prefix = originalCode.take(2).lowercase()

            // Only the hk, us/uk/ft, hd and jj prefixes have their own layouts; every other
            // prefix, including sh, sz and bj, uses parseStandard. For example, "sh600000" gives
            // "sh" and lands in parseStandard, which also reads the type field at index 61.
            when (prefix) {
                "hk" -> parseHk(infoArray, originalCode)
                "us", "uk", "ft" -> parseUsUk(infoArray, originalCode)
                "hd" -> parseHd(infoArray, originalCode)
                "jj" -> parseJj(infoArray, originalCode)
                else -> parseStandard(infoArray, originalCode, prefix)
            }
        } catch (e: Exception) {
            // Catching Exception here gives the same code-only result as the empty-array case, so
            // callers cannot tell a parse failure from missing data.
            StockQuote(code = originalCode)
        }
    }

    /**
     * Uses JSON key names, not positions, so the market-specific index layouts below do not apply
     * here. Only six fields are filled; all others keep StockQuote's defaults.
     */
    fun parseAppStockShow(item: JSONObject, originalCode: String): StockQuote {
        // The try wraps construction of the quote so that any exception falls back to a code-only
        // quote, matching parse.
        return try {
            // code prefers the item's own "code" value and uses originalCode only when that key is
            // absent. The other five fields fall back to empty strings.
            StockQuote(
                code = item.optString("code", originalCode),
                name = item.optString("name", ""),
                stockType = item.optString("type", ""),
                latestPrice = item.optString("zxj", ""),
                changeAmount = item.optString("zd", ""),
                changePercent = item.optString("zdf", "")
            )
        } catch (e: Exception) {
            // Same fallback shape as parse, so both entry points give a code-bearing quote on
            // failure.
            StockQuote(code = originalCode)
        }
    }

    /** 沪深京等标准字段映射。 @param prefix 原始代码前 2 位（小写），仅 sh/sz/bj 读取类型字段 */
    private fun parseStandard(infoArray: JSONArray, originalCode: String, prefix: String): StockQuote {
        // Only sh, sz and bj read the category at index 61. Any other prefix routed here gets an
        // empty stockType, and that empty value also turns off the premium-rate read below.
        val category = when (prefix) {
            "bj", "sh", "sz" -> infoArray.optString(61, "") ?: ""
            else -> ""
        }
        // 溢价率仅对 ETF 读取
        val premiumRate = if (category.isNotEmpty() && TipsStockTypeUtil.isETF(category)) {
            // Index 77 is read only when the category is non-empty and TipsStockTypeUtil.isETF
            // accepts it; otherwise the premium rate stays empty. For example, prefix "sz" with an
            // ETF category reads index 77, while an unlisted prefix never does.
            infoArray.optString(77, "") ?: ""
        } else {
            ""
        }

        // Each value falls back to an empty string, and the elvis also turns a null result into
        // one. So every field here is a non-null string, and a short array gives blanks rather
        // than an error. Note that amount comes from index 57, whereas parseUsUk and parseHk read
        // amount from 37.
        return StockQuote(
            code = originalCode,
            name = infoArray.optString(1, "") ?: "",
            stockType = category,
            latestPrice = infoArray.optString(3, "") ?: "",
            yesterdayClose = infoArray.optString(4, "") ?: "",
            openPrice = infoArray.optString(5, "") ?: "",
            changeAmount = infoArray.optString(31, "") ?: "",
            changePercent = infoArray.optString(32, "") ?: "",
            highestPrice = infoArray.optString(33, "") ?: "",
            lowestPrice = infoArray.optString(34, "") ?: "",
            volume = infoArray.optString(36, "") ?: "",
            amount = infoArray.optString(57, "") ?: "",
            turnoverRate = infoArray.optString(38, "") ?: "",
            peRatio = infoArray.optString(39, "") ?: "",
            tradeState = infoArray.optString(40, "") ?: "",
            swingDay = infoArray.optString(43, "") ?: "",
            circulationMC = infoArray.optString(44, "") ?: "",
            totalMC = infoArray.optString(45, "") ?: "",
            pbRatio = infoArray.optString(46, "") ?: "",
            limitUpPrice = infoArray.optString(47, "") ?: "",
            limitDownPrice = infoArray.optString(48, "") ?: "",
            volumeRatio = infoArray.optString(49, "") ?: "",
            avgPrice = infoArray.optString(51, "") ?: "",
            dynamicPE = infoArray.optString(52, "") ?: "",
            staticPE = infoArray.optString(53, "") ?: "",
            betaCoefficient = infoArray.optString(56, "") ?: "",
            yearHigh = infoArray.optString(67, "") ?: "",
            yearLow = infoArray.optString(68, "") ?: "",
            sinceYear = infoArray.optString(62, "") ?: "",
            fiveDay = infoArray.optString(63, "") ?: "",
            twentyDay = infoArray.optString(70, "") ?: "",
            totalEquity = infoArray.optString(73, "") ?: "",
            tradableEquity = infoArray.optString(72, "") ?: "",
            dividendYield = infoArray.optString(64, "") ?: "",
            premiumRate = premiumRate,
            currency = infoArray.optString(82, "") ?: "",
            timestamp = infoArray.optString(30, "") ?: "",
            panHouState = infoArray.optString(60, "") ?: "",
            thousandLevelPrice = infoArray.optString(85, "") ?: "",
            thousandLevelVol = infoArray.optString(86, "") ?: "",
            weibi = infoArray.optString(74, "") ?: ""
        )
    }

    /** us/uk/ft 字段映射 */
    private fun parseUsUk(infoArray: JSONArray, originalCode: String): StockQuote {
        // In this layout, stockType comes from index 56 and currency from 35. Limit-up, limit-down
        // and premium rate are always empty. Only this mapper fills dividends together with
        // dilutedMC, dilutedShareCapital and profitPerOne.
        return StockQuote(
            code = originalCode,
            name = infoArray.optString(1, "") ?: "",
            stockType = infoArray.optString(56, "") ?: "",
            latestPrice = infoArray.optString(3, "") ?: "",
            yesterdayClose = infoArray.optString(4, "") ?: "",
            openPrice = infoArray.optString(5, "") ?: "",
            changeAmount = infoArray.optString(31, "") ?: "",
            changePercent = infoArray.optString(32, "") ?: "",
            highestPrice = infoArray.optString(33, "") ?: "",
            lowestPrice = infoArray.optString(34, "") ?: "",
            volume = infoArray.optString(36, "") ?: "",
            amount = infoArray.optString(37, "") ?: "",
            turnoverRate = infoArray.optString(38, "") ?: "",
            peRatio = infoArray.optString(39, "") ?: "",
            tradeState = infoArray.optString(40, "") ?: "",
            swingDay = infoArray.optString(43, "") ?: "",
            circulationMC = infoArray.optString(44, "") ?: "",
            totalMC = infoArray.optString(45, "") ?: "",
            pbRatio = infoArray.optString(51, "") ?: "",
            limitUpPrice = "",
            limitDownPrice = "",
            volumeRatio = infoArray.optString(64, "") ?: "",
            avgPrice = infoArray.optString(67, "") ?: "",
            dynamicPE = infoArray.optString(65, "") ?: "",
            yearHigh = infoArray.optString(48, "") ?: "",
            yearLow = infoArray.optString(49, "") ?: "",
            sinceYear = infoArray.optString(54, "") ?: "",
            fiveDay = infoArray.optString(55, "") ?: "",
            twentyDay = infoArray.optString(60, "") ?: "",
            totalEquity = infoArray.optString(62, "") ?: "",
            tradableEquity = infoArray.optString(63, "") ?: "",
            dividendYield = infoArray.optString(52, "") ?: "",
            dividends = infoArray.optString(66, "") ?: "",
            dilutedMC = infoArray.optString(68, "") ?: "",
            dilutedShareCapital = infoArray.optString(69, "") ?: "",
            premiumRate = "",
            currency = infoArray.optString(35, "") ?: "",
            timestamp = infoArray.optString(30, "") ?: "",
            profitPerOne = infoArray.optString(47, "") ?: "",
            staticPE = infoArray.optString(41, "") ?: ""
        )
    }

    /** 港股字段映射 */
    private fun parseHk(infoArray: JSONArray, originalCode: String): StockQuote {
        // In this layout limitUp, limitDown and premiumRate are always empty, and turnoverRate
        // comes from index 59 rather than 38.
        return StockQuote(
            code = originalCode,
            name = infoArray.optString(1, "") ?: "",
            stockType = infoArray.optString(63, "") ?: "",
            latestPrice = infoArray.optString(3, "") ?: "",
            yesterdayClose = infoArray.optString(4, "") ?: "",
            openPrice = infoArray.optString(5, "") ?: "",
            changeAmount = infoArray.optString(31, "") ?: "",
            changePercent = infoArray.optString(32, "") ?: "",
            highestPrice = infoArray.optString(33, "") ?: "",
            lowestPrice = infoArray.optString(34, "") ?: "",
            prevMinutePrice = infoArray.optString(35, "") ?: "",
            volume = infoArray.optString(36, "") ?: "",
            amount = infoArray.optString(37, "") ?: "",
            turnoverRate = infoArray.optString(59, "") ?: "",
            peRatio = infoArray.optString(39, "") ?: "",
            tradeState = infoArray.optString(40, "") ?: "",
            swingDay = infoArray.optString(43, "") ?: "",
            circulationMC = infoArray.optString(44, "") ?: "",
            totalMC = infoArray.optString(45, "") ?: "",
            pbRatio = infoArray.optString(58, "") ?: "",
            limitUpPrice = "",
            limitDownPrice = "",
            volumeRatio = infoArray.optString(50, "") ?: "",
            avgPrice = infoArray.optString(73, "") ?: "",
            dynamicPE = infoArray.optString(71, "") ?: "",
            peTTM = infoArray.optString(57, "") ?: "",
            yearHigh = infoArray.optString(48, "") ?: "",
            yearLow = infoArray.optString(49, "") ?: "",
            sinceYear = infoArray.optString(61, "") ?: "",
            fiveDay = infoArray.optString(62, "") ?: "",
            twentyDay = infoArray.optString(67, "") ?: "",
            totalEquity = infoArray.optString(69, "") ?: "",
            tradableEquity = infoArray.optString(70, "") ?: "",
            dividends = infoArray.optString(72, "") ?: "",
            premiumRate = "",
            currency = infoArray.optString(75, "") ?: "",
            timestamp = infoArray.optString(30, "") ?: "",
            stockCountPerShou = infoArray.optString(60, "") ?: "",
            weekRate = infoArray.optString(47, "") ?: "",
            weibi = infoArray.optString(51, "") ?: ""
        )
    }

    /** hd 字段映射 */
    private fun parseHd(infoArray: JSONArray, originalCode: String): StockQuote {
        // Only name, latest price, change amount and currency are filled; every other field keeps
        // StockQuote's defaults. Change amount comes from index 12 here, not 31 as in the fuller
        // layouts.
        return StockQuote(
            code = originalCode,
            name = infoArray.optString(1, "") ?: "",
            latestPrice = infoArray.optString(3, "") ?: "",
            changeAmount = infoArray.optString(12, "") ?: "",
            currency = infoArray.optString(81, "") ?: ""
        )
    }

    /** jj 字段映射 */
    private fun parseJj(infoArray: JSONArray, originalCode: String): StockQuote {
        // The change amount and change percent come from indices 5 and 6. In the fuller layouts
        // those positions would be read differently: 5 as open price, with change at 31 and 32.
        // Only five fields are set; the rest keep StockQuote's defaults.
        return StockQuote(
            code = originalCode,
            name = infoArray.optString(1, "") ?: "",
            latestPrice = infoArray.optString(3, "") ?: "",
            changeAmount = infoArray.optString(5, "") ?: "",
            changePercent = infoArray.optString(6, "") ?: ""
        )
    }
}
