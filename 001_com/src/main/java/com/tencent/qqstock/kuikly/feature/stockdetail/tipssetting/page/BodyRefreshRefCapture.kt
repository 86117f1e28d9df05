package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

/**
 * Stores the refresh view reference on the page.
 */
internal class BodyRefreshRefCapture(
    private val page: QSStockTipsSettingPage,
) : (ViewRef<RefreshView>) -> Unit {
    override fun invoke(ref: ViewRef<RefreshView>) {
        // Overwrites any earlier reference with the one for the current refresh view.
        page.refreshRef = ref
    }
}
