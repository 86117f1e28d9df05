/*
 * Styles the row that holds the AI input box, with 15f side padding and a bottom padding on the
 * content layer color.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/** AI输入视图 */
internal class AiInputRowAttrBlock(private val page: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        // The extra 12f matches paddingBottom, so the scaled 30f is left above the padding. For
        // example, if scaling returns 30f, the row is 42f tall.
        it.height(page.scaleLimitedGear3(30f) + 12f)
        it.paddingLeft(15f)
        it.paddingRight(15f)
        it.paddingBottom(12f)
        it.flexDirectionRow()
        it.backgroundColor(page.theme.contentLayer)
    }
}
