// Stand-in for the Kuikly framework's events (com.tencent.kuikly.core.base.event): handlers
// registered by name on a view, called when the host (or a test) fires that event.
package com.tencent.kuikly.core.base.event

import com.tencent.kuikly.core.base.AbstractBaseView
import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager

/**
 * Keeps one handler per event name; registering a name again replaces its handler, and firing
 * calls it with the data, returning false when none is registered. Click and double-click accept
 * ready ClickParams or decode x and y from a JSONObject or JSON string, defaulting to 0;
 * long-press, touch, animation-completion and frame handlers cast the data and throw on anything
 * else, and appear-percentage takes any Number.
 */
typealias EventHandlerFn = (param: Any?) -> Unit

enum class EventName(val value: String) {
    CLICK("click"),
    DOUBLE_CLICK("doubleClick"),
    LONG_PRESS("longPress"),
    PAN("pan"),
    LAYOUT_FRAME_DID_CHANGE("layoutFrameDidChange"),
    ANIMATION_COMPLETION("animationCompletion"),
    WILL_APPEAR("willAppear"),
    DID_APPEAR("didAppear"),
    WILL_DISAPPEAR("willDisappear"),
    DID_DISAPPEAR("didDisappear"),
    APPEAR_PERCENTAGE("appearPercentage"),
    TOUCH_DOWN("touchDown"),
    TOUCH_MOVE("touchMove"),
    TOUCH_UP("touchUp")
}

class ClickParams(val x: Float, val y: Float, val params: Any? = null) {
    companion object {
        fun decode(params: Any?): ClickParams {
            val json = params as? JSONObject ?: (params as? String)?.let { JSONObject(it) } ?: JSONObject()
            return ClickParams(json.optDouble("x", 0.0).toFloat(), json.optDouble("y", 0.0).toFloat(), params)
        }
    }
}

/** A touch's position in the view (x, y) and on the page (pageX, pageY). */
class TouchParams(val x: Float, val y: Float, val pageX: Float, val pageY: Float, val pointerId: Int = 0, val action: String = "", val params: Any? = null)

class LongPressParams(val x: Float, val y: Float, val state: String, val params: Any? = null)

class AnimationCompletionParams(val finish: Int, val attr: String, val animationKey: String)

open class Event : BaseObject(), IPagerId {

    override var pagerId: String = ""

    var ownerView: AbstractBaseView<*, *>? = null
        internal set

    private val handlers = LinkedHashMap<String, EventHandlerFn>()

    val pager: IPager
        get() = PagerManager.getPager(pagerId)

    @JvmName("pagerOf")
    fun getPager(): IPager = pager

    fun <T : Module> acquireModule(name: String): T = pager.acquireModule(name)

    open fun register(eventName: String, eventHandlerFn: EventHandlerFn) {
        handlers[eventName] = eventHandlerFn
    }

    fun unRegister(eventName: String) {
        handlers.remove(eventName)
    }

    fun isEmpty(): Boolean = handlers.isEmpty()

    fun handlerOf(eventName: String): EventHandlerFn? = handlers[eventName]

    /** Calls the handler registered for [eventName]; false if there is none. */
    open fun onFireEvent(eventName: String, data: Any?): Boolean {
        val handler = handlers[eventName] ?: return false
        handler(data)
        return true
    }

    open fun click(handler: (ClickParams) -> Unit) {
        register(EventName.CLICK.value) { handler(it as? ClickParams ?: ClickParams.decode(it)) }
    }

    fun doubleClick(handler: (ClickParams) -> Unit) {
        register(EventName.DOUBLE_CLICK.value) { handler(it as? ClickParams ?: ClickParams.decode(it)) }
    }

    fun longPress(handler: (LongPressParams) -> Unit) {
        register(EventName.LONG_PRESS.value) { handler(it as LongPressParams) }
    }

    fun touchDown(handler: (TouchParams) -> Unit) {
        register(EventName.TOUCH_DOWN.value) { handler(it as TouchParams) }
    }

    fun touchMove(handler: (TouchParams) -> Unit) {
        register(EventName.TOUCH_MOVE.value) { handler(it as TouchParams) }
    }

    fun touchUp(handler: (TouchParams) -> Unit) {
        register(EventName.TOUCH_UP.value) { handler(it as TouchParams) }
    }

    fun animationCompletion(handler: (AnimationCompletionParams) -> Unit) {
        register(EventName.ANIMATION_COMPLETION.value) { handler(it as AnimationCompletionParams) }
    }

    fun willAppear(handler: () -> Unit) = register(EventName.WILL_APPEAR.value) { handler() }
    fun didAppear(handler: () -> Unit) = register(EventName.DID_APPEAR.value) { handler() }
    fun willDisappear(handler: () -> Unit) = register(EventName.WILL_DISAPPEAR.value) { handler() }
}

/** Called with the view's frame each time the host lays it out. */
fun Event.layoutFrameDidChange(handler: (Frame) -> Unit) {
    register(EventName.LAYOUT_FRAME_DID_CHANGE.value) { handler(it as Frame) }
}

fun Event.a(handler: (Frame) -> Unit) = layoutFrameDidChange(handler)

fun Event.frameDidChanged(handler: (Frame) -> Unit) = layoutFrameDidChange(handler)

fun Event.onFrameChanged(handler: (Frame) -> Unit) = layoutFrameDidChange(handler)

/** Called with the share (0..1) of the view that is on screen. */
fun Event.appearPercentage(handler: (Float) -> Unit) {
    register(EventName.APPEAR_PERCENTAGE.value) { handler((it as Number).toFloat()) }
}

fun Event.didDisappear(handler: () -> Unit) {
    register(EventName.DID_DISAPPEAR.value) { handler() }
}
