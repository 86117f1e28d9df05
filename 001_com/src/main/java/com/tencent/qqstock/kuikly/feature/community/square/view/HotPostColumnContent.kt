/*
 * Builds a hot-post column on a DivView. It applies the column attributes, then the tabs, then a
 * row, then a GIF compose. Every part is configured from the same composeView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Tabs
import com.tencent.qqstock.kuikly.widget.basic.row

internal class HotPostColumnContent(private val composeView: HotPostComposeView) : (DivView) -> Unit {
    override fun invoke(hotPost: DivView) {
        hotPost.attr(HotPostColumnAttr(composeView))
        hotPost.Tabs(HotPostColumnTabs(composeView))
        hotPost.row(HotPostColumnRow(composeView))
        hotPost.hotPostGifCompose(HotPostColumnGif(composeView))
    }
}
