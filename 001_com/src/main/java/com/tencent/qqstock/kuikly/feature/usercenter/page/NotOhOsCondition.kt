/*
 * A condition that returns the negation of pageData.isOhOs, read again on every call.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class NotOhOsCondition(private val page: UserCenterPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.pageData.isOhOs
    }
}
