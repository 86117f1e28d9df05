/*
 * Supplies the loop's data: each call wraps a new mutable copy of liveViewerIcons in a new
 * ObservableList.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class ViewerIconsState(private val view: VideoCardView) : () -> ObservableList<String> {
    override fun invoke(): ObservableList<String> {
        return ObservableList(view.liveViewerIcons().toMutableList())
    }
}
