/*
 * Attribute block for a user-center row that sets only the fixed title and leaves every other
 * attribute untouched.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemViewAttr

internal object BrowseHistoryRowAttr : (UserCenterRowItemViewAttr) -> Unit {
    override fun invoke(attr: UserCenterRowItemViewAttr) {
        attr.title = "浏览记录"
    }
}
