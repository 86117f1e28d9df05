/*
 * Stateless object that applies OverlayAttr to a div, so every call styles the div in the same
 * way.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.general.page.OverlayAttr

internal object Overlay : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OverlayAttr)
    }
}
