/*
 * Turns a plain div into a spacer by applying the shared spacer attribute object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

internal object FeneSizeAxisSpacer : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(FeneSizeAxisSpacerAttr)
    }
}
