/*
 * Applies DepthPerformanceDivAttr to a div when it is created.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

object DepthPerformanceDivInit : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DepthPerformanceDivAttr)
    }
}
