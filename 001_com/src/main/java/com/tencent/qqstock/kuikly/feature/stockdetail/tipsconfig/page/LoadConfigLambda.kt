/*
 * Handles a config load response: on success it applies and caches the data, reloads quotes and
 * marks the page ready, while a failed silent load leaves the page state untouched.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsConfigData
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsPageStatus

/**
 * 加载配置请求闭包
 */
internal class LoadConfigLambda(
    private val page: QSStockDetailTipsConfigPage,
    private val silent: Boolean
) : (TipsConfigData?, Boolean) -> Unit {
    override fun invoke(data: TipsConfigData?, success: Boolean) {
        // The loading flag is cleared even after destroy, so every path through this callback
        // resets it.
        if (page.isDestroyed) {
            page.isLoadingConfig = false
            return
        }

        if (success && data != null) {
            page.applyConfigData(data)
            page.cacheConfig = data
            page.updateConfigChanged()
            // Quote load failures raise an alert only for non-silent loads.
            page.loadQTQuote(showFailAlert = !silent)
            page.pageStatus = TipsPageStatus.READY
            page.updateCanSave()
        } else if (!silent) {
            page.pageStatus = TipsPageStatus.LOAD_FAILED
            page.showRetryDialog("设置加载失败！")
        }

        page.isLoadingConfig = false
    }
}
