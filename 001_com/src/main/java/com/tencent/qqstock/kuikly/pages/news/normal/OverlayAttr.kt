/*
 * Absolute positioning with all four edges pinned at zero makes the div fill its parent without
 * taking part in the flex flow.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

// Semi-transparent dark layer stretched over the whole thumbnail
internal object OverlayAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.backgroundColor(Color(0x4C000000))
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)
    }
}
