/*
 * Sends a click on the header row to the header's bgClick handler.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class HeaderRowEvent(private val header: UserCenterLoginHeader) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click { header.bgClick() }
    }
}
