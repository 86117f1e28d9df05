/*
 * Builds the avatar strip. It sizes the container with ViewerIconsRowAttr, then repeats
 * ViewerIconLoop over the list from ViewerIconsState, adding one image per entry.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView

internal class ViewerIconsRow(private val view: VideoCardView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ViewerIconsRowAttr(view))
        it.vforIndex(ViewerIconsState(view), ViewerIconLoop(view))
    }
}
