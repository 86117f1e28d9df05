package com.tencent.qqstock.kuikly.widget.container

import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.kuikly.core.views.PageListEvent
import com.tencent.kuikly.core.views.PageListView

/**
 * Open generic base over PageListView for pager subclasses.
 */
open class ViewPagerView<A : PageListAttr, E : PageListEvent>() : PageListView<A, E>() {
}
