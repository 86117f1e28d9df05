/*
 * Makes the delay-tips icon dismiss the tip when clicked: it clears the page flag and writes a
 * marker to global storage.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.module.TPStorageModule

internal class DelayTipsIconEvent(private val page: CStockDetailHKZSStockListDetailPage) : (TextEvent) -> Unit {

    override fun invoke(params: TextEvent) {
        params.click {
            page.showDelayTips = false
            val storage = page.acquireModule<TPStorageModule>("KuiklyStorageModule")
            // The value "1" is stored under page.showDelayTipsKey, so the dismissal is kept
            // outside the page's own state.
            storage.putGlobalItem(page.showDelayTipsKey, "1")
        }
    }
}
