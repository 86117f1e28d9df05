/*
 * Fills a conditional view by adding the welfare component under it, configured through a
 * WelfareInit bound to the same center.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterMyWelfare

internal class MyWelfareVifBlock(private val center: UserCenter2) :

    Function1<ConditionView, Unit> {

    override fun invoke(vif: ConditionView) {

        vif.userCenterMyWelfare(

            WelfareInit(this.center)

        )

    }

}
