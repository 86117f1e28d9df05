/*
 * Outer animated div: RedbagAnimatedAttr sets its size and its flag-driven transform, and one
 * RedbagAnimatedContent child holds the image and the logo.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RedbagAnimatedView(private val redbag: Redbag) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RedbagAnimatedAttr(redbag))
        view.View(RedbagAnimatedContent(redbag))
    }
}
