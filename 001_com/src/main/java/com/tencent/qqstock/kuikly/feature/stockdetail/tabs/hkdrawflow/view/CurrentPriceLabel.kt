/*
 * Returns a TextView builder whose only job is to apply the CurrentPriceLabelAttr styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal fun HKHistoryView.CurrentPriceLabel(): TextView.() -> Unit {
    return {
        attr(CurrentPriceLabelAttr())
    }
}
