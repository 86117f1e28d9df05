/*
 * Styles the delete icon as a single glyph from the QQStockIcon font, sized 15 through
 * scaleLimitedGear3 and coloured with the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class DeleteIconAttr(private val page: CSearchPage) : Function1<TextAttr, Unit> by ({
        it.text("\ue61f")
        it.fontFamily("QQStockIcon")
        it.fontSize(page.scaleLimitedGear3(15f))
        it.color(page.theme.lightGray)
    })
