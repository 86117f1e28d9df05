/*
 * Body of one conditional branch in the info row. It adds a text from NewsItemVifText, then an
 * image from NewsItemVifImage, so both show or hide together.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 条件成立时依次添加一段文本和一张图片。
 */
internal class NewsItemVifTextImage(
    private val newsView: NewsItemView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText { NewsItemVifText(newsView).invoke(this) }
        vif.addImage(NewsItemVifImage(newsView))
    }
}
