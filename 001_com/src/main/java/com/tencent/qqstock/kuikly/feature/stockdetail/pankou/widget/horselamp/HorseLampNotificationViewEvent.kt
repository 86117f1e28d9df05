/*
 * Holds the marquee view's two optional callbacks: onAdClick after a linked notice is opened, and
 * onShowAdDetail when the page is not a BasePager and no dialog can be shown directly.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.horselamp

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.AdBean

class HorseLampNotificationViewEvent : ComposeEvent() {
    var onAdClick: ((AdBean) -> Unit)? = null
    var onShowAdDetail: ((AdBean) -> Unit)? = null
}
