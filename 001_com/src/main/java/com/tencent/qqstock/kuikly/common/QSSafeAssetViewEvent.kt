/*
 * Event holder for the safe asset view; it declares no events.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.base.ComposeEvent

class QSSafeAssetViewEvent : ComposeEvent() {
}
