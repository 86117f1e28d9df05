/*
 * Styles the unsupported-instrument message in light gray with a 14f font size scaled by gear. The
 * embedded newline splits the message across two lines.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

class UnsupportedTextAttr(val page: CSearchPage) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.text("暂不支持该交易品种，\n详询请联系您的服务券商")
        it.color(page.theme.lightGray)
        it.fontSize(page.scaleWithGear3(14f))
    }
}
