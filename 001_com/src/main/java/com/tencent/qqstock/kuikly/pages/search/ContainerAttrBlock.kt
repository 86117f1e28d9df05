/*
 * Gives the block a fixed 6f height stretched across its parent and fills it with the theme
 * background color, not the content layer.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/** 分隔条 */
internal class ContainerAttrBlock(private val page: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.height(6f)
        it.alignSelfStretch()
        it.backgroundColor(page.theme.background)
    }
}
