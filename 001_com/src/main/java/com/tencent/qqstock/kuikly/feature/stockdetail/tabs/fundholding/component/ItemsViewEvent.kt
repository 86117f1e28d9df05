/*
 * Holds an optional click callback that receives the tapped FundItem and stays null until
 * assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

class ItemsViewEvent : ComposeEvent() {
    var onItemClick: ((FundItem) -> Unit)? = null
}
