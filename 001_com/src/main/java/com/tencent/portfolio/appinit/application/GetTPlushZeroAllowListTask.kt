/*
 * A launch task that fills five stock allow or shield lists by calling each manager's
 * initAllowList in turn, reporting itself as one to run on the main thread and not to be waited
 * for.
 */
package com.tencent.portfolio.appinit.application

import com.tencent.portfolio.module.launchtask.task.Task
import com.tencent.portfolio.stockdetails.utils.allowlist.cfgtab.CfgTabWhiteListManager
import com.tencent.portfolio.stockdetails.utils.allowlist.ggt.GgtWhiteListManager
import com.tencent.portfolio.stockdetails.utils.allowlist.marketvalue.TotalMarketCapitalizationListManager
import com.tencent.portfolio.stockdetails.utils.allowlist.newstab.NewsTabShieldManager
import com.tencent.portfolio.stockdetails.utils.allowlist.tpluszero.TPlusZeroFundAllowListManager

class GetTPlushZeroAllowListTask : Task() {
    override fun run() {
        // The calls run one after another inside run(), so an exception from one manager skips
        // every manager after it.
        TPlusZeroFundAllowListManager.initAllowList()
        NewsTabShieldManager.initAllowList()
        CfgTabWhiteListManager.initAllowList()
        GgtWhiteListManager.initAllowList()
        TotalMarketCapitalizationListManager.initAllowList()
    }

    override fun needWait(): Boolean = false

    override fun runOnMainThread(): Boolean = true

    override fun taskTag(): String = "获取支持T+0标签的股票代码列表"
}
