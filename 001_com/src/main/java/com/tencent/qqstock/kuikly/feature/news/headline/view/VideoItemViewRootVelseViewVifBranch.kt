/*
 * Content of the nested vif inside the else-branch div: a single text node, built from the same
 * item view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VideoItemViewRootVelseViewVifBranch(private val view: VideoItemView) : (ConditionView) -> Unit {
    override operator fun invoke(conditionView: ConditionView) {
        conditionView.addText(init = VideoItemViewRootVelseViewVifText(view))
    }
}
