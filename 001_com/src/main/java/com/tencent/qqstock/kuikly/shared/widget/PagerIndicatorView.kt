/*
 * A composed view that draws a row of page indicator dots and marks the current one. created()
 * builds the item list once from attr.indicatorSize, so the count must be set before creation.
 * body() renders the row, and each dot compares its position with currentIndexInternal to pick its
 * style.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList

class PagerIndicatorView : ComposeView<PagerIndicatorViewAttr, PagerIndicatorViewEvent>() {
    var indicatorItems by observableList<IndicatorItem>()
        private set
    var currentIndexInternal by observable(0)
        private set
    override fun created() {
        super.created()
        // Item i gets index i, so with an indicatorSize of 3 the items are 0, 1 and 2, and a size
        // of 0 makes none.
        repeat(times = attr.indicatorSize) { i ->
            indicatorItems.add(IndicatorItem().apply {
                index = i
            })
        }
    }

    fun setCurrentIndex(index: Int) {
        // An index at or above the item count is ignored, so with 3 items a call with 3 leaves the
        // current index unchanged.
        if (index < indicatorItems.size) {
            currentIndexInternal = index
        }
    }

    override fun createEvent(): PagerIndicatorViewEvent {
        return PagerIndicatorViewEvent()
    }

    override fun createAttr(): PagerIndicatorViewAttr {
        return PagerIndicatorViewAttr()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            Row(PagerIndicatorViewBodyRowHandler(this@PagerIndicatorView))
        }
    }
}
