/*
 * Registers a click handler on a medal cell, using MedalItemClick, which passes the stored index
 * on to the header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class MedalItemEvent(
    private val header: UserCenterLoginHeader,
    private val index: Int
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(
            MedalItemClick(
                header = header,
                index = index
            )
        )
    }
}
