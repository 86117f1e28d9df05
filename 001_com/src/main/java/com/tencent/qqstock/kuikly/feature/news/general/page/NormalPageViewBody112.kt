/*
 * Styles the list: no scroll indicator, the theme's contentLayer color as background, and flex 1.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.ListAttr

internal class NormalPageViewBody112(
    private val page: NormalPageView
) : Function1<ListAttr, Unit> {
    override operator fun invoke(attr: ListAttr) {
        // 滚动条
        attr.showScrollerIndicator(
            false,
        )
        // Flex 1 lets the list take up the free space its container leaves.
        attr.flex(
            1f,
        )
        attr.backgroundColor(
            page.theme.contentLayer,
        )
    }
}
