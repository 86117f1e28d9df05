package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

/**
 * Builder of the icon shown when the sub column list is empty.
 */
internal fun HangYePageView.hangYeEmptyImageView(): (ImageView.() -> Unit) {
    return {
        // Only attributes are set here; the icon has no events or children.
        attr(hangYeEmptyImageAttr())
    }
}
