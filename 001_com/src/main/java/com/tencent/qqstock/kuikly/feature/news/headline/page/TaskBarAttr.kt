/*
 * Positions the task bar absolutely at full width with centred content.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivAttr

internal class TaskBarAttr(
    private val pageView: YaoWenPageView,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        // The inset is half the page height plus 44, e.g. a height of 800 gives 444, so the bar
        // floats above mid-screen.
        attr.bottom(pageView.pagerData.pageViewHeight / 2 + 44)
        attr.left(0f)
        attr.right(0f)
        attr.allCenter()
    }
}
