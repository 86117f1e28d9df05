// Stand-in for the Kuikly framework's compose slider (com.tencent.kuikly.core.views.compose
// SliderPageView): a carousel of one view per item, built on a page list of the given item size,
// that reports its page index when it moves. Nothing is drawn and nothing turns by itself.
package com.tencent.kuikly.core.views.compose

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.ReactiveObserver
import com.tencent.kuikly.core.views.PageList
import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.View

class SliderPageAttr : ComposeAttr() {
    var horizontal: Boolean = true
    var pageItemWidth: Float = 0f
    var pageItemHeight: Float = 0f

    internal var items: List<Any?> = emptyList()
    internal var itemCreator: (ViewContainer<*, *>.(Any?) -> Unit)? = null

    /** The items to show, one page each, and how each item's page is built. */
    fun <T> initSliderItems(items: List<T>, itemCreator: ViewContainer<*, *>.(T) -> Unit) {
        this.items = items
        @Suppress("UNCHECKED_CAST")
        this.itemCreator = itemCreator as ViewContainer<*, *>.(Any?) -> Unit
    }

    internal var pageCreator: ((PageListView<*, *>, Any?) -> Unit)? = null

    /** The same, where each item's page is added to the slider's page list by a block given the list and the item. */
    @JvmName("initSliderItemsOnPageList")
    fun <T> initSliderItems(items: List<T>, itemCreator: (PageListView<*, *>, T) -> Unit) {
        this.items = items
        @Suppress("UNCHECKED_CAST")
        this.pageCreator = itemCreator as (PageListView<*, *>, Any?) -> Unit
    }
}

class SliderPageEvent : ComposeEvent() {
    /** Called with {"index": n} once the slider has moved to page n. */
    fun pageIndexDidChanged(handler: (Any?) -> Unit) = register(PAGE_INDEX_DID_CHANGED, handler)

    fun a(handler: (Any?) -> Unit) = pageIndexDidChanged(handler)

    internal companion object {
        const val PAGE_INDEX_DID_CHANGED = "pageIndexDidChanged"
    }
}

class SliderPageView : ComposeView<SliderPageAttr, SliderPageEvent>() {
    override fun createAttr(): SliderPageAttr = SliderPageAttr()
    override fun createEvent(): SliderPageEvent = SliderPageEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            PageList {
                attr {
                    pageDirection(ctx.attr.horizontal)
                    pageItemWidth(ctx.attr.pageItemWidth)
                    pageItemHeight(ctx.attr.pageItemHeight)
                    width(ctx.attr.pageItemWidth)
                    height(ctx.attr.pageItemHeight)
                    showScrollerIndicator(false)
                }
                event {
                    pageIndexDidChanged { ctx.event.onFireEvent(SliderPageEvent.PAGE_INDEX_DID_CHANGED, it) }
                }
                val creator = ctx.attr.itemCreator
                val pageCreator = ctx.attr.pageCreator
                if (pageCreator != null) {
                    // Pages added to the page list itself follow the items: built again when they change.
                    val pageList = this
                    bindValueChange {
                        val items = ctx.attr.items.toList()
                        ReactiveObserver.untracked {
                            pageList.removeAllChildren()
                            items.forEach { pageCreator(pageList, it) }
                        }
                    }
                    return@PageList
                }
                ctx.attr.items.forEach { item ->
                    View {
                        attr {
                            width(ctx.attr.pageItemWidth)
                            height(ctx.attr.pageItemHeight)
                        }
                        creator?.invoke(this, item)
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.SliderPage(init: SliderPageView.() -> Unit) {
    addChild(SliderPageView(), init)
}
