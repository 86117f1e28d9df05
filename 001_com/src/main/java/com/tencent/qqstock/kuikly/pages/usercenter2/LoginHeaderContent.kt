package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeader

/**
 * Builds the login header's content, reading all state from ctx each time it runs instead of
 * capturing values at construction.
 */
internal class LoginHeaderContent(private val ctx: UserCenter2) : (UserCenterLoginHeader) -> Unit {
    override fun invoke(header: UserCenterLoginHeader) {
        header.attr(UserCenterLoginHeaderAttrSetup(ctx))
        header.event(UserCenterLoginHeaderEventSetup(ctx))
        // ref is a member extension, so the header has to be the dispatch receiver as well
        with(header) { ref(UserCenterLoginHeaderRefSetup(ctx)) }
    }
}
