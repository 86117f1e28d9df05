package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Event type for the privilege item; adds nothing to ComposeEvent.
 */
class UserCenterPrivilegeEvent : ComposeEvent()
