/*
 * Declares the base-info view's event type, adding nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ComposeEvent

class StockDetailETFDepthBaseInfoViewEvent : ComposeEvent() {

}
