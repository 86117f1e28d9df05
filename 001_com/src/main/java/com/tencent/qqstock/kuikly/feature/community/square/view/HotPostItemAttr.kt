/*
 * Styles one tab item box with a stretched background picked by the item's index, an equal flex
 * share and centred children.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal class HotPostItemAttr(private val composeView: HotPostComposeView, private val item: TabItem) : (DivAttr) -> Unit {
    override fun invoke(item: DivAttr) {
        // this.item is the TabItem field, because the plain name item here is the DivAttr
        // parameter.
        item.backgroundImage(composeView.itemBg(this.item.index), HotPostStretchImageAttr)
        item.flex(1f)
        item.alignItemsCenter()
    }
}
