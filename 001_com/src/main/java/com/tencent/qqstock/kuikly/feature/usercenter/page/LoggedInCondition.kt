/*
 * A condition that is true only when page.isUserLoggedIn() returns true, checked again on every
 * call.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class LoggedInCondition(private val page: UserCenterPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.isUserLoggedIn()
    }
}
