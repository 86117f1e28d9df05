// Stand-in for the Kuikly framework's observable collections (com.tencent.kuikly.core.reactive.collection):
// reads are recorded by the running binding, changes re-run the bindings that read.
package com.tencent.kuikly.core.reactive.collection

import com.tencent.kuikly.core.reactive.ObservableSource

class ObservableList<T>(initial: Collection<T> = emptyList()) : AbstractMutableList<T>() {
    private val items = ArrayList<T>(initial)
    val source = ObservableSource()

    override val size: Int
        get() {
            source.track()
            return items.size
        }

    override fun get(index: Int): T {
        source.track()
        return items[index]
    }

    override fun add(index: Int, element: T) {
        items.add(index, element)
        source.notifyChanged()
    }

    override fun removeAt(index: Int): T {
        val removed = items.removeAt(index)
        source.notifyChanged()
        return removed
    }

    override fun set(index: Int, element: T): T {
        val old = items.set(index, element)
        if (old != element) source.notifyChanged()
        return old
    }

    override fun addAll(elements: Collection<T>): Boolean {
        if (elements.isEmpty()) return false
        items.addAll(elements)
        source.notifyChanged()
        return true
    }

    override fun clear() {
        if (items.isEmpty()) return
        items.clear()
        source.notifyChanged()
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val changed = items.removeAll(elements.toSet())
        if (changed) source.notifyChanged()
        return changed
    }
}

class ObservableSet<T>(initial: Collection<T> = emptyList()) : AbstractMutableSet<T>() {
    private val items = LinkedHashSet<T>(initial)
    val source = ObservableSource()

    override val size: Int
        get() {
            source.track()
            return items.size
        }

    override fun add(element: T): Boolean {
        val added = items.add(element)
        if (added) source.notifyChanged()
        return added
    }

    override fun iterator(): MutableIterator<T> {
        source.track()
        val it = items.iterator()
        return object : MutableIterator<T> {
            override fun hasNext() = it.hasNext()
            override fun next() = it.next()
            override fun remove() {
                it.remove()
                source.notifyChanged()
            }
        }
    }
}
