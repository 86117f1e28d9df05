// Stand-in for the Kuikly framework's tab strip (com.tencent.kuikly.core.views TabsView /
// TabItemView): a horizontal list of tab items whose selected one follows the page list's scroll
// (scrollParams) or the default index; each item is built with its selection state, rebuilt when
// the selection moves, and the selected item holds the indicator. Nothing is drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.base.domChildren
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.reactive.ReactiveObserver

open class TabsAttr : ListAttr() {
    internal var indicatorBuilder: (ViewContainer<*, *>.() -> Unit)? = null

    fun defaultInitIndex(index: Int): TabsAttr = apply { setProp("defaultInitIndex", index) }

    /** Builds the indicator inside the selected tab item. */
    fun indicatorInTabItem(builder: ViewContainer<*, *>.() -> Unit): TabsAttr = apply { indicatorBuilder = builder }

    /** The paged content's scroll: the tab whose page is most in view is the selected one. */
    fun scrollParams(params: ScrollParams): TabsAttr = apply {
        setProp("scrollParams", params)
        (ownerView as? TabsView)?.updateSelection()
    }
}

open class TabsEvent : ListEvent()

open class TabsView : ListView<TabsAttr, TabsEvent>() {
    override fun createAttr(): TabsAttr = TabsAttr()
    override fun createEvent(): TabsEvent = TabsEvent()
    override fun viewName(): String = "KRScrollView"

    /** The selected tab: from the page list's offset when given, else the default index. */
    val selectedIndex: Int
        get() {
            val params = attr.getProp("scrollParams") as? ScrollParams
            if (params != null && params.viewWidth > 0f) return Math.round(params.offsetX / params.viewWidth)
            return (attr.getProp("defaultInitIndex") as? Int) ?: 0
        }

    internal fun tabItems(): List<TabItemView> = domChildren.filterIsInstance<TabItemView>()

    internal fun updateSelection() {
        val selected = selectedIndex
        tabItems().forEachIndexed { index, item -> item.applyState(index == selected) }
    }
}

fun ViewContainer<*, *>.Tabs(init: TabsView.() -> Unit) {
    addChild(TabsView(), init)
}

open class TabItemAttr : ContainerAttr()
open class TabItemEvent : Event()

open class TabItemView(private val builder: TabItemView.(TabItemView.ItemState) -> Unit) :
    ViewContainer<TabItemAttr, TabItemEvent>() {
    override fun createAttr(): TabItemAttr = TabItemAttr()
    override fun createEvent(): TabItemEvent = TabItemEvent()
    override fun viewName(): String = "KRView"

    class ItemState(val selected: Boolean)

    var state: ItemState? = null
        private set

    /** The tab strip this item is in (conditions and loops between are skipped). */
    fun tabsView(): TabsView? {
        var p = parent
        while (p is VirtualView<*, *>) p = p.parent
        return p as? TabsView
    }

    /** Builds the item for [selected] (again when the selection moves onto or off it). */
    internal fun applyState(selected: Boolean) {
        if (state?.selected == selected) return
        removeAllChildren()
        val newState = ItemState(selected)
        state = newState
        ReactiveObserver.untracked { builder(newState) }
        if (selected) tabsView()?.attr?.indicatorBuilder?.let { ReactiveObserver.untracked { it(this) } }
    }

    override fun didMoveToParentView() {
        super.didMoveToParentView()
        val tabs = tabsView()
        applyState(tabs != null && tabs.tabItems().indexOf(this) == tabs.selectedIndex)
    }
}

fun ViewContainer<*, *>.TabItem(init: TabItemView.(TabItemView.ItemState) -> Unit) {
    addChild(TabItemView(init), {})
}
