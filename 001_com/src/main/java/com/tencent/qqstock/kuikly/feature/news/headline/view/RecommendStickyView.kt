/*
 * Shows a sticky recommendation header. body adds one div, and each of the RecommendStickyViewBody
 * classes keeps this view as context to read its theme and icon URL. The div gets a theme
 * background and holds a single icon image. RecommendSticky lets a container add the view and run
 * an init block on it.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

class RecommendStickyView : QSBaseComposeView<RecommendStickyViewAttr, RecommendStickyViewEvent>() {

    // Icon URL picked by the current theme
    internal fun resolveIconUrl(): String = theme.value<String>(
        "https://cdn.example/design/587d9b24e78f87c21d915d8d8c5d76ad.png",
        "https://cdn.example/design/0fd8d1c3addf0182f9fa80c25bbdb45d.png"
    )

    override fun createEvent(): RecommendStickyViewEvent {
        return RecommendStickyViewEvent()
    }

    override fun createAttr(): RecommendStickyViewAttr {
        return RecommendStickyViewAttr()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View(RecommendStickyViewBodyDiv(this@RecommendStickyView))
        }
    }
}

fun ViewContainer<*, *>.RecommendSticky(init: RecommendStickyView.() -> Unit) {
    addChild(RecommendStickyView(), init)
}
