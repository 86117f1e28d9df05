/*
 * Event holder for the plate mini chart; it declares no events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateMiniChartViewEvent : ComposeEvent() {
}
