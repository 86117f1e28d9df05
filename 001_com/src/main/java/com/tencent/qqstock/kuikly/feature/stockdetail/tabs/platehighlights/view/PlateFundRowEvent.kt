/*
 * Carries the row's click callback, and each call to onClick(handler) replaces any handler stored
 * before.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateFundRowEvent : ComposeEvent() {
    var onClick: (() -> Unit)? = null
    fun onClick(handler: () -> Unit) {
        onClick = handler
    }
}
