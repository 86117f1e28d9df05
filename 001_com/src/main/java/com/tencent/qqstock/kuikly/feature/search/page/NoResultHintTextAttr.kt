/*
 * Styles the no-result hint text in light gray with a 14f font size scaled by gear.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

class NoResultHintTextAttr(val page: CSearchPage) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        // The trailing space keeps the hint apart from the ask-Yuanbao text added after it.
        it.text("没有想要结果？试试 ")
        it.color(page.theme.lightGray)
        it.fontSize(page.scaleWithGear3(14f))
    }
}
