/*
 * Draws a centered row of small rounded bars, one per page, and marks the current page with a bar
 * 1.5 times wider and in a different theme color. created() builds the item list once from
 * attr.indicatorSize. After that, setCurrentIndex only changes the observable index, and the attr
 * blocks in body() read that index to choose each bar's size and color. Both colors come from the
 * theme of the pager, which must be a BasePager.
 */
package com.tencent.qqstock.kuikly.widget.container

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.kuikly.core.views.layout.Row

class PagerIndicatorView : ComposeView<PagerIndicatorViewAttr, PagerIndicatorViewEvent>() {

    /**
     * One item per page, created in created(); the list is not rebuilt if indicatorSize changes
     * later.
     */
    internal var indicatorItems: ObservableList<IndicatorItem> by observableList()
        private set
    internal var currentIndexInternal: Int by observable(0)
        private set

    override fun created() {
        super.created()
        // indicatorSize is read only here, so an indicatorSize of 0 leaves the row with no bars.
        for (i in 0 until this.attr.indicatorSize) {
            val item = IndicatorItem()
            item.index = i
            indicatorItems.add(item)
        }
    }

    fun setCurrentIndex(index:Int) {
        // An index at or past the item count is ignored. A negative index is stored but matches no
        // bar, so none is highlighted.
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

    override fun body(): ViewBuilder {
        return {
            Row {
                attr {
                    alignSelfCenter()
                    marginTop(3f)
                    marginBottom(8f)
                    height(3f)
                    flexDirectionRow()
                }
                this@PagerIndicatorView.indicatorItems.forEachIndexed { index, item ->
                    View {
                        attr {
                            borderRadius(16f)
                            margin(2f)
                            if (index == this@PagerIndicatorView.currentIndexInternal) {
                                // With the default 7 by 3 bar, the current bar is 10.5 by 3.
                                size(this@PagerIndicatorView.attr.indicatorItemWidth * 1.5f, this@PagerIndicatorView.attr.indicatorItemHeight)
                                // If pager is not a BasePager, this cast throws
                                // ClassCastException.
                                backgroundColor((this@PagerIndicatorView.pager as BasePager).theme.lightGray)
                            } else {
                                size(this@PagerIndicatorView.attr.indicatorItemWidth, this@PagerIndicatorView.attr.indicatorItemHeight)
                                backgroundColor((this@PagerIndicatorView.pager as BasePager).theme.heavyDivider)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * DSL helper that adds the indicator as a child and applies init to configure its attr, such as
 * indicatorSize.
 */
fun ViewContainer<*, *>.addPagerIndicator(init: PagerIndicatorView.() -> Unit) {
    addChild(PagerIndicatorView(), init)
}
