/*
 * Configures a TextView with ManageTextAttr for its appearance, then ManageTextEvent for click
 * handling, both sharing one broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

class ManageTextView(private val broker: UserCenterStockBroker2) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(ManageTextAttr(broker))
        qsText.event(ManageTextEvent(broker))
    }
}
