package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * The info row's centre part: the divider after the yield, then the user's current rank with its
 * label (ProfitDivider, ProfitColumn).
 */
internal fun ViewContainer<*, *>.ShareInfoRowCenter(share: PopupShare) {
    View(ProfitDivider(share))
    View(ProfitColumn(share))
}
