/*
 * Attribute block passed to the body div; invoke leaves the given DivAttr unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

/**
 * Body div 属性。
 */
internal class BodyDivAttr(private val owner: Lv2AllHqGraphView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
    }
}
