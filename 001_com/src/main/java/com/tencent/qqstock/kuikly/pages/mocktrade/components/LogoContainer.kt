/*
 * Fills a div with LogoContainerAttr, which sets nothing, and then adds exactly one image child
 * configured by LogoImage.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal object LogoContainer : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LogoContainerAttr)
        view.addImage(LogoImage)
    }
}
