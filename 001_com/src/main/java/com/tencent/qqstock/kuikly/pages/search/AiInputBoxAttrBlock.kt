/*
 * Styles the AI input box as a row that takes the remaining width and stretches across the cross
 * axis, on the theme card color with 8f side padding and 4f corners.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/** 输入框 */
internal class AiInputBoxAttrBlock(private val page: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.alignSelfStretch()
        it.backgroundColor(page.theme.card)
        it.paddingLeft(8f)
        it.paddingRight(8f)
        it.flexDirectionRow()
        it.borderRadius(4f)
    }
}
