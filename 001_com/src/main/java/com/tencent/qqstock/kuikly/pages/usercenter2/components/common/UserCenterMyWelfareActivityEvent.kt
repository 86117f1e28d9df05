/*
 * Declares the component's event type, adding nothing to the ComposeEvent base.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterMyWelfareActivityEvent : ComposeEvent() {
    
}
