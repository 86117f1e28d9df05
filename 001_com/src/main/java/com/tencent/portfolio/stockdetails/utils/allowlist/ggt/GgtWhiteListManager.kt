/*
 * Gives BaseAllowListManager its settings for one list: the key ggt, a local file name, and a URL
 * that depends on the test-environment flag.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist.ggt

import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.stockdetails.utils.allowlist.BaseAllowListManager

//港股通 允许列表
object GgtWhiteListManager: BaseAllowListManager() {
    override fun getKeyList(): Array<String> {
        return arrayOf("ggt")
    }

    override fun localFileName(): String {
        return "ggt_white_list"
    }

    /**
     * The flag is read on every call and not stored, so test and production hosts can differ
     * between calls.
     */
    override fun getAllowListUrl(): String {
        return if (DomainManager.INSTANCE.isTestEnvironment()) {
            "http://203.0.113.10/stockdata/code_ggt.json"
        } else {
            "https://proxy.example/stockdata/code_ggt.json"
        }
    }


}
