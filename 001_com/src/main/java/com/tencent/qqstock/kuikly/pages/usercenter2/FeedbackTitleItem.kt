/*
 * Configures the feedback list item by applying FeedbackTitleAttr; it holds no state, so one
 * shared object serves every use.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterListItem

internal object FeedbackTitleItem : (UserCenterListItem) -> Unit {
    override fun invoke(item: UserCenterListItem) {
        item.attr(FeedbackTitleAttr)
    }
}
