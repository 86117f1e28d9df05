/*
 * Builds the overlay div in order. LoadingOverlayAttr first sets its covering position, centering
 * and tint. An activity indicator is then added, and that centering places it in the middle of the
 * cover.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.DivView

internal class LoadingOverlayView(
    private val page: QSStockTipsSettingPage
): (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(LoadingOverlayAttr(
            page = this.page
        ))

        view.ActivityIndicator(LoadingIndicator())
    }
}
