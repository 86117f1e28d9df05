/*
 * Gives BaseAllowListManager the settings for one list: a key, a local file name and a URL that
 * depends on the test-environment flag.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist.tpluszero

import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.stockdetails.utils.allowlist.BaseAllowListManager

/**
 * 个股页 - 基金t+0的展示的允许列表
 */
object TPlusZeroFundAllowListManager: BaseAllowListManager() {

    /**
     * This key string is the same as CfgTabWhiteListManager's first key, but this object returns
     * its own file name and URL.
     */
    override fun getKeyList(): Array<String> {
        return arrayOf("allow_list")
    }

    override fun localFileName(): String {
        return "tpluszero_allowlist_config"
    }

    override fun getAllowListUrl(): String {
        return if (DomainManager.INSTANCE.isTestEnvironment()) {
            "http://dev-bucket.example/controller/innerFund_kzz_t0.json"
        } else {
            "https://files.example/controller/innerFund_kzz_t0.json"
        }
    }

}
