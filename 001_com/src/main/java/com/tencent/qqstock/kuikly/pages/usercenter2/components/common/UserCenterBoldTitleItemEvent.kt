/*
 * Declares the bold title item event with one nullable, parameterless callback.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterBoldTitleItemEvent : ComposeEvent() {
    /** 导航到活动中心页面 */
    var onNavigateToActivityCenterEvent: (() -> Unit)? = null
}
