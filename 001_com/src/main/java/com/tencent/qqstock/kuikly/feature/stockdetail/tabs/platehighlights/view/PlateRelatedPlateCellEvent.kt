/*
 * Carries a cell's click callback, which stays null until a handler is assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

class PlateRelatedPlateCellEvent : ComposeEvent() {
    var onClick: (() -> Unit)? = null

    fun onClick(handler: () -> Unit) {
        onClick = handler
    }
}
