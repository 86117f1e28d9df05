/*
 * Configures the welfare component with three helpers sharing one center: attributes copied from
 * center state, the data-update callback, and a ref stored on the center.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMyWelfare

internal class WelfareInit(private val center: UserCenter2) :

    Function1<UserCenterMyWelfare, Unit> {

    override fun invoke(welfare: UserCenterMyWelfare) {

        welfare.attr(

            WelfareAttrInit(this.center)

        )

        welfare.event(

            WelfareEventInit(this.center)

        )

        // Inside with(welfare) the receiver is the component, so the center is reached through
        // this@WelfareInit.
        with(welfare) { ref(

            WelfareRefHandler(this@WelfareInit.center)

        ) }

    }

}
