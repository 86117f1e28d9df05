/*
 * Event block that sets the welfare component's data-update callback to a handler forwarding each
 * payload to the center's welfareDataUpdate.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMyWelfareEvent

internal class WelfareEventInit(private val center: UserCenter2) :

    Function1<UserCenterMyWelfareEvent, Unit> {

    override fun invoke(event: UserCenterMyWelfareEvent) {

        event.onWelfareDataUpdate = WelfareDataUpdateHandler(this.center)

    }

}
