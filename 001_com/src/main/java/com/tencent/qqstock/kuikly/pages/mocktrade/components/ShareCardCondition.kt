package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif

internal fun ViewContainer<*, *>.ShareCardCondition(share: PopupShare) {
    // When ShowShareCardCondition returns false, no ShareCard view is built at all.
    vif(ShowShareCardCondition(share)) {
        ShareCard(share)
    }
}
