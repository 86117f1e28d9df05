/*
 * Holds two optional callbacks, one for tap and one for load; either may be null.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class ResetCardEntryEvent : ComposeEvent() {

    var onClick: (() -> Unit)? = null
    var onBrow: (() -> Unit)? = null
}
