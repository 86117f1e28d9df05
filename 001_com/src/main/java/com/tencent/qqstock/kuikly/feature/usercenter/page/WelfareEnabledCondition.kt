/*
 * A condition that reads page.welfareEnabled each time it is evaluated and caches nothing.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class WelfareEnabledCondition(private val page: UserCenterPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.welfareEnabled
    }
}
