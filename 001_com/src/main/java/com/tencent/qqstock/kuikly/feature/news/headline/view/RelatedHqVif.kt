/*
 * Branch body for the related-quotes condition: adds one related-quotes view under the conditional
 * node, set up by RelatedHqInit.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView

/**
 * 条件成立时添加相关行情组件。
 */
internal class RelatedHqVif(
    private val newsView: NewsItemView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addRelatedHq(RelatedHqInit(newsView))
    }
}
