/*
 * Builds a video item's body inside a div: it applies attribute and event setup, adds a text node
 * and a nested view, then a vif/velse pair that shows exactly one of two branches.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Only the nested div builder receives owner; every other builder gets view alone.
 */
internal class VideoItemViewBodyView(private val view: VideoItemView, private val owner: VideoItemView) :
    (DivView) -> Unit {
    override operator fun invoke(divView: DivView) {
        divView.attr(VideoItemViewBodyAttr(view))
        divView.event(VideoItemViewBodyEvent(view))
        divView.addText(init = VideoItemViewBodyText(view))
        divView.View(VideoItemViewBodyDivView(view, owner))
        divView.vif(VideoItemViewBodyCondition(view), VideoItemViewBodyConditionBranch(view))
        // This velse directly follows the vif above and acts as its else branch.
        divView.velse(VideoItemViewRootVelseBranch(view))
    }
}
