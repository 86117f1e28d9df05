/*
 * Stores the more-service container's ref on the page, giving the page a handle to that DivView.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.DivView

internal class UserCenterPageMoreServiceRefSetter(
    private val page: UserCenterPage
) : (ViewRef<DivView>) -> Unit {
    override fun invoke(ref: ViewRef<DivView>) {
        page.moreServiceViewRef = ref
    }
}
