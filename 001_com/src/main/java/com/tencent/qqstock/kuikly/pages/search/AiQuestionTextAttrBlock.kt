/*
 * Styles the question text to show aiCurQuestion, or an empty string when it is null, in one line
 * at a scaled 15f size. It fills the box width and is centered on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiQuestionTextAttrBlock(private val page: CSearchPage) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        it.flex(1f)
        it.text(page.aiCurQuestion ?: "")
        it.fontSize(page.scaleLimitedGear3(15f))
        it.color(page.theme.lightGray)
        it.lines(1)
    }
}
