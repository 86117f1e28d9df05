/*
 * Fills a conditional block with the title text alone, built by TitleTextInit from the same item
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TitleVifBlock(
    private val view: KuaiXunItemView,
) : (ConditionView) -> Unit {
    override operator fun invoke(block: ConditionView) {
        block.addText(init = TitleTextInit(view))
    }
}
