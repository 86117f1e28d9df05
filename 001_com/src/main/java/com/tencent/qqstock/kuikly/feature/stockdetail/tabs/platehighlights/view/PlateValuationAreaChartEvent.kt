/*
 * Event holder for the valuation chart, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateValuationAreaChartEvent : ComposeEvent()
