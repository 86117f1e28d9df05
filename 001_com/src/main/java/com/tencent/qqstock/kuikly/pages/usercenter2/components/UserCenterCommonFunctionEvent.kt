/*
 * An event type that declares nothing beyond what ComposeEvent provides.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterCommonFunctionEvent : ComposeEvent() {

}
