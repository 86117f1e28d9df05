package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView

/**
 * Stateless overlay builder that applies only OverlayAttr.
 */
internal object Overlay : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OverlayAttr)
    }
}
