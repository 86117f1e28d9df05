/*
 * Event type for the banner; it adds no callbacks of its own.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterActivityEvent: ComposeEvent() {

}
