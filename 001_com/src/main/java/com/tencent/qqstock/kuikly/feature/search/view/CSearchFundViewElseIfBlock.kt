/*
 * Builds the fallback scrolling content for the fund view. It is a Scroller that takes the
 * remaining flex space, and its scroll events copy the drag state and vertical offset into the
 * fund view's pager data.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Scroller

internal class CSearchFundViewElseIfBlock(
    private val fundView: CSearchFundView
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        val tmpThis = fundView
        conditionView.Scroller {
            attr {
                flex(1f)
            }
            event {
                scrollEvent { param ->
                    tmpThis.pagerData.event.isDragging = param.isDragging
                    tmpThis.pagerData.verticalOffset = param.offsetY.toDouble()
                    // Only at drag end is the current offset saved as pageViewEndY, so that field
                    // holds the offset at release.
                    if (param.isDragEnd) {
                        tmpThis.pagerData.pageViewEndY = tmpThis.pagerData.verticalOffset
                    }
                }
            }
        }
    }
}
