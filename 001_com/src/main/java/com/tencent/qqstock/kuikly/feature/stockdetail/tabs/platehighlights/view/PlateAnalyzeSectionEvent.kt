package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/** The analysis section's event: the valuation switch's new index, handed to the page. */
class PlateAnalyzeSectionEvent : ComposeEvent() {
    var onValuationIndexChanged: ((Int) -> Unit)? = null
}
