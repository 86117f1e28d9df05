/*
 * Builds the bound-accounts title container: BoundTitleMarginAttr sets its margins, then one text
 * child is configured by BoundTitleView.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * “全部可用账户”标题容器 div DSL Function。
 */
internal class BoundTitleDiv(private val page: BrokerAccountPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(BoundTitleMarginAttr(page))
        // The lambda runs with the new text view as receiver, so this is the view handed to
        // BoundTitleView.
        it.addText { BoundTitleView(page)(this) }
    }
}
