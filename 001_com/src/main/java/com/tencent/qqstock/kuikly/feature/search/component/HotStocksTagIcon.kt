/*
 * Configures the image shown after a hot stock's name, taking its size and source from
 * HotStocksTagIconAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.ImageView

internal class HotStocksTagIcon(private val ctx: HotStocksView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(HotStocksTagIconAttr(ctx))
    }

}
