/*
 * Empty ComposeEvent subclass, again adding no handlers or state of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ComposeEvent

class ETFDepthHolderViewEvent : ComposeEvent() {

}
