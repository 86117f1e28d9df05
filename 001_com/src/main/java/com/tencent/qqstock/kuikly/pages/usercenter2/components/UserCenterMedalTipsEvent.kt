/*
 * Event holder for the medal tips component. It exposes one optional close callback.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Event for [UserCenterMedalTips].
 */
class UserCenterMedalTipsEvent : ComposeEvent() {
    /**
     * Stays null until a caller assigns it.
     */
    var onCloseMedal: (() -> Unit)? = null
}
