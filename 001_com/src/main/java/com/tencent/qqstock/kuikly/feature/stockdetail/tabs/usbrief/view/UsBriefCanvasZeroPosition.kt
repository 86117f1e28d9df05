/*
 * Attribute block that positions a view absolutely with its top, left, bottom and right offsets
 * all set to zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Attr

internal object UsBriefCanvasZeroPosition : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.absolutePosition(0f, 0f, 0f, 0f)
    }
}
