/*
 * Gives the hover header an opaque white background, so list rows scrolling beneath it stay
 * hidden.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.HoverAttr

internal object HsjMainListHoverAttr : (HoverAttr) -> Unit {
    override fun invoke(attr: HoverAttr) {
        attr.backgroundColor(0xFFFFFFFF)
    }
}
