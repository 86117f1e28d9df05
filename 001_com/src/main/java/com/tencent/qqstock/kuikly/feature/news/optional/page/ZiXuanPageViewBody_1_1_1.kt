/*
 * Styles a DivAttr as a horizontal row with centered items, and paints its background with the
 * theme's contentLayer color from the view.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivAttr

internal class ZiXuanPageViewBody_1_1_1(
    private val view: ZiXuanPageView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.backgroundColor(view.theme.contentLayer)
    }
}
