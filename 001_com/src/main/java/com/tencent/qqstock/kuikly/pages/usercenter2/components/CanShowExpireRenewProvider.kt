/*
 * Provider lambda that reads the owner's canShowExpireRenew value again on each invocation.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class CanShowExpireRenewProvider(private val owner: UserCenterMyPrivilegeNew) : () -> Any? {
    override fun invoke(): Any? {
        return owner.canShowExpireRenew
    }
}
