/*
 * Writes the result of a valuation request into either the PB or the PE fields of the page, chosen
 * by type. Exactly "pb" selects PB, and any other string selects PE. The data is used as a
 * PbPeResponse or decoded from the JSON text, ignoring unknown keys. page.parseHistSeq turns its
 * histSeq and boardStat into chart points, and these replace the matching board stat and chart
 * list. Cancelled callbacks return early and destroyed pages are not written. The empty state is
 * refreshed afterwards, and also after a thrown error while the page lives.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.PbPeResponse

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 估值指标(PB/PE)请求回调：按 type 写入对应的板块统计与图表数据，并刷新空状态。
 *
 * type: "pb" 写入 PB 数据，其余写入 PE 数据
 */
class PbPeCallback(
    private val handler: RequestHandler,
    private val page: QSStockDetailPlateHighlightsTabPage,
    private val type: String,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, eMsg: String) {
        if (handler.cancelCallback) return
        try {
            when (val bean: Any = data) {
                is PbPeResponse -> {
                    if (page.isDestroyed) return
                    if (success) {
                        val boardStat = bean.boardStat
                        // The sequence is built before the type check, so parsing is the same for
                        // PB and PE.
                        val sequence = page.parseHistSeq(bean.histSeq, boardStat)
                        // The comparison is case-sensitive, so "PB" would write the PE fields.
                        if (type == "pb") {
                            page.pbBoardStat = boardStat
                            // Clear then addAll replaces the chart data instead of appending to
                            // it.
                            page.pbChartData.clear()
                            page.pbChartData.addAll(sequence)
                        } else {
                            page.peBoardStat = boardStat
                            page.peChartData.clear()
                            page.peChartData.addAll(sequence)
                        }
                    }
                }
                else -> {
                    val json = Json { ignoreUnknownKeys = true }
                    val result = json.decodeFromString<PbPeResponse>(data.toString())
                    if (page.isDestroyed) return
                    if (success && result != null) {
                        val boardStat = result.boardStat
                        val sequence = page.parseHistSeq(result.histSeq, boardStat)
                        if (type == "pb") {
                            page.pbBoardStat = boardStat
                            page.pbChartData.clear()
                            page.pbChartData.addAll(sequence)
                        } else {
                            page.peBoardStat = boardStat
                            page.peChartData.clear()
                            page.peChartData.addAll(sequence)
                        }
                    }
                }
            }
            page.updateEmptyState()
        } catch (t: Throwable) {
            t.toString()
            if (!page.isDestroyed) page.updateEmptyState()
        }
    }
}
