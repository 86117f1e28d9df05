/*
 * Sends broker-list click events to the analytics reporter. The trader ID is lowercased with
 * Locale.ROOT so the event key does not change with the device language.
 */
package com.tencent.portfolio.tradex.util

import com.tencent.portfolio.tradex.report.BossMDUtils

import java.util.Locale

object TradeHKBrokerReportUtil
{
    const val CLICK_BROKER_REPORT_SOURCE_TYPE_LIST = 0// 券商列表

    const val CLICK_BROKER_REPORT_SOURCE_TYPE_DIALOG = 1// 券商列表弹窗
    private var type: String? = null

    fun reportBrokerClick(traderID: String)
    {
        BossMDUtils.report("trade.hk.base.hk_broker_list_action_${traderID.lowercase(Locale.ROOT)}")
    }
}
