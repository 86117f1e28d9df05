/*
 * Fetches stock quotes over HTTP through the inherited acquireModule and passes the parsed
 * StockQuote results to caller callbacks. Codes are first screened by isValidCode, then
 * QuoteEndpoint builds the request and QuoteFieldParser turns the response into quotes. Each
 * public fetch returns a RequestHandler right away, and setting its cancelCallback before the
 * response arrives stops the callback from running. Batch fetches go either to the URL from
 * buildBatchUrl or, with preferBatchPost, to APPSTOCK_SHOW_URL, and both report success only when
 * at least one valid quote was parsed.
 */
package com.tencent.qqstock.kuikly.common.quote

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.model.QSStockType
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.common.quote.model.StockQuote
import kotlinx.datetime.Clock

class MarketQuoteService(ctx: IPager) : QSRequest(ctx) {

    companion object {
        private const val TAG = "MarketQuoteService"
    }

    /**
     * The callback gets (null, false) on an invalid code, a failed request or a parse exception,
     * and it is never called if handler.cancelCallback is set before the response arrives.
     */
    fun fetchQuote(
        code: String,
        timeoutSeconds: Int = 30,
        callback: (StockQuote?, Boolean) -> Unit
    ): RequestHandler {
        val handler = RequestHandler()
        // Rejection happens synchronously, so the callback runs before the handler is returned to
        // the caller.
        if (!isValidCode(code)) { KLog.d(TAG, "fetchQuote: invalid code=$code"); callback(null, false); return handler }
        val url = QuoteEndpoint.buildSingleUrl(code)
        KLog.d(TAG, "fetchQuote: url=$url")
        acquireModule.httpRequest(
            url, false, JSONObject(), null, null, timeoutSeconds
        ) { data, success, errorMsg ->
            if (!handler.cancelCallback) {
                if (success) {
                    try {
                        // The whole response is parsed against the caller's code, just as the
                        // batch path parses the same response once per code.
                        val quote = QuoteFieldParser.parse(data, code)
                        KLog.d(TAG, "fetchQuote: parsed code=$code, price=${quote.latestPrice}, percent=${quote.changePercent}")
                        // The flag is quote.isValid, so a parsed but invalid quote arrives as
                        // non-null with false.
                        callback(quote, quote.isValid)
                    } catch (e: Exception) {
                        KLog.d(TAG, "fetchQuote: parse error, code=$code, ${e.message}")
                        callback(null, false)
                    }
                } else {
                    KLog.d(TAG, "fetchQuote: failed, code=$code, errorMsg=$errorMsg")
                    callback(null, false)
                }
            }
        }
        return handler
    }

    /**
     * The result map is keyed by the caller's original codes, not by the normalized forms sent in
     * the request.
     */
    fun fetchQuotes(
        codes: List<String>,
        preferBatchPost: Boolean = false,
        timeoutSeconds: Int = 30,
        callback: (Map<String, StockQuote>, Boolean) -> Unit
    ): RequestHandler {
        val handler = RequestHandler()
        // distinct keeps first occurrences in order, so ["sh600000", "hk00700", "sh600000"]
        // becomes two codes.
        val dedupeCodes = codes.distinct()
        if (dedupeCodes.isEmpty()) { callback(emptyMap(), false); return handler }
        val validCodes = dedupeCodes.filter { isValidCode(it) }
        // Codes that fail isValidCode are silently dropped, and only when none remain does the
        // callback fire synchronously with (emptyMap, false).
        if (validCodes.isEmpty()) { callback(emptyMap(), false); return handler }
        if (preferBatchPost) { fetchQuotesByPost(validCodes, timeoutSeconds, handler, callback) }
        else { fetchQuotesBySqt(validCodes, timeoutSeconds, handler, callback) }
        return handler
    }

    private fun fetchQuotesBySqt(
        codes: List<String>, timeoutSeconds: Int, handler: RequestHandler,
        callback: (Map<String, StockQuote>, Boolean) -> Unit
    ) {
        val url = QuoteEndpoint.buildBatchUrl(codes)
        KLog.d(TAG, "fetchQuotesBySqt: url=$url, count=${codes.size}")
        acquireModule.httpRequest(
            url, false, JSONObject(), null, null, timeoutSeconds
        ) { data, success, errorMsg ->
            if (!handler.cancelCallback) {
                if (success) {
                    try {
                        // linkedMapOf keeps the entries in the order of codes.
                        val result = linkedMapOf<String, StockQuote>()
                        for (code in codes) {
                            try {
                                val quote = QuoteFieldParser.parse(data, code)
                                // A parse exception or an invalid quote only leaves that code out,
                                // so three codes with one bad code give a two-entry map.
                                if (quote.isValid) result[code] = quote
                            } catch (e: Exception) {
                                KLog.d(TAG, "fetchQuotesBySqt: parse error for $code: ${e.message}")
                            }
                        }
                        KLog.d(TAG, "fetchQuotesBySqt: parsed ${result.size}/${codes.size}")
                        // The flag is true when at least one code parsed validly, even if others
                        // are missing.
                        callback(result, result.isNotEmpty())
                    } catch (e: Exception) {
                        KLog.d(TAG, "fetchQuotesBySqt: batch parse error: ${e.message}")
                        callback(emptyMap(), false)
                    }
                } else {
                    KLog.d(TAG, "fetchQuotesBySqt: failed, errorMsg=$errorMsg")
                    callback(emptyMap(), false)
                }
            }
        }
    }

