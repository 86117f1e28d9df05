/*
 * Branch body for ThumbCond: adds one image under the conditional node and hands it to
 * ThumbImageInit for setup.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 条件成立时添加缩略图。
 */
internal class ThumbImageVif(
    private val newsView: NewsItemView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addImage(ThumbImageInit(newsView))
    }
}
