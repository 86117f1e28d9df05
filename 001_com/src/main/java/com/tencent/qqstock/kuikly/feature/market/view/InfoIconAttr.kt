/*
 * Styles the info icon as a 12x12 image placed 4 after the title. It is centered on the row's
 * cross axis rather than bottom-aligned.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

internal val InfoIconAttr: ImageAttr.() -> Unit = {
    src(ImageUri.b("icon_info.png"))
    size(12f, 12f)
    marginLeft(4f)
    alignSelfCenter()
}
