/*
 * Carries an optional callback that takes an Int index. It stays null until
 * onIndexChanged(handler) stores a handler, and each later call replaces it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Event for the plate valuation view
 */
internal class PlateValuationEvent : ComposeEvent() {

    var onIndexChanged: ((Int) -> Unit)? = null

    fun onIndexChanged(handler: (Int) -> Unit) {
        onIndexChanged = handler
    }
}
