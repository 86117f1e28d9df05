/*
 * Sets the feedback list item's title to a fixed Chinese string that does not depend on page
 * state.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterListItemAttr

internal object FeedbackTitleAttr : (UserCenterListItemAttr) -> Unit {
    override fun invoke(attr: UserCenterListItemAttr) {
        attr.title = "意见反馈"
    }
}
