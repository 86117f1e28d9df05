/*
 * Configures a div as a spacer by applying the shared 8-unit height attribute.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView

object CSearchFundSpacerView: (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(CSearchFundSpacerAttr)
    }
}
