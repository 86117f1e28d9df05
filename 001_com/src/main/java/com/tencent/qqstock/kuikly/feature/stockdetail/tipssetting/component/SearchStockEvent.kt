/*
 * Holds nullable callbacks for stock selection, which receives name, market code and code, and for
 * cancel.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ComposeEvent

class SearchStockEvent : ComposeEvent() {
    public var onStockSelected: ((name:String, marketCode:String, code:String) -> Unit)? = null
    public var onCancel: (() -> Unit)? = null
}
