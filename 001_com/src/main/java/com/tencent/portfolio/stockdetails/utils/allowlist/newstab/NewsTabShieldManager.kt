/*
 * Uses the allow-list base class for a list under the key black_list. It supplies that key, its
 * own local file name and a URL chosen by the test-environment flag.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist.newstab

import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.stockdetails.utils.allowlist.BaseAllowListManager

/**
 * 个股页 - 资讯情绪tab 展示过滤列表
 */
object NewsTabShieldManager: BaseAllowListManager() {
    override fun getKeyList(): Array<String> {
        return arrayOf("black_list")
    }

    override fun localFileName(): String {
        return "news_tab_blacklist"
    }

    /**
     * The host comes from DomainManager on each call, so the same build picks the test or live
     * file.
     */
    override fun getAllowListUrl(): String {
        return if (DomainManager.INSTANCE.isTestEnvironment()) {
            "http://dev-bucket.example/news/tab/blacklist.json"
        } else {
            "https://files.example/news/tab/blacklist.json"
        }
    }

}
