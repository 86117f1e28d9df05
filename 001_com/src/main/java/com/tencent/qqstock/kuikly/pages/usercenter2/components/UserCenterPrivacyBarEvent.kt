/*
 * Event type for the privacy bar; adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterPrivacyBarEvent : ComposeEvent()
