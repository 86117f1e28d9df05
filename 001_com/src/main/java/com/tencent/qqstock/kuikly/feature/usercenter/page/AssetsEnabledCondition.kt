/*
 * Reads the page's assetsEnabled value fresh on every invocation.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class AssetsEnabledCondition(
    private val page: UserCenterPage,
) : () -> Any? {
    override fun invoke(): Any? = page.assetsEnabled
}
