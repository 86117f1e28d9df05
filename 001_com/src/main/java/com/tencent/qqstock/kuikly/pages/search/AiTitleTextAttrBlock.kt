/*
 * Styles the title as a fixed bold label in heavyGray. Its 15f size passes through
 * scaleLimitedGear3, the same as the question text.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiTitleTextAttrBlock(private val page: CSearchPage) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.text("AI 搜索")
        it.fontSize(page.scaleLimitedGear3(15f))
        it.color(page.theme.heavyGray)
        it.fontWeightBold()
    }
}
