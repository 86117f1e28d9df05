/*
 * Attribute block for the profit-and-loss row that sets only its fixed title string.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemViewAttr

internal object ProfitLossRowAttr : (UserCenterRowItemViewAttr) -> Unit {
    override fun invoke(attr: UserCenterRowItemViewAttr) {
        attr.title = "盈亏笔记"
    }
}
