/*
 * Holds the optional callback the chart calls when a long press starts.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent

class MoneyFlowChartViewEvent : ComposeEvent() {

    var onLongPressStart : (() -> Unit)? = null

}
