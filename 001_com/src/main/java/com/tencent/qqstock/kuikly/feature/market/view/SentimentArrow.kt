/*
 * Adds an arrow image straight to the receiving container through addImage. The image, the 6 by 9
 * size and the left margin are the same as the arrow in netInflowBlock.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 情绪行箭头：右箭头图标
 */
internal fun ViewContainer<*, *>.sentimentArrow() = addImage {
  attr {
    a(ImageUri.b("icon_arrow.png"))
    size(6f, 9f)
    marginLeft(4f)
    alignSelfCenter()
    alignSelf(FlexAlign.CENTER)
  }
}
