/*
 * Configures the constituent-tab allow lists through BaseAllowListManagerV2. It supplies three
 * keys, a local file name and a download URL, and the URL's host depends on whether DomainManager
 * reports a test environment.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist.cfgtab

import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.stockdetails.utils.allowlist.BaseAllowListManagerV2

/**
 * 成份股tab 数据配置
 *      对应keyList， 有三套不同的数据
 *      1. 对应 key为 "allow_list"
 *      2. 对应 key为 "allow_list_v2"
 *      3. 对应 key为 "allow_list_v3"
 */
object CfgTabWhiteListManager: BaseAllowListManagerV2() {
    /**
     * These are public constants so callers can name the list they want, and each one matches an
     * entry that getKeyList returns.
     */
    const val KEY_ZS_CFG_TAB_CODE_LIST = "allow_list"
    const val KEY_HK_ZS_NORTH_SOUTH_TAB_CODE_LIST = "allow_list_v2"
    const val KEY_HK_ZS_CFG_ALL_HS_CODE_LIST = "allow_list_v3"



    override fun getKeyList(): Array<String> {
        return arrayOf(KEY_ZS_CFG_TAB_CODE_LIST, KEY_HK_ZS_NORTH_SOUTH_TAB_CODE_LIST, KEY_HK_ZS_CFG_ALL_HS_CODE_LIST)
    }

    override fun localFileName(): String {
        return "cfg_tab_whitelist"
    }

    override fun getAllowListUrl(): String {
        return if (DomainManager.INSTANCE.isTestEnvironment()) {
            "http://test-bucket.example/tab/constituent_stock.json"
        } else {
            "https://files.example/tab/constituent_stock.json"
        }
    }
}
