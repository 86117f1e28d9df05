/*
 * Styles the rank list to take the remaining flex space (flex 1), stretch across its parent, and
 * use the theme's contentLayer background.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.views.ListAttr

internal class ListAttrAction(
    private val page: QSRankListDemoPage
) : (ListAttr) -> Unit {
    override fun invoke(listAttr: ListAttr) {
        listAttr.flex(1f)
        listAttr.alignSelfStretch()
        listAttr.backgroundColor(page.theme.contentLayer)
    }
}
