/*
 * Lays out the task bar container with TaskBarAttr and adds one row, built by TaskBarRowView,
 * holding the icon and tip text.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow

internal class TaskBarView(
    private val pageView: YaoWenPageView,
) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(TaskBarAttr(pageView))
        divView.addRow(TaskBarRowView(pageView))
    }
}
