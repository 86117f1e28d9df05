/*
 * Configures the bound-accounts title TextView by applying BoundTitleTextAttr, which sets its
 * count text and style.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.TextView

/**
 * “全部可用账户”标题 TextView Function。
 */
internal class BoundTitleView(private val page: BrokerAccountPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(BoundTitleTextAttr(page))
    }
}
