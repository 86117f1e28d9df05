/*
 * Styles the done label with fixed text, cross-axis centring, the theme's heavyGray colour and a
 * 14 size scaled by scaleLimitedGear3, the same colour and size as DeleteAllTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class DoneTextAttr(private val page: CSearchPage) : Function1<TextAttr, Unit> by ({
        it.text("完成")
        it.alignSelfCenter()
        it.color(page.theme.heavyGray)
        it.fontSize(page.scaleLimitedGear3(14f))
    })
