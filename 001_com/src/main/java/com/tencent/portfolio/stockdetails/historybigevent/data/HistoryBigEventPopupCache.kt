/*
 * Holds one process-wide flag, false until set, that callers use to track whether a popup is
 * showing.
 */
package com.tencent.portfolio.stockdetails.historybigevent.data

object HistoryBigEventPopupCache {
    private var popupShowing = false

    @JvmStatic
    fun popupShowing() = popupShowing

    @JvmStatic
    fun setPopupShowing(showing: Boolean) {
        popupShowing = showing
    }
}
