/*
 * Holds the callback that the navigation bar runs when its back arrow is tapped.
 */
package com.tencent.qqstock.kuikly.feature.market.component

import com.tencent.kuikly.core.base.ComposeEvent

class NavigationBarViewEvent : ComposeEvent() {

    // -- vars

    var clickHandler: (() -> Unit)? = null

    // -- funcs

    fun backIconClick(handler: () -> Unit) {
        // Each call replaces any earlier handler, so only the last one registered runs.
        clickHandler = handler
    }

}
