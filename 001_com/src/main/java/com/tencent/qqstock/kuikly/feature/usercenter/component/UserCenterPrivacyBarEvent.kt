/*
 * Gives the privacy bar its own event type, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterPrivacyBarEvent : ComposeEvent()
