/*
 * Event holder for the separator component; it adds no members to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterSeparatorEvent: ComposeEvent() {

}
