/*
 * Styles the square list with flex 1, the theme's content layer as its background, and no scroll
 * indicator.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ListAttr

internal class SquareListAttrSetter(private val view: SquareComposeView) : ((ListAttr) -> Unit) {
    override fun invoke(attr: ListAttr) {
        val listAttr = attr
        listAttr.flex(1f)
        listAttr.backgroundColor(view.theme.contentLayer)
        listAttr.showScrollerIndicator(false)
    }
}
