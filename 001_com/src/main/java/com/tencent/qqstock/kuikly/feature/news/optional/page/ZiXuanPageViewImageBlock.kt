/*
 * Builds the empty-state image attributes: the noReply.png image at a 42 by 42 size, with each
 * side scaled for screen density.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun ZiXuanPageViewImageBlock(ctx: ZiXuanPageView): ImageAttr.() -> Unit {
    return {
        a(ImageUri.b("noReply.png"))
        size(ctx.scaleForDensity(42f), ctx.scaleForDensity(42f))
    }
}
