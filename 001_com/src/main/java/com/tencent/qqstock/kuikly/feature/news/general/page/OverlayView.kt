/*
 * Applies OverlayAttr to a div; it adds no children or events.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.DivView

internal object OverlayView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OverlayAttr)
    }
}
