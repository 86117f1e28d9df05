/*
 * Event type that adds nothing to what ComposeEvent provides.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterListItemEvent : ComposeEvent()
