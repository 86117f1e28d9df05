/*
 * Returns the page's showBrokerSelectView flag, read afresh on every call.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

/**
 * 券商选择弹层的显示条件
 */
internal class UserCenterShowBrokerSelectViewGetter(
    private val page: UserCenterPage,
) : () -> Any {
    override fun invoke(): Any {
        return page.showBrokerSelectView
    }
}
