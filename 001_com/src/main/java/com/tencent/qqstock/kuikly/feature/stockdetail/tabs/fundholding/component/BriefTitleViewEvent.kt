/*
 * Carries the row's tap callback, which BriefTitleView invokes and which stays null until set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent

class BriefTitleViewEvent: ComposeEvent() {
    var onClick: (() -> Unit)? = null
}
