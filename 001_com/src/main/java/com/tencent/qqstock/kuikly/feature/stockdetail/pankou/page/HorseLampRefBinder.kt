/*
 * Stores the created notification view in the page's horseLampNotificationViewRef field, so page
 * code can reach that view after it is built.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp.HorseLampNotificationView

internal class HorseLampRefBinder(
    private val ctx: FenJiaDaDanPage
) : ((HorseLampNotificationView) -> Unit) {
    override fun invoke(p1: HorseLampNotificationView) {
        ctx.horseLampNotificationViewRef = p1
    }
}
