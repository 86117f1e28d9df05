/*
 * On tap, it asks the login module whether a user is signed in and passes the answer to
 * WelfareLoginCheck.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.module.LoginModule

internal class WelfareRowClick(private val page: UserCenterPage) : () -> Unit {
    override fun invoke() {
        page.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin(WelfareLoginCheck(page))
    }
}
