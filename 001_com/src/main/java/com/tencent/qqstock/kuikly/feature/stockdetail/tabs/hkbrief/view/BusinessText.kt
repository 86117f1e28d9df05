/*
 * Configures the business description text view, taking its attributes from BusinessTextAttr and
 * its events from BusinessEventHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

/** 业务区域组件 */
internal class BusinessText(private val view: HKBriefCompanyProfileView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(BusinessTextAttr(view))
        textView.event(BusinessEventHandler(view))
    }
}
