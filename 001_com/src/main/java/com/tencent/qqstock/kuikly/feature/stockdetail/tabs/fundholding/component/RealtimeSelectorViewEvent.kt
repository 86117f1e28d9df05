/*
 * Holds two optional callbacks, each given an Int, for tab and date changes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent

class RealtimeSelectorViewEvent : ComposeEvent() {
    var onTabChanged: ((Int) -> Unit)? = null
    var onDateChanged: ((Int) -> Unit)? = null
}
