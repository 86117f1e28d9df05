/*
 * Reads and writes the price-alert settings for one security, and fetches the quote the settings
 * screen shows. loadConfig sends a GET and turns the server's positional row arrays into a
 * TipsConfigData through parseConfigData. saveConfig flattens a SaveTipsConfigParams into the
 * query of another GET. Both HTTP calls go through the inherited acquireModule.httpRequest, send
 * the same headers and carry a time-based "r" value. Results come back only through callbacks, and
 * decode errors are caught and reported as failure.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.common.quote.createMarketQuoteService
import com.tencent.qqstock.kuikly.common.util.TipsStockTypeUtil
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

/**
 * ctx is passed to QSRequest and also kept to create the quote service in loadQTQuote.
 */
internal class TipsConfigApi(
    private val ctx: IPager
) : QSRequest(ctx) {

    /**
     * Both endpoints are built from the one host constant, so changing it moves both.
     */
    companion object {
        private const val TIPS_HOST = "https://proxy.stocktips.example/ifzqfinance"
        private const val LOAD_CONFIG_URL = "$TIPS_HOST/other/tips/getall/query"
        private const val SAVE_CONFIG_URL = "$TIPS_HOST/other/tips/modall/mod"
    }

    fun loadConfig(stockCode: String, isFund: Boolean, callback: (TipsConfigData?, Boolean) -> Unit) {
        val requestBody = JSONObject()
        requestBody.put("code", stockCode)
        // "isfund" is sent only for funds and is left out for other securities.
        if (isFund) {
            requestBody.put("isfund", 1)
        }
        requestBody.put("r", randomCacheBuster())

        val requestReference = RequestHandler()
        acquireModule.httpRequest(
            url = LOAD_CONFIG_URL,
            isPost = false,
            query = requestBody,
            body = null,
            headers = JSONObject().apply {
                // saveConfig sends this same header pair, so the two should be changed together.
                put("referer", "http://watchlist.stocktips.example")
                put("user-agent", "axios")
            }
        ) { response, success, _ ->
            if (requestReference.cancelCallback) {
                return@httpRequest
            }
            try {
                // The parser skips unknown keys, so extra server fields don't break decoding. Any
                // other mismatch lands in the catch and gives (null, false).
                val responseObj = Json { ignoreUnknownKeys = true }.decodeFromString(
                    TipsConfigResponse.serializer(),
                    response.toString()
                )
                // Transport success alone isn't enough. A response with a non-zero code also
                // yields (null, false).
                if (success && responseObj.code == 0) {
                    // Missing data still counts as success and yields defaults holding only the
                    // stock code.
                    val tipsData = parseConfigData(responseObj.data, stockCode)
                    callback(tipsData, true)
                } else {
                    callback(null, false)
                }
            } catch (t: Throwable) {
                t.toString()
                callback(null, false)
            }
        }
    }

    fun saveConfig(params: SaveTipsConfigParams, callback: (Int?, Boolean) -> Unit) {
        val requestBody = JSONObject()
        requestBody.put("code", params.stockCode)
        // Empty thresholds are sent as "0" rather than left out. For example, priceLow "" sends
        // low=0.
        requestBody.put("high", if (params.priceHigh.isNotEmpty()) params.priceHigh else "0")
        requestBody.put("low", if (params.priceLow.isNotEmpty()) params.priceLow else "0")
        requestBody.put("updown", if (params.percent.isNotEmpty()) params.percent else "0")
        // Funds send a single open/close action. Other securities send a type value built from the
        // notice and research switches.
        if (params.isFund) {
            requestBody.put("isfund", 1)
            requestBody.put("action", if (params.fundValueOpen) "open" else "close")
        } else {
            requestBody.put(
                "type",
                TipsStockTypeUtil.buildSaveTypeParam(
                    params.stockCode,
                    params.noticeOpen,
                    params.researchOpen
                )
            )
        }
        requestBody.put("r", randomCacheBuster())

        requestBody.put("limit", 1)

        // Premium bounds are sent only when filled, unlike the thresholds above.
        if (params.premiumHigh.isNotEmpty()) {
            requestBody.put("pdrhigh", params.premiumHigh)
        }
        if (params.premiumLow.isNotEmpty()) {
            requestBody.put("pdrlow", params.premiumLow)
        }

        val requestReference = RequestHandler()
        acquireModule.httpRequest(
            url = SAVE_CONFIG_URL,
            isPost = false,
            query = requestBody,
            body = null,
            headers = JSONObject().apply {
                put("referer", "http://watchlist.stocktips.example")
                put("user-agent", "axios")
            }
        ) { response, success, _ ->
            if (requestReference.cancelCallback) {
                return@httpRequest
            }
            try {
                val responseObj = Json { ignoreUnknownKeys = true }.decodeFromString(
                    SaveTipsConfigResponse.serializer(),
                    response.toString()
                )
                // On transport success the server code is passed through whatever its value, so
                // callers must check it themselves. Failure and decode errors both give -1.
                if (success) {
                    callback(responseObj.code, true)
                } else {
                    callback(-1, false)
                }
            } catch (t: Throwable) {
                t.toString()
                callback(-1, false)
            }
        }
    }

    /**
     * The callback gets latest price, change percent, premium rate, currency and validity in that
     * order. A failed or empty fetch gives four empty strings and false.
     */
    fun loadQTQuote(stockCode: String, callback: (String, String, String, String, Boolean) -> Unit) {
        val quoteService = ctx.createMarketQuoteService()
        quoteService.fetchQuote(stockCode) { quote, isSuccess ->
            if (isSuccess && quote != null) {
                callback(
                    quote.latestPrice,
                    quote.changePercent,
                    quote.premiumRate,
                    quote.currency,
                    quote.isValid
                )
            } else {
                callback("", "", "", "", false)
            }
        }
    }

    private fun parseConfigData(data: TipsConfigResponseData?, stockCode: String): TipsConfigData {
        if (data == null) {
            return TipsConfigData(stockID = stockCode)
        }

        var noticeActive = 0
        var researchActive = 0
        var fundActive = 0

        // A row shorter than two elements is ignored. Any row whose second element matches one of
        // the paired values sets its flag to 1; otherwise the flag stays 0.
        data.info?.forEach { entry ->
            if (entry.size > 1) {
                when (entry[1]) {
                    "2020", "2010" -> noticeActive = 1
                    "2021", "2011" -> researchActive = 1
                }
            }
        }

        data.fundjz?.forEach { entry ->
            if (entry.size > 1 && entry[1] == "3030") {
                fundActive = 1
            }
        }

        // Only the first row of each array is read. The price row takes precedence, and the
        // off-site fund row is used only when there is no price row.
        val priceData = data.price?.firstOrNull()
        val etfData = data.offsitefundjz?.firstOrNull()

        var priceHigh = ""
        var priceLow = ""
        var percent = ""
        var premiumHigh = ""
        var premiumLow = ""

        if (priceData != null) {
            // Missing positions become empty strings. For example, the row ["a","10","8"] gives
            // high "10", low "8", and empty percent and premiums.
            priceHigh = if (priceData.size > 1) priceData[1] else ""
            priceLow = if (priceData.size > 2) priceData[2] else ""
            percent = if (priceData.size > 3) priceData[3] else ""
            premiumHigh = if (priceData.size > 4) priceData[4] else ""
            premiumLow = if (priceData.size > 5) priceData[5] else ""
        } else if (etfData != null) {
            // The off-site fund entry, when it carries a status, replaces the fund status found above
            if (etfData.size > 1) {
                fundActive = if (etfData[1] == "3030") 1 else 0
            }
            // This row uses other positions: 2 for high, 3 for low and 6 for percent, and it has
            // no premium bounds. A row with only four elements leaves percent empty.
            priceHigh = if (etfData.size > 2) etfData[2] else ""
            priceLow = if (etfData.size > 3) etfData[3] else ""
            percent = if (etfData.size > 6) etfData[6] else ""
            premiumHigh = ""
            premiumLow = ""
        }

        return TipsConfigData(
            stockID = stockCode,
            priceHigh = priceHigh,
            priceLow = priceLow,
            percent = percent,
            premiumHigh = premiumHigh,
            premiumLow = premiumLow,
            notice = noticeActive,
            research = researchActive,
            fundValue = fundActive
        )
    }

    // Changing "r" parameter keeps responses from being served from a cache
    private fun randomCacheBuster(): Int {
        // The millisecond count is cut to Int and then reduced modulo 100000, so 1234567 gives
        // 34567. A wrapped negative Int gives a negative value down to -99999.
        return Clock.System.now().toEpochMilliseconds().toInt() % 100000
    }
}
