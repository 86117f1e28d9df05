/*
 * Styles the arrow as a 10x10 image placed 4 after the net-flow text. alignSelfCenter centers it
 * on the row's cross axis instead of the row's bottom alignment.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

internal val ArrowIconAttr: ImageAttr.() -> Unit = {
    src(ImageUri.b("icon_arrow.png"))
    size(10f, 10f)
    marginLeft(4f)
    alignSelfCenter()
}
