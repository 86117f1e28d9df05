/*
 * Shared, stateless image setting that makes a background image stretch.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.ImageAttr

internal object ImageBackgroundResize : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.resizeStretch()
    }
}