    private fun fetchQuotesByPost(
        codes: List<String>, timeoutSeconds: Int, handler: RequestHandler,
        callback: (Map<String, StockQuote>, Boolean) -> Unit
    ) {
        // Maps the lowercased normalized code from the response back to the caller's code
        val codeLookup = codes.associateBy {
            // associateBy keeps the last code for each key, so with "us.AAPL" and "usAAPL" both
            // mapping to "usaapl", the later one wins.
            QuoteEndpoint.normalizeForPost(it).lowercase()
        }
        // The "r" parameter is taken from the current epoch time, so it changes from call to call.
        val dayMs = Clock.System.now().toEpochMilliseconds()
        val params = JSONObject().apply {
            put("appn", "3G"); put("stktype", "qq"); put("grpid", 0)
            put("format", "json"); put("r", dayMs.toInt() % 100000)
            put("isdelay", 0); put("isHdDelay", 0); put("addprice", 0)
        }
        val postData = JSONObject().apply {
            // Codes are normalized and joined with pipes, so ["us.AAPL", "sh600000"] becomes
            // "usAAPL|sh600000".
            put("code", codes.joinToString("|") { QuoteEndpoint.normalizeForPost(it) })
        }
        KLog.d(TAG, "fetchQuotesByPost: count=${codes.size}")
        acquireModule.httpRequest(
            QuoteEndpoint.APPSTOCK_SHOW_URL,
            true, params, postData, null, timeoutSeconds
        ) { data, success, errorMsg ->
            if (!handler.cancelCallback) {
                if (success) {
                    try {
                        // A missing code field defaults to -1, so it is treated as a failure like
                        // any nonzero code.
                        val code = data.optInt("code", -1)
                        if (code == 0) {
                            val list = data.optJSONObject("data")?.optJSONArray("list")
                            val result = linkedMapOf<String, StockQuote>()
                            if (list != null && list.length() > 0) {
                                for (i in 0 until list.length()) {
                                    try {
                                        // Entries that are not objects are skipped without
                                        // stopping the loop.
                                        val item = list.optJSONObject(i) ?: continue
                                        val quote = QuoteFieldParser.parseAppStockShow(item, item.optString("code", ""))
                                        // Items are matched case-insensitively on the normalized
                                        // code, and items that were not requested are dropped.
                                        // Each stored quote is copied with the caller's original
                                        // code.
                                        val originalCode = codeLookup[quote.code.lowercase()]
                                        if (originalCode != null) result[originalCode] = quote.copy(code = originalCode)
                                    } catch (e: Exception) {
                                        KLog.d(TAG, "fetchQuotesByPost: item parse error at $i: ${e.message}")
                                    }
                                }
                            }
                            KLog.d(TAG, "fetchQuotesByPost: parsed ${result.size}/${codes.size}")
                            callback(result, result.isNotEmpty())
                        } else {
                            callback(emptyMap(), false)
                        }
                    } catch (e: Exception) {
                        KLog.d(TAG, "fetchQuotesByPost: parse error: ${e.message}")
                        callback(emptyMap(), false)
                    }
                } else {
                    KLog.d(TAG, "fetchQuotesByPost: failed, errorMsg=$errorMsg")
                    callback(emptyMap(), false)
                }
            }
        }
    }

    /**
     * Any code whose first two letters match a listed prefix, ignoring case, is accepted, so
     * "HK00700" passes through "hk". A code shorter than two characters always fails.
     */
    private fun isValidCode(code: String): Boolean {
        if (code.length < 2) return false
        val prefix = code.take(2).lowercase()
        if (prefix in setOf(
                "sh", "sz", "bj", "nq", "hk", "us", "uk", "ft", "fu",
                "hd", "sp", "jj", "fx", "wh", "pt", "cs"
            )
        ) return true
        // Otherwise the code is valid only if QSStockType gives a non-null token.
        return QSStockType(code).token != null
    }
}
