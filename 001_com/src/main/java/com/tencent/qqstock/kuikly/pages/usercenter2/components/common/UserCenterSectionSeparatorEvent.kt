/*
 * Event holder for the section separator; declares nothing beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterSectionSeparatorEvent : ComposeEvent() {
}
