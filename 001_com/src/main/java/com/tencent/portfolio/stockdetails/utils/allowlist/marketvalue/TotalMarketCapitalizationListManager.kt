/*
 * Gives BaseAllowListManagerV2 one key, a local file name and a URL whose host is picked by
 * DomainManager's test-environment check.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist.marketvalue

import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.stockdetails.utils.allowlist.BaseAllowListManagerV2

object TotalMarketCapitalizationListManager: BaseAllowListManagerV2() {
    //有总市值的股票
    const val HAS_TOTAL_MARKET_CAP_KEY = "ah"

    override fun getKeyList(): Array<String> {
        return arrayOf(HAS_TOTAL_MARKET_CAP_KEY)
    }

    override fun localFileName(): String {
        return "ah_has_total_market_cap_code_list"
    }

    override fun getAllowListUrl(): String {
        return if (DomainManager.INSTANCE.isTestEnvironment()) {
            "https://test-proxy.example/stockdata/code_ah.json"
        } else {
            "https://proxy.example/stockdata/code_ah.json"
        }
    }


}
