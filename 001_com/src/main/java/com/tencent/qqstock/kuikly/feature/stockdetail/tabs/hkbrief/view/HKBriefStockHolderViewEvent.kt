/*
 * Holds optional callbacks, all null until assigned; switchTab fires onCggdClick for tab 0 and
 * onGdfbClick otherwise.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefStockHolderViewEvent : ComposeEvent() {
    var onGdfbClick: (() -> Unit)? = null

    var onGdtjDetailClick: (() -> Unit)? = null

    var onJgccDetailClick: (() -> Unit)? = null

    var onCggdClick: (() -> Unit)? = null
}
