/*
 * Styles the AI title row at a fixed 45f height with 15f side padding, centering its text along
 * the main axis on the content layer color.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiTitleRowAttrBlock(private val page: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        it.height(45f)
        it.paddingLeft(15f)
        it.paddingRight(15f)
        it.justifyContentCenter()
        it.backgroundColor(page.theme.contentLayer)
    }
}
