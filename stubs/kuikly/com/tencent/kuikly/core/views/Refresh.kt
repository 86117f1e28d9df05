// Stand-in for the Kuikly framework's pull-to-refresh header and load-more footer
// (com.tencent.kuikly.core.views RefreshView / FooterRefreshView): views placed in a list whose
// state follows the list's scrolling and the page's begin/end calls, with the state events the
// pages observe. Nothing is drawn.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.domChildren
import com.tencent.kuikly.core.base.event.Event

private const val REFRESH_STATE_DID_CHANGE = "refreshStateDidChange"

// ---- pull-to-refresh header

enum class RefreshViewState { IDLE, PULLING, REFRESHING }

open class RefreshAttr : ContainerAttr()

open class RefreshEvent : Event() {
    fun refreshStateDidChange(handler: (RefreshViewState) -> Unit) {
        register(REFRESH_STATE_DID_CHANGE) { handler(it as RefreshViewState) }
    }
}

open class RefreshView : ViewContainer<RefreshAttr, RefreshEvent>() {
    override fun createAttr(): RefreshAttr = RefreshAttr()
    override fun createEvent(): RefreshEvent = RefreshEvent()
    override fun viewName(): String = "KRRefreshView"

    var refreshState: RefreshViewState = RefreshViewState.IDLE
        private set(value) {
            if (field == value) return
            field = value
            event.onFireEvent(REFRESH_STATE_DID_CHANGE, value)
        }

    fun beginRefresh(animated: Boolean = true) {
        refreshState = RefreshViewState.REFRESHING
    }

    fun endRefresh() {
        refreshState = RefreshViewState.IDLE
    }

    /** Pulled past the header's height while dragging: PULLING; back above it: IDLE. */
    internal fun listDidScroll(params: ScrollParams) {
        if (refreshState == RefreshViewState.REFRESHING || !params.isDragging) return
        val height = (attr.getProp("height") as? Float) ?: frame.height
        refreshState = if (-params.offsetY >= height) RefreshViewState.PULLING else RefreshViewState.IDLE
    }

    /** Let go while PULLING: the refresh starts. */
    internal fun listDidEndDrag() {
        if (refreshState == RefreshViewState.PULLING) refreshState = RefreshViewState.REFRESHING
    }
}

fun ViewContainer<*, *>.Refresh(init: RefreshView.() -> Unit) {
    addChild(RefreshView(), init)
}

// ---- load-more footer

/** How a footer's load ended: more can follow, nothing more, or it failed. */
enum class FooterRefreshEndState { SUCCESS, NONE_MORE_DATA, FAILURE }

open class FooterRefreshAttr : ContainerAttr() {
    /** Loading starts when the list's end comes within this distance. */
    fun preloadDistance(distance: Float): FooterRefreshAttr = apply { setProp("preloadDistance", distance) }
}

open class FooterRefreshEvent : Event() {
    fun refreshStateDidChange(handler: (FooterRefreshState) -> Unit) {
        register(REFRESH_STATE_DID_CHANGE) { handler(it as FooterRefreshState) }
    }
}

open class FooterRefreshView : ViewContainer<FooterRefreshAttr, FooterRefreshEvent>() {
    override fun createAttr(): FooterRefreshAttr = FooterRefreshAttr()
    override fun createEvent(): FooterRefreshEvent = FooterRefreshEvent()
    override fun viewName(): String = "KRView"

    var refreshState: FooterRefreshState = FooterRefreshState.IDLE
        private set(value) {
            if (field == value) return
            field = value
            event.onFireEvent(REFRESH_STATE_DID_CHANGE, value)
        }

    fun beginRefresh() {
        refreshState = FooterRefreshState.REFRESHING
    }

    fun endRefresh(endState: FooterRefreshEndState = FooterRefreshEndState.SUCCESS) {
        refreshState = when (endState) {
            FooterRefreshEndState.SUCCESS -> FooterRefreshState.IDLE
            FooterRefreshEndState.NONE_MORE_DATA -> FooterRefreshState.NONE_MORE_DATA
            FooterRefreshEndState.FAILURE -> FooterRefreshState.FAILURE
        }
    }

    /** An idle footer starts loading once the list's end is within the preload distance. */
    internal fun listDidScroll(params: ScrollParams) {
        if (refreshState != FooterRefreshState.IDLE || params.contentHeight <= 0f) return
        val distance = (attr.getProp("preloadDistance") as? Float) ?: 0f
        if (params.offsetY + params.viewHeight >= params.contentHeight - distance) beginRefresh()
    }
}

fun ViewContainer<*, *>.FooterRefresh(init: FooterRefreshView.() -> Unit) {
    addChild(FooterRefreshView(), init)
}

/** Passes a list's scrolling on to the refresh header and footer it holds. */
internal fun ScrollerView<*, *>.notifyRefreshViews(eventName: String, params: ScrollParams) {
    domChildren.forEach {
        when {
            it is RefreshView && eventName == "scroll" -> it.listDidScroll(params)
            it is RefreshView && eventName == "dragEnd" -> it.listDidEndDrag()
            it is FooterRefreshView && eventName == "scroll" -> it.listDidScroll(params)
        }
    }
}
