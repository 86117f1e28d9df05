/*
 * Builds the else-branch div: it applies shared styling, adds a text, then adds a branch that
 * renders only when its condition holds.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VideoItemViewRootVelseView(private val view: VideoItemView) : (DivView) -> Unit {
    override operator fun invoke(divView: DivView) {
        // Passed as an object without view, so this styling cannot depend on item state.
        divView.attr(VideoItemViewRootVelseViewAttr)
        divView.addText(init = VideoItemViewRootVelseViewText(view))
        divView.vif(VideoItemViewRootVelseViewCondition(view), VideoItemViewRootVelseViewVifBranch(view))
    }
}
