/*
 * Stateless image option that stretches the background image to fill its view.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.ImageAttr

internal object StretchBackgroundImage : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.resizeStretch()
    }
}
