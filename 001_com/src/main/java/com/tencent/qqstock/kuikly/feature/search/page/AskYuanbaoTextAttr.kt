/*
 * Styles the ask-Yuanbao text with the theme's primary color and a 14f font size scaled by
 * scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

class AskYuanbaoTextAttr(val page: CSearchPage) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.text("问元宝")
        // Primary color sets this text apart from the light gray hint texts beside it.
        it.color(page.theme.primary)
        it.fontSize(page.scaleWithGear3(14f))
    }
}
