package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkuiPart

internal class YingkuiPartContent(private val ctx: UserCenter2) : (UserCenterYingkuiPart) -> Unit {
    override fun invoke(yingkuiPart: UserCenterYingkuiPart) {
        // Attributes first, then the ref, matching the order used in YingkuiContent.
        yingkuiPart.attr(YingkuiPartAttr(ctx))
        // ref is a member extension, so the view has to be the dispatch receiver as well
        with(yingkuiPart) { ref(YingkuiPartRef(ctx)) }
    }
}
