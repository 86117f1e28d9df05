/*
 * Sets the welfare row's fixed title and uses page.goldNumberStr as its description, read at the
 * moment this block runs.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemViewAttr

internal class WelfareRowAttr(
    private val page: UserCenterPage
) : (UserCenterRowItemViewAttr) -> Unit {
    override fun invoke(attr: UserCenterRowItemViewAttr) {
        attr.title = "我的福利"
        attr.desc = page.goldNumberStr
    }
}
