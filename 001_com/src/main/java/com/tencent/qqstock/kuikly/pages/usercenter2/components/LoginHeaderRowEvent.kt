/*
 * A click anywhere on the row calls header.navigatetomypage with the argument 1.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class LoginHeaderRowEvent(private val header: UserCenterLoginHeader) : (DivEvent) -> Unit {
    override fun invoke(divEvent: DivEvent) {
        divEvent.click {
            header.navigatetomypage(1)
        }
    }
}
