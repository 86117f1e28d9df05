/*
 * Holds an optional callback that runs when the header's info icon is tapped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent

internal class SectionHeaderEvent : ComposeEvent() {
    var onInfoClick: (() -> Unit)? = null
}
