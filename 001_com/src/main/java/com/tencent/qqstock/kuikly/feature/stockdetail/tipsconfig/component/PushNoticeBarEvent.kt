/*
 * Holds the push notice bar's two optional click callbacks, both unset by default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.ComposeEvent

class PushNoticeBarEvent : ComposeEvent() {

    var onOpenClick: (() -> Unit)? = null

    var onCloseClick: (() -> Unit)? = null
}
