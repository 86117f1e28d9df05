/*
 * Builds the bag's inner layer by applying absolute-position attributes, then adding the bag
 * image, and then the logo container as the last child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class RedbagAnimatedContent(private val redbag: Redbag) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RedbagAnimatedContentAttr(redbag))
        view.addImage(RedbagAnimatedImage(redbag))
        view.View(LogoContainer)
    }
}
