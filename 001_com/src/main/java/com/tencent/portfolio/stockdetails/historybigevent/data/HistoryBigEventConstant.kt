/*
 * Holds constant strings and a size value used by the history big-event code.
 */
package com.tencent.portfolio.stockdetails.historybigevent.data

object HistoryBigEventConstant {
    const val REQUEST_SIZE = 100
    const val LAYOUT_HISTORY_BIGEVENT_VIEW = "layout_history_bigevent_view"
    const val STOCKCODE = "stockcode"
    const val RELAYOUT = "relayout"
}
