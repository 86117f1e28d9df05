/*
 * Carries a nullable title-click callback for the report compose component.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.ComposeEvent

class CStockDetailReportComposeViewEvent : ComposeEvent() {
    // 点击标题
    var onTitleClick: (() -> Unit)? = null
}
