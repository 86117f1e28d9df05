/*
 * Handles a money-box click by calling header.navigateToShangChengView and ignores the
 * ClickParams.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class MoneyBoxNavigateClick(private val header: UserCenterLoginHeader) : (ClickParams) -> Unit {
    override fun invoke(click: ClickParams) {
        header.navigateToShangChengView()
    }
}
