/*
 * Sends boss report events that carry the manager's reportInfo, and keeps an in-memory set of
 * stock codes already reported.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean

object RedEnvelopReporter {
    var reportedStocks: HashSet<String> = HashSet<String>()

    /**
     * The bean argument is unused; only the key and RedEnvelopeManager.reportInfo are sent.
     */
    fun reportEvent(key: String, bean: RedPocketBean?) {
        MDMG.getBossReportComponent().reportEvent(key, "report_info", RedEnvelopeManager.reportInfo)
    }

    /**
     * Exact, case-sensitive match on the code as it was stored.
     */
    fun isReportStock(stockCode: String): Boolean {
        return reportedStocks.contains(stockCode)
    }

    fun setReportStock(stockCode: String) {
        reportedStocks.add(stockCode)
    }
}
