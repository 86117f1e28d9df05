package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkui

internal class YingkuiContent(private val ctx: UserCenter2) : (UserCenterYingkui) -> Unit {
    override fun invoke(yingkui: UserCenterYingkui) {
        // Attributes are set before the ref is registered on the view.
        yingkui.attr(YingkuiAttr(ctx))
        // ref is a member extension, so the view has to be the dispatch receiver as well
        with(yingkui) { ref(YingkuiRef(ctx)) }
    }
}
