/*
 * Body for a conditional branch. When the branch renders, it adds one text view, which
 * ParticipateTextView builds for the same card.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ParticipateTextCondition(private val view: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addText(init = ParticipateTextView(view))
    }
}
