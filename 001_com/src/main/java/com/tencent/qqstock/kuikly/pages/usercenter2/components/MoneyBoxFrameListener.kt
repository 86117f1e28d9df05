/*
 * Passes each Frame it receives, unchanged, to header.onHeaderMoneyLayout and keeps no state of
 * its own.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.layout.Frame

internal class MoneyBoxFrameListener(private val header: UserCenterLoginHeader) : (Frame) -> Unit {
    override fun invoke(frame: Frame) {
        header.onHeaderMoneyLayout(frame)
    }
}
