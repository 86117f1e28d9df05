/*
 * When the follow image is clicked, asks the login module whether the user is signed in. The
 * answer goes to LoginStateCallback, which chooses between login, unfollow and follow.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.ImageEvent
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 操作图片点击事件 */
internal class ImageClickHandler(
    private val event: ImageEvent,
    private val view: SearchUserCellView,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams): Unit = with(event) {
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin(
            LoginStateCallback(view, event),
        )
    }
}
