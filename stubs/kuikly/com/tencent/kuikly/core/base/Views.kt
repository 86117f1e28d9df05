// Stand-in for the Kuikly framework's view tree (com.tencent.kuikly.core.base): views with their
// attributes and events, containers that build children from the pages' DSL, compose views with a
// body, and the reactive re-binding of attribute blocks. It draws nothing: each view keeps its
// attributes as named props that tests and the host can read.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.layout.FlexNode
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.reactive.ReactiveBinding
import com.tencent.kuikly.core.reactive.ReactiveObserver

typealias ViewBuilder = ViewContainer<*, *>.() -> Unit

/** Holds a view once it exists; pages keep these to call into a child later. */
class ViewRef<out T : DeclarativeBaseView<*, *>>(val pagerId: String, val nativeRef: Int) {
    val view: T?
        get() {
            @Suppress("UNCHECKED_CAST")
            return PagerManager.findView(pagerId, nativeRef) as? T
        }

    @JvmName("viewOf")
    fun getView(): T? = view
}

/**
 * A view's native counterpart. There is no native host here: each method call is kept (name and
 * data) in [calls] for the host to read; no native side answers, so callbacks are not called.
 */
class RenderView(val viewName: String) {
    val calls = ArrayList<Pair<String, String?>>()

    fun callMethod(methodName: String, data: String? = null, callback: ((JSONObject) -> Unit)? = null) {
        calls.add(methodName to data)
    }
}

abstract class AbstractBaseView<A : Attr, E : Event> : BaseObject(), IPagerId {

    override var pagerId: String = ""
        set(value) {
            field = value
            if (attrInitialized) attr.pagerId = value
            if (eventInitialized) event.pagerId = value
        }

    val nativeRef: Int = nextRef++

    private var attrInitialized = false
    private var eventInitialized = false

    val attr: A by lazy {
        createAttr().also {
            it.pagerId = pagerId
            it.ownerView = this
            attrInitialized = true
        }
    }

    val event: E by lazy {
        createEvent().also {
            it.pagerId = pagerId
            it.ownerView = this
            eventInitialized = true
        }
    }

    internal val bindings = ArrayList<ReactiveBinding>()

    var parent: ViewContainer<*, *>? = null
        internal set

    var frame: Frame = Frame.zero
        internal set

    /** No layout runs in this stand-in, so no view has a flex node waiting for one. */
    val flexNode: FlexNode? = null

    abstract fun createAttr(): A
    abstract fun createEvent(): E
    abstract fun viewName(): String

    fun getViewAttr(): A = attr
    fun getViewEvent(): E = event

    /**
     * Sets what [attrBlock] sets as the end state of [animation]. Nothing is drawn here, so the state
     * applies at once; [completion] runs once the animation's delay and duration have passed.
     */
    fun animateToAttr(animation: Animation, completion: (() -> Unit)? = null, attrBlock: A.() -> Unit) {
        attr.attrBlock()
        if (completion != null) {
            com.tencent.kuikly.core.timer.setTimeout(pagerId, ((animation.delaySeconds + animation.duration) * 1000).toInt(), completion)
        }
    }

    /** Runs [init] now and again whenever an observable it read changes. */
    open fun attr(init: A.() -> Unit) {
        bindings.add(ReactiveObserver.bind { attr.init() })
    }

    open fun event(init: E.() -> Unit) {
        ReactiveObserver.untracked { event.init() }
    }

    fun <T : DeclarativeBaseView<*, *>> T.ref(ref: (viewRef: ViewRef<T>) -> Unit) {
        ref(ViewRef(pagerId, nativeRef))
    }

    open val pager: IPager
        get() = PagerManager.getPager(pagerId)

    @JvmName("pagerOf")
    fun getPager(): IPager = pager

    open val pagerData: PageData
        get() = pager.pageData

    open fun <T : Module> acquireModule(name: String): T = pager.acquireModule(name)

