/*
 * Fills a DivView in three steps: it applies RowAttrs, adds a player built by RowPlayer, and then
 * adds a branch that RowIf builds only while RowVisible holds.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.common.addPlayer

internal class RowContent(private val view: VideoCardView, private val outer: VideoCardView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(RowAttrs(view))
        it.addPlayer(RowPlayer(view, outer))
        it.vif(RowVisible(view), RowIf(view))
    }
}
