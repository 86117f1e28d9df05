/*
 * Hands the market list's ViewRef, as the ref hook delivers it, to the page's marketListRef
 * property.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMarketList

/**
 * Stores the market list reference in [UserCenter2.marketListRef].
 */
internal class MarketListRefCallback(private val ctx: UserCenter2) : (ViewRef<UserCenterMarketList>) -> Unit {
    override fun invoke(ref: ViewRef<UserCenterMarketList>) {
        // This is a plain assignment, so a second call replaces the earlier reference.
        ctx.marketListRef = ref
    }
}
