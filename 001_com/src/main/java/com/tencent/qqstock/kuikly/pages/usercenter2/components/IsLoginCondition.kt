/*
 * Condition lambda that returns broker.isLogin(). LoggedInRow passes it to vif to gate the profit
 * toggle.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * 已登录时展示盈亏切换按钮。
 */
internal class IsLoginCondition(private val broker: UserCenterStockBroker2) : () -> Any? {
    override fun invoke(): Any? {
        return broker.isLogin()
    }
}
