/*
 * Makes the more-service section visible on every platform except OhOs.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class UserCenterPageMoreServiceVisibility(
    private val page: UserCenterPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.pageData.isOhOs
    }
}
