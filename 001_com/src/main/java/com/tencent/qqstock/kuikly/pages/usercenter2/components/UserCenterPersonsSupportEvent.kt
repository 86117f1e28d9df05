/*
 * Declares a compose event type that adds no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterPersonsSupportEvent : ComposeEvent()
