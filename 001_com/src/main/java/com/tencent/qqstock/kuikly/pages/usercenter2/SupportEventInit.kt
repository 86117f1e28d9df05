/*
 * Event block for the support row that sends clicks to navigateToSupportView and frame changes to
 * onSupportLayout, each through a handler bound to the center.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.views.DivEvent

internal class SupportEventInit(private val center: UserCenter2) :

    Function1<DivEvent, Unit> {

    override fun invoke(event: DivEvent) {

        event.click(

            SupportClickHandler(this.center)

        )

        event.layoutFrameDidChange(

            SupportLayoutHandler(this.center)

        )

    }

}
