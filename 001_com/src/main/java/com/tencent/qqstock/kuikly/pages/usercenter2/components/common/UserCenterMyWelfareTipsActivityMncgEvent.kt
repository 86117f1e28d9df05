/*
 * Declares an event type for this view, with no members.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterMyWelfareTipsActivityMncgEvent : ComposeEvent()
