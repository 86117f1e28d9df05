/*
 * Holds two optional no-argument callbacks, one for close and one for feedback, each settable by
 * property or by its same-named function.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterNaviBarViewEvent : ComposeEvent() {
    var closeHandler: (() -> Unit)? = null
    fun closeHandler(handler: () -> Unit) {
        closeHandler = handler
    }
    
    var feedbackHandler: (() -> Unit)? = null
    fun feedbackHandler(handler: () -> Unit) {
        feedbackHandler = handler
    }
}
