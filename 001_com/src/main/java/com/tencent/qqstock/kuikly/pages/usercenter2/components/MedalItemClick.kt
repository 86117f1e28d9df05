/*
 * Forwards a tap on a medal to header.medallogoOnClick with the index captured at construction,
 * ignoring the click details.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class MedalItemClick(
    private val header: UserCenterLoginHeader,
    private val index: Int
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        header.medallogoOnClick(index)
    }
}
