/*
 * Sets absolute positioning first, then zero offsets on every edge, so the view covers its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Attr

internal val CanvasPositionAttr = fun(attr: Attr) {
    attr.positionAbsolute()
    attr.absolutePositionAllZero()
}
