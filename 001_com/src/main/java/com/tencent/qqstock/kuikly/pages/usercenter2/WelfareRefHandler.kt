/*
 * Ref callback that stores the welfare component's ViewRef in the center's myWelfareRef, replacing
 * any ref stored there before.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMyWelfare

internal class WelfareRefHandler(private val center: UserCenter2) :

    Function1<ViewRef<UserCenterMyWelfare>, Unit> {

    override fun invoke(ref: ViewRef<UserCenterMyWelfare>) {

        this.center.myWelfareRef = ref

    }

}
