/*
 * Reports true only when the current model's thumb_img is a non-empty string.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class ThumbImageCondition(private val view: NewsItemView): Function0<Boolean> {
    override fun invoke(): Boolean =
        view.run { attr.yaoWenItemModel.thumb_img.isNotEmpty() }
}
