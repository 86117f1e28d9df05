/*
 * Stateless view setup whose only attributes come from OverlayAttr.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivView

/**
 * 遮罩层视图定义。
 */
object OverlayView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OverlayAttr)
    }
}
