// Stand-in for the Kuikly Embed view, the slot where the host mounts a native component (a video
// player, for example) next to the page's own views, and for the pager helpers the embed's callers
// use. Attributes are kept as props and events as handlers; no native component is mounted, so no
// embed data is handed over, "ready" only fires when the host fires it, and nothing is drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.pager.IPager

open class EmbedAttr : ContainerAttr() {
    /** The data the host hands to the native component of that name, or null when it gave none. */
    fun getEmbedDataProvider(componentName: String): Any? = getProp("embedData:$componentName")
}

open class EmbedEvent : Event() {
    /** Fires once the host has mounted the native component. */
    fun ready(handler: () -> Unit) = register("ready") { handler() }
}

open class EmbedView : ViewContainer<EmbedAttr, EmbedEvent>() {
    override fun createAttr(): EmbedAttr = EmbedAttr()
    override fun createEvent(): EmbedEvent = EmbedEvent()
    override fun viewName(): String = "KREmbedView"
}

fun ViewContainer<*, *>.Embed(init: EmbedView.() -> Unit) {
    addChild(EmbedView(), init)
}

/** The page this view or event belongs to, or null once the page is gone. */
val IPagerId.pagerOrNull: IPager?
    get() = PagerManager.findPager(pagerId)

/** Asks for the page's flex layout to be computed again; the stand-in keeps no layout to redo. */
fun IPager.forceUpdateFlexLayout() {
}

/**
 * Creates the view model of a native component from the data the embed handed over; the stand-in
 * hosts no native components, so there is none to create.
 */
fun IPager.otherVM(viewModelName: String, data: Any?, nativeComponent: String) {
}
