/*
 * Handles the open-Level2 tap. It logs the tap, then asks the login module for the login state and
 * hands the answer to LoginCheckHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.qqstock.kuikly.module.LoginModule

/** FenJiaDaDanPage 内部组件 — OpenLevel2ClickHandler */
internal class OpenLevel2ClickHandler(private val page: FenJiaDaDanPage) : () -> Unit {
    override fun invoke() {
    KLog.i("FenJiaDaDanPage", "点击开通 Level2")
    // 检查登录状态
    page.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin(LoginCheckHandler(page))
    }
}
