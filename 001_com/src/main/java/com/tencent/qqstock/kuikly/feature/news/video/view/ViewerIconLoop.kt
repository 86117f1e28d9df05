/*
 * Per-item body for vforIndex. For each source string it adds one image and passes the index
 * along, so ViewerIconAttr can shift each avatar further to the right.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ViewerIconLoop(private val view: VideoCardView) : (LoopDirectivesView<String>, String, Int, Int) -> Unit {
    override fun invoke(it: LoopDirectivesView<String>, item: String, index: Int, count: Int) {
        it.addImage(ViewerIconImage(view, item, index))
    }
}
