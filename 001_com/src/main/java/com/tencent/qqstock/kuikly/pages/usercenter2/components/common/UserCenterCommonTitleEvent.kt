/*
 * Declares an empty event type that the common title component creates.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterCommonTitleEvent : ComposeEvent() {
}
