/*
 * Event type for UserCenterYingkuiPart, adding nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterYingkuiPartEvent : ComposeEvent()
