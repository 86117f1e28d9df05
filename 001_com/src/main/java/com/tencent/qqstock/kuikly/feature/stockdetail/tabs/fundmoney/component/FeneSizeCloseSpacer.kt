/*
 * Turns a div into a spacer by applying FeneSizeCloseSpacerAttr; each close row makes a new
 * instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

internal class FeneSizeCloseSpacer : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(FeneSizeCloseSpacerAttr)
    }
}
