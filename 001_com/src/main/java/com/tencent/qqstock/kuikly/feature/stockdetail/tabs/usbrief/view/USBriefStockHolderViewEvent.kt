/*
 * Declares three nullable, no-argument click callbacks for the shareholder view, each null until a
 * caller assigns it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class USBriefStockHolderViewEvent : ComposeEvent() {
    var onJgccDetailClick: (() -> Unit)? = null
    var onGdtjDetailClick: (() -> Unit)? = null
    var onHolderItemClick: (() -> Unit)? = null
}