    open fun <T : Module> getModule(name: String): T? = pager.getModule(name)

    /** Binds [block] to this view: it re-runs while the view is in the tree. */
    fun bindValueChange(block: () -> Unit) {
        bindings.add(ReactiveObserver.bind(block))
    }

    /** Calls [valueChange] with [valueBlock]'s value now and again each time that value changes. */
    fun bindValueChange(valueBlock: () -> Any?, valueChange: (Any?) -> Unit) {
        var first = true
        var last: Any? = null
        bindValueChange {
            val value = valueBlock()
            if (first || value != last) {
                first = false
                last = value
                ReactiveObserver.untracked { valueChange(value) }
            }
        }
    }

    open fun willInit() {}
    open fun didInit() {}
    open fun created() {}
    open fun viewDidLoad() {}
    open fun viewWillUnload() {}
    open fun viewDidUnload() {}
    open fun viewDestroyed() {}
    open fun viewDidLayout() {}
    /** The host's native view for this one, once the view is in a page's tree. */
    var renderView: RenderView? = null
        private set

    private var renderViewTasks: ArrayList<() -> Unit>? = null

    open fun createRenderView() {
        if (renderView != null) return
        renderView = RenderView(viewName())
        val tasks = renderViewTasks ?: return
        renderViewTasks = null
        tasks.forEach { it() }
    }

    open fun removeRenderView() {
        renderView = null
    }

    /** Runs [task] now if the render view exists, else once it is created. */
    fun performTaskWhenRenderViewDidLoad(task: () -> Unit) {
        if (renderView != null) {
            task()
        } else {
            (renderViewTasks ?: ArrayList<() -> Unit>().also { renderViewTasks = it }).add(task)
        }
    }
    open fun didMoveToParentView() {}
    open fun didRemoveFromParentView() {}

    open fun layoutFrameDidChanged(frame: Frame) {
        this.frame = frame
        event.onFireEvent("layoutFrameDidChange", frame)
        viewDidLayout()
    }

    /** Stops this view's bindings, e.g. when a condition drops it from the tree. */
    internal open fun dispose() {
        bindings.forEach { it.dispose() }
        bindings.clear()
        viewWillUnload()
        removeRenderView()
        viewDidUnload()
        viewDestroyed()
        PagerManager.unregisterView(pagerId, nativeRef)
    }

    companion object {
        private var nextRef = 1
    }
}

abstract class DeclarativeBaseView<A : Attr, E : Event> : AbstractBaseView<A, E>() {
    /** The native view class name the host creates for this view. */
    override fun viewName(): String = "KRView"

    fun removeFromParentView() {
        parent?.removeChild(this)
    }

    /** The nearest view up the tree that is not virtual (a condition or a loop holds no native view). */
    fun realParent(): ViewContainer<*, *>? {
        var p = parent
        while (p is VirtualView<*, *>) p = p.parent
        return p
    }
}

open class ViewContainer<A : ContainerAttr, E : Event> : DeclarativeBaseView<A, E>() {

    val children = ArrayList<DeclarativeBaseView<*, *>>()

    @Suppress("UNCHECKED_CAST")
    override fun createAttr(): A = ContainerAttr() as A

    @Suppress("UNCHECKED_CAST")
    override fun createEvent(): E = Event() as E

    /** Adds [child] at the end (or at [index]) and builds it: attributes, events, then its own children. */
    fun <T : DeclarativeBaseView<*, *>> addChild(child: T, init: T.() -> Unit, index: Int = -1) {
        child.pagerId = pagerId
        child.parent = this
        PagerManager.registerView(pagerId, child)
        if (index < 0 || index > children.size) children.add(child) else children.add(index, child)
        child.willInit()
        ReactiveObserver.untracked { child.init() }
        child.didInit()
        child.didMoveToParentView()
        child.createRenderView()
        child.afterInit()
    }

    fun <T : DeclarativeBaseView<*, *>> addChild(child: T, init: T.() -> Unit) = addChild(child, init, -1)

