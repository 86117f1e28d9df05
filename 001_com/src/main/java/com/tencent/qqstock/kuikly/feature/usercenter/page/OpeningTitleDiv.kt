/*
 * Builds the opening-section title container from BrokerCardMarginAttr attributes and one text
 * child set up by OpeningTitleView, whereas the bound title uses BoundTitleMarginAttr.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * “开户中”区域的标题容器 DSL。
 */
internal class OpeningTitleDiv(private val page: BrokerAccountPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(BrokerCardMarginAttr(page))
        it.addText { OpeningTitleView(page)(this) }
    }
}
