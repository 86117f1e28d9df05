/*
 * Receives the login-check result and either starts login or acts on the tapped user. The
 * following state is checked before the blacklist, so a followed user takes the unfollow path even
 * when isBlackLists is 1.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageEvent
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/**
 * 检测是否登录结果回调
 *
 * **详细说明：**
 *
 * - 用户未登录，拉起登录接口
 * - 用户已登录：已关注则执行取关逻辑；被拉黑则提示；否则执行关注逻辑
 */
internal class LoginStateCallback(
    private val view: SearchUserCellView,
    private val event: ImageEvent,
) : (Boolean) -> Unit {
    override fun invoke(isLogin: Boolean): Unit = with(event) {
        if (isLogin) {
            // Nothing happens when attr.user is null, even if the user is signed in. The non-null
            // user is what the follow and unfollow requests receive.
            view.attr.user?.let {
                if (view.attr.isFollowed == 1) {
                    /* 取消关注 */
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("jichu.sousuoye.view_user_follow_click", view.attr.reportKvMap)
                    view.requstUnFollowUserIfWeCan(it)
                } else if (view.attr.isBlackLists == 1) {
                    // A blacklisted user who is not followed only gets a toast, and no request is
                    // sent.
                    getBridgeModule().toast("该用户已被拉黑，取消拉黑后才可关注")
                } else {
                    /* 关注 */
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("jichu.sousuoye.view_user_unfollow_click", view.attr.reportKvMap)
                    view.requstFollowUserIfWeCan(it)
                }
            }
        } else {
            // When not signed in, login starts with a callback that ignores its result, so the tap
            // is not retried after login.
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login(
                LoginResultIgnoredCallback,
            )
        }
    }
}
