/*
 * Carries the single callback the row's click handler invokes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent

internal class TeachViewEvent : ComposeEvent() {
    var onClick: (() -> Unit)? = null
}
