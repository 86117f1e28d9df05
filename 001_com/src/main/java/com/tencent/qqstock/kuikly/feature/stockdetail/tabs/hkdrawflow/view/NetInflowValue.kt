/*
 * Returns a TextView builder whose only job is to apply the NetInflowValueAttr styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal fun HKHistoryView.NetInflowValue(): TextView.() -> Unit {
    return {
        attr(NetInflowValueAttr())
    }
}
