/*
 * Declares no events beyond those ComposeEvent supplies for the item.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ComposeEvent

class UsercenterYingkuiItemEvent: ComposeEvent() {
}
