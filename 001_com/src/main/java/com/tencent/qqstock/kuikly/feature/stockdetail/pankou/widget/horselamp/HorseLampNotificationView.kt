package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.pager.IPager

fun ViewContainer<*, *>.addHorseLampNotificationView(
    ctx: IPager,
    stockCode: String,
    init: HorseLampNotificationView.() -> Unit
) {
    addChild(HorseLampNotificationView()) {
        // initialize runs before the caller's init block, so init can rely on the pager context
        // and stock code already being set.
        initialize(ctx, stockCode)
        init()
    }
}
