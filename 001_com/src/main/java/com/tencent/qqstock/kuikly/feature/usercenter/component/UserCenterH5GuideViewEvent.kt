/*
 * Event class holding a single optional copy callback, which stays null until set.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterH5GuideViewEvent : ComposeEvent() {

    var copyHandler: (() -> Unit)? = null

    /**
     * Each call overwrites the earlier handler, so only the latest one is kept.
     */
    fun copyHandler(handler: () -> Unit) {
        this.copyHandler = handler
    }
}
