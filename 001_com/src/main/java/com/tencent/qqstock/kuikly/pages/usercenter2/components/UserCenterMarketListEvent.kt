/*
 * Event type for the market list component with no handlers of its own.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterMarketListEvent : ComposeEvent()
