/*
 * Forms the body of a conditional block; it adds one row whose content is built by
 * NewsListPlayerViewRowContent for the same player.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addRow

internal class NewsListPlayerViewRowVif(private val playerView: NewsListPlayerView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addRow(NewsListPlayerViewRowContent(playerView))
    }
}
