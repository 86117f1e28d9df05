/*
 * Carries two optional callbacks for the revenue header: one for a tap on the date, and one that
 * hands the caller a ref to the date selector anchor view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

class USBriefRevenueHeaderViewEvent : ComposeEvent() {

    /** 点击日期的回调 */
    var onDateClick: (() -> Unit)? = null

    /** 日期选择器锚点 Ref注册 */
    var onDateSelectorRefReady: ((ViewRef<QSSelectorAnchorView>) -> Unit)? = null
}
