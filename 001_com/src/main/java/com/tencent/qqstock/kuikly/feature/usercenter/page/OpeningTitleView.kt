/*
 * Configures the opening-section title TextView by applying OpeningTitleAttr, which sets its count
 * text and style.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.TextView

/**
 * “开户中”标题 TextView 的构建。
 */
internal class OpeningTitleView(private val page: BrokerAccountPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(OpeningTitleAttr(page))
    }
}
