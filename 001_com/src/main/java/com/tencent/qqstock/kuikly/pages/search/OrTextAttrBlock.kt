/*
 * Separator text in the theme's lightGray color at a size of 14 passed through scaleWithGear3,
 * matching the prompt style.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class OrTextAttrBlock(private val page: CSearchPage) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // Spaces on both sides keep the separator apart from the texts next to it.
        attr.text(" 或 ")
        attr.color(page.theme.lightGray)
        attr.fontSize(page.scaleWithGear3(14f))
    }
}
