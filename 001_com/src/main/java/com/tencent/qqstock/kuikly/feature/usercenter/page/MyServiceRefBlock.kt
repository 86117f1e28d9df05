/*
 * Hands the my-service div's ref to the page, which keeps it in myServiceViewRef for later access.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.DivView

internal class MyServiceRefBlock(private val page: UserCenterPage) : (ViewRef<DivView>) -> Unit {
    override fun invoke(it: ViewRef<DivView>) {
        page.myServiceViewRef = it
    }
}
