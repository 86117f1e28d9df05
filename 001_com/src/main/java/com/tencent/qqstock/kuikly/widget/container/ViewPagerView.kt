package com.tencent.qqstock.kuikly.widget.container

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.kuikly.core.views.PageListEvent
import com.tencent.kuikly.core.views.PageListView

/**
 * Open generic base over PageListView for pager subclasses.
 */
open class ViewPagerView<A : PageListAttr, E : PageListEvent>() : PageListView<A, E>() {
}

/**
 * DSL entry point that adds a ViewPagerView as a child and applies init to it.
 */
fun ViewContainer<*, *>.viewPager(init: ViewPagerView<PageListAttr, PageListEvent>.() -> Unit) {
    addChild(ViewPagerView(), init)
}
