/*
 * Builds the quote request URLs and rewrites caller codes into the forms sent to the sqt and
 * appstockshow endpoints.
 */
package com.tencent.qqstock.kuikly.common.quote

object QuoteEndpoint {
    const val SQT_QUOTE_URL = "https://sqt.gtimg.cn/utf8/q="
    const val APPSTOCK_SHOW_URL = "https://proxy.finance.qq.com/cgi/cgi-bin/appstockshow/query"

    /**
     * For example, "us.BRK.B.N" becomes "usBRK.B" and then "usBRK__B", because any remaining dots
     * turn into double underscores.
     */
    fun normalizeForQt(code: String): String = code
        .replace(Regex("^us\\.?"), "us")
        .replace(Regex("(\\.OQ|\\.N|\\.AM|\\.PS)$", RegexOption.IGNORE_CASE), "")
        .replace(".", "__")

    fun normalizeForPost(code: String): String = code.replace(Regex("^us\\.?"), "us")

    fun buildSingleUrl(code: String): String = "$SQT_QUOTE_URL${normalizeForQt(code)}?fmt=json"

    fun buildBatchUrl(codes: List<String>): String =
        "$SQT_QUOTE_URL${codes.joinToString(",") { normalizeForQt(it) }}?fmt=json"
}
