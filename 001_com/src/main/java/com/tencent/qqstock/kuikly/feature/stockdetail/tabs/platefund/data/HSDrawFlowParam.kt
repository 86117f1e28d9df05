/*
 * Bundles the query fields for a fund-flow request and flattens them into a string map, and the
 * companion holds the server base and request path.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

data class HSDrawFlowParam(
    val code: String = "",
    val type: String = "todayFundTrend,todayFundFlow,historyFundFlow",
    val stockType: String = "BK"
) {
    fun toParamMap(): Map<String, String> = mapOf(
        "code" to code,
        "type" to type,
        "stockType" to stockType
    )
    
    companion object {
        const val SERVER_URL = "https://api.example"
        const val PATH = "/cgi/cgi-bin/fundflow/hsfundtab"
    }
}
