/*
 * Builds the clickable help icon. The DivView is styled by IconContainerAttr and wired to
 * IconEvent for clicks, and it holds one text child that IconText fills.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView

// 帮助图标 (可点击)

internal class IconContainer(private val ctx: USBriefShortSellingView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(IconContainerAttr(ctx))
        view.event(IconEvent(ctx))
        view.addText {
            IconText(ctx).invoke(this)
        }
    }
}
