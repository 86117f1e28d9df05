/*
 * True only when level2ValidChannel, rightsEnabled and isUserLoggedIn all hold, checked in that
 * order.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class RightsVisibleCondition(private val page: UserCenterPage) : () -> Boolean {
    override fun invoke(): Boolean = page.level2ValidChannel && page.rightsEnabled && page.isUserLoggedIn()
}
