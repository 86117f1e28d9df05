/*
 * Styles the connector text in light gray with a 14f font size scaled by gear. The spaces around
 * it pad it from the texts beside it.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

class OrTextAttr(val page: CSearchPage) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.text(" 或 ")
        it.color(page.theme.lightGray)
        it.fontSize(page.scaleWithGear3(14f))
    }
}