    fun removeChild(child: DeclarativeBaseView<*, *>) {
        if (children.remove(child)) {
            child.disposeTree()
            child.didRemoveFromParentView()
            child.parent = null
        }
    }

    fun removeAllChildren() {
        children.toList().forEach { removeChild(it) }
    }

    fun getChild(index: Int): DeclarativeBaseView<*, *> = children[index]

    /** Runs [block] on each child. */
    fun forEachChild(block: (DeclarativeBaseView<*, *>) -> Unit) {
        children.toList().forEach(block)
    }

    override fun dispose() {
        children.toList().forEach { it.disposeTree() }
        super.dispose()
    }
}

/** Builds a child view's contents once it is in the tree (compose views make their body here). */
internal fun DeclarativeBaseView<*, *>.afterInit() {
    if (this is ComposeView<*, *>) buildBody()
    viewDidLoad()
}

internal fun DeclarativeBaseView<*, *>.disposeTree() {
    dispose()
}

/** The views a container shows, with virtual views (conditions, loops) replaced by their contents. */
val ViewContainer<*, *>.domChildren: List<DeclarativeBaseView<*, *>>
    get() = children.flatMap { if (it is VirtualView<*, *>) it.domChildren else listOf(it) }

fun ViewContainer<*, *>.domChildren(): List<DeclarativeBaseView<*, *>> = domChildren

fun ViewContainer<*, *>.a(): List<DeclarativeBaseView<*, *>> = domChildren

val ViewContainer<*, *>.virtualChildren: List<DeclarativeBaseView<*, *>>
    get() = children.filterIsInstance<VirtualView<*, *>>()

/** A view that adds no native view of its own: its children stand in its parent. */
abstract class VirtualView<A : ContainerAttr, E : Event> : ViewContainer<A, E>() {
    override fun viewName(): String = "VirtualView"
}

open class VirtualAttr : ContainerAttr()
open class VirtualEvent : Event()

/** A view made of other views: [body] builds its children once it is in the tree. */
abstract class ComposeView<A : ComposeAttr, E : ComposeEvent> : ViewContainer<A, E>() {

    /** The same attr and event, under the getter names some compose views call them by. */
    @JvmName("getAttrOfView")
    fun getAttr(): A = attr
    @JvmName("getEventOfView")
    fun getEvent(): E = event

    abstract fun body(): ViewBuilder

    /** Called once its attributes are set, just before the body is built. */
    open fun viewWillLoad() {}

    private var bodyBuilt = false

    internal fun buildBody() {
        if (bodyBuilt) return
        bodyBuilt = true
        created()
        viewWillLoad()
        val builder = ReactiveObserver.untracked { body() }
        ReactiveObserver.untracked { builder.invoke(this) }
    }

    /** Calls the handler registered for [eventName] on this view's event. */
    fun emit(eventName: String, eventData: Any) {
        event.onFireEvent(eventName, eventData)
    }

}

open class ComposeAttr : ContainerAttr()

open class ComposeEvent : Event() {
    fun registerEvent(eventName: String, handler: (Any) -> Unit) {
        register(eventName) { if (it != null) handler(it) }
    }
}

/** Measures a view's content on the host side. */
open class Shadow(val pagerId: String, val viewRef: Int, val viewName: String) {
    private val props = HashMap<String, Any>()

    open fun setProp(key: String, value: Any) {
        props[key] = value
    }

    fun getProp(key: String): Any? = props[key]

    /** Measures the content; with nothing drawn, the constraints are the size. */
    open fun calculateRenderViewSize(width: Float, height: Float): Size = Size(width, height)
}

/** Builds a page's body (the page is the root, with no parent to add it). */
fun buildPagerBody(pager: ComposeView<*, *>) {
    pager.afterInit()
}

fun disposePager(pager: ComposeView<*, *>) {
    pager.disposeTree()
}
