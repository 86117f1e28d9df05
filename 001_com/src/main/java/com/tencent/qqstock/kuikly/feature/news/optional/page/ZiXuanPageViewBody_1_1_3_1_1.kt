/*
 * Binds the selector to the view's news types. It uses newsTypeArray as the options and
 * newsTypeIndex as the current selection.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroupViewAttr

internal class ZiXuanPageViewBody_1_1_3_1_1(
    private val view: ZiXuanPageView
) : (CommonSelectGroupViewAttr) -> Unit {
    override fun invoke(it: CommonSelectGroupViewAttr) {
        // Both values are read from the view on each invocation, so re-running this block picks up
        // the current array and index.
        it.selectArray = view.newsTypeArray
        it.selectIndex = view.newsTypeIndex
        // Left, top and bottom margins all scale with density.
        it.marginLeft(view.scaleForDensity(16f))
        it.marginTop(view.scaleForDensity(4f))
        it.marginBottom(view.scaleForDensity(4f))
        // Flex 1 lets the selector take the row width its siblings leave free.
        it.flex(1f)
    }
}
