/*
 * Sends a click on the avatar box to the header's navigatetomypage, always passing 0.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class HeaderAvatarEvent(private val header: UserCenterLoginHeader) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click { header.navigatetomypage(0) }
    }
}
