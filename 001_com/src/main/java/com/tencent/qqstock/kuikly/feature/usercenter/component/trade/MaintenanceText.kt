/*
 * Configures the text view for the maintenance tag by applying MaintenanceTextAttr with the sheet
 * view.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.TextView

/** "维护中"标签文案 TextView */
internal class MaintenanceText(
    private val view: BrokerSelectActionSheetView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(MaintenanceTextAttr(view))
    }
}
