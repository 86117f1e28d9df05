/*
 * Styles the live badge icon: a remote GIF sized 14 wide by 13 high after density scaling, with a
 * 5-unit right margin that separates it from the text added after it.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class LiveIconAttr(private val view: NewsItemView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.src(
            "https://cdn.example/design/bcf6a30db952db777db7f76fffd03088.gif"
        )
        attr.width(view.scaleForDensity(14.0f))
        attr.height(view.scaleForDensity(13.0f))
        attr.marginRight(view.scaleForDensity(5.0f))
    }
}
