/*
 * Feeds the refresh header content its loading flag and text from the square view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr

internal class SquareRefreshContentAttrSetter(private val view: SquareComposeView) :
        ((TPRefreshContentViewAttr) -> Unit) {
    override fun invoke(attr: TPRefreshContentViewAttr) {
        val contentAttr = attr
        // Any nonzero requestingCount shows loading, so 2 gives true and 0 gives false.
        contentAttr.isLoadingData = view.requestingCount != 0
        contentAttr.refreshText = view.refreshText
    }
}
