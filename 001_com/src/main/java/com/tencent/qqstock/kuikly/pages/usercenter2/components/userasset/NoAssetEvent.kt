/*
 * Event holder for the no-asset component, with one optional callback that takes a String.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.ComposeEvent

class NoAssetEvent : ComposeEvent() {
    var onNavigateTo: ((String) -> Unit)? = null // 对应onNavigateTo事件
}
