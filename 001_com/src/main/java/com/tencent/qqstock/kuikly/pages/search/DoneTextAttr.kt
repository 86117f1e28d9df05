/*
 * Styles the done label with fixed text, self-centered alignment, the theme's heavyGray color, and
 * a size derived from 14 through the page's scaleLimitedGear3.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class DoneTextAttr(private val page: CSearchPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("完成")
        attr.alignSelfCenter()
        attr.color(this.page.theme.heavyGray)
        attr.fontSize(this.page.scaleLimitedGear3(14f))
    }
}
