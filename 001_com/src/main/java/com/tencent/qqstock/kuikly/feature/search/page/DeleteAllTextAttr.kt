/*
 * Styles the delete-all label with fixed text, the theme's heavyGray colour and a 14 size scaled
 * by scaleLimitedGear3, centred on its cross axis.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class DeleteAllTextAttr(private val page: CSearchPage) : Function1<TextAttr, Unit> by ({
        it.text("全部删除")
        it.color(page.theme.heavyGray)
        it.fontSize(page.scaleLimitedGear3(14f))
        it.alignSelfCenter()
    })
