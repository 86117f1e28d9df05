/*
 * Returns a TextView builder whose only job is to apply the MainNetInflowValueAttr styling to the
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal fun HKHistoryView.MainNetInflowValue(): TextView.() -> Unit {
    return {
        attr(MainNetInflowValueAttr())
    }
}
