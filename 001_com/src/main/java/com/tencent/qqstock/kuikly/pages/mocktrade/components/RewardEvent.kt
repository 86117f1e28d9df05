/*
 * Holds two optional callbacks, cancel and go-share, which stay null until assigned.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class RewardEvent : ComposeEvent() {
    //取消
    var onCancel: (() -> Unit)? = null
    //去分享
    var onGoShare: (() -> Unit)? = null
}
