// Stand-in for the Kuikly framework's directives (com.tencent.kuikly.core.directives): vif/velseif/
// velse show the first branch whose condition holds and rebuild when it changes; vfor and its
// variants build one set of children per item and rebuild when the list changes.
package com.tencent.kuikly.core.directives

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.domChildren
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.base.VirtualAttr
import com.tencent.kuikly.core.base.VirtualEvent
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.reactive.ObservableSource
import com.tencent.kuikly.core.reactive.ReactiveObserver

open class ConditionAttr : VirtualAttr()
open class ConditionEvent : VirtualEvent()

/** One branch of a vif / velseif / velse chain. */
class ConditionView(
    private val condition: (() -> Any?)?,
    internal val previous: ConditionView?,
    private val creator: ConditionView.() -> Unit
) : VirtualView<ConditionAttr, ConditionEvent>() {

    override fun createAttr() = ConditionAttr()
    override fun createEvent() = ConditionEvent()
    override fun viewName(): String = "ConditionView"

    /** Whether this branch shows; set each time the chain is evaluated. */
    var isShowing = false
        private set

    /** Changes when this branch's answer changes, so later branches of the chain re-check. */
    internal val state = ObservableSource()

    // A branch without a condition (velse) holds; a condition that answers null does not.
    private fun ownCondition(): Boolean = when (val v = if (condition == null) true else condition.invoke()) {
        is Boolean -> v
        else -> v != null
    }

    private fun anyEarlierShowing(): Boolean {
        var p = previous
        while (p != null) {
            p.state.track()
            if (p.isShowing) return true
            p = p.previous
        }
        return false
    }

    override fun didInit() {
        super.didInit()
        bindValueChange {
            val show = !anyEarlierShowing() && ownCondition()
            if (show != isShowing) {
                isShowing = show
                ReactiveObserver.untracked {
                    removeAllChildren()
                    if (show) creator()
                }
                state.notifyChanged()
            } else if (show && children.isEmpty()) {
                ReactiveObserver.untracked { creator() }
            }
        }
    }
}

private fun ViewContainer<*, *>.lastCondition(): ConditionView? = children.lastOrNull() as? ConditionView

fun ViewContainer<*, *>.vif(condition: () -> Any?, creator: ConditionView.() -> Unit) {
    addChild(ConditionView(condition, null, creator)) {}
}

fun ViewContainer<*, *>.velseif(condition: () -> Any?, creator: ConditionView.() -> Unit) {
    val previous = lastCondition() ?: throw IllegalStateException("velseif without vif")
    addChild(ConditionView(condition, previous, creator)) {}
}

fun ViewContainer<*, *>.velse(creator: ConditionView.() -> Unit) {
    val previous = lastCondition() ?: throw IllegalStateException("velse without vif")
    addChild(ConditionView(null, previous, creator)) {}
}

fun ViewContainer<*, *>.a(condition: () -> Any?, creator: ConditionView.() -> Unit) = vif(condition, creator)

fun ViewContainer<*, *>.a(creator: ConditionView.() -> Unit) = velse(creator)

fun ViewContainer<*, *>.b(condition: () -> Any?, creator: ConditionView.() -> Unit) = velseif(condition, creator)

open class LoopDirectivesAttr : VirtualAttr()
open class LoopDirectivesEvent : VirtualEvent()

/** Builds [itemCreator] once per item of [itemList], again whenever the list changes. */
open class LoopDirectivesView<T>(
    private val itemList: () -> List<T>,
    private val itemCreator: LoopDirectivesView<T>.(item: T, index: Int, count: Int) -> Unit
) : VirtualView<LoopDirectivesAttr, LoopDirectivesEvent>() {

    override fun createAttr() = LoopDirectivesAttr()
    override fun createEvent() = LoopDirectivesEvent()
    override fun viewName(): String = "LoopDirectivesView"

    override fun didInit() {
        super.didInit()
        bindValueChange {
            val items = itemList().toList()
            ReactiveObserver.untracked {
                removeAllChildren()
                items.forEachIndexed { index, item -> itemCreator(item, index, items.size) }
            }
        }
    }
}

/** Like [LoopDirectivesView]; the host would build only the items on screen, this builds all. */
class LazyLoopDirectivesView<T>(
    itemList: () -> List<T>,
    itemCreator: LazyLoopDirectivesView<T>.(item: T, index: Int, count: Int) -> Unit
) : LoopDirectivesView<T>(itemList, { item, index, count ->
    @Suppress("UNCHECKED_CAST")
    (this as LazyLoopDirectivesView<T>).itemCreator(item, index, count)
}) {
    override fun viewName(): String = "LazyLoopDirectivesView"
}

fun <T> ViewContainer<*, *>.vfor(itemList: () -> List<T>, itemCreator: LoopDirectivesView<T>.(item: T) -> Unit) {
    addChild(LoopDirectivesView(itemList) { item, _, _ -> itemCreator(item) }) {}
}

fun <T> ViewContainer<*, *>.vforIndex(itemList: () -> List<T>, itemCreator: LoopDirectivesView<T>.(item: T, index: Int, count: Int) -> Unit) {
    addChild(LoopDirectivesView(itemList, itemCreator)) {}
}

fun <T> ViewContainer<*, *>.vforLazy(itemList: () -> List<T>, itemCreator: LazyLoopDirectivesView<T>.(item: T, index: Int, count: Int) -> Unit) {
    addChild(LazyLoopDirectivesView(itemList, itemCreator)) {}
}

/** [maxLoadItem] is how many items the host builds ahead; this stand-in builds them all. */
fun <T> ViewContainer<*, *>.vforLazy(itemList: () -> List<T>, maxLoadItem: Int, itemCreator: LazyLoopDirectivesView<T>.(item: T, index: Int, count: Int) -> Unit) {
    vforLazy(itemList, itemCreator)
}

/** Rebuilds its children whenever what [valueBlock] reads changes. */
class BindDirectivesView(
    private val valueBlock: () -> Any?,
    private val creator: BindDirectivesView.() -> Unit
) : VirtualView<VirtualAttr, VirtualEvent>() {
    override fun createAttr() = VirtualAttr()
    override fun createEvent() = VirtualEvent()
    override fun viewName(): String = "BindDirectivesView"

    override fun didInit() {
        super.didInit()
        bindValueChange {
            valueBlock()
            ReactiveObserver.untracked {
                removeAllChildren()
                creator()
            }
        }
    }
}

fun ViewContainer<*, *>.vbind(valueBlock: () -> Any?, creator: BindDirectivesView.() -> Unit) {
    addChild(BindDirectivesView(valueBlock, creator)) {}
}

/** Scrolls so the [index]-th item, where the host laid it out, sits [offset] below the top. */
fun ScrollerView<*, *>.scrollToPosition(index: Int, offset: Float = 0f, animated: Boolean = false) {
    val item = domChildren.getOrNull(index) ?: return
    setContentOffset(0f, item.frame.y + offset, animated)
}
