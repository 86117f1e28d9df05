// Stand-in for the Kuikly framework's property delegates (com.tencent.kuikly.core.reactive.handler):
// observable values and lists; `a` is the shortened name the pages import for both.
package com.tencent.kuikly.core.reactive.handler

import com.tencent.kuikly.core.reactive.ObservableSource
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.collection.ObservableSet
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableProperty<T>(private var value: T) : ReadWriteProperty<Any?, T> {
    private val source = ObservableSource()

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        source.track()
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) return
        this.value = value
        source.notifyChanged()
    }
}

class ObservableCollectionProperty<C>(private var value: C, private val source: ObservableSource) : ReadWriteProperty<Any?, C> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): C = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: C) {
        this.value = value
        source.notifyChanged()
    }
}

fun <T> observable(init: T): ReadWriteProperty<Any?, T> = ObservableProperty(init)

fun <T> observable(mode: ObservableThreadSafetyMode, init: T): ReadWriteProperty<Any?, T> = ObservableProperty(init)

fun <T> observableList(): ReadWriteProperty<Any?, ObservableList<T>> = observableList(ObservableThreadSafetyMode.a())

fun <T> observableList(mode: ObservableThreadSafetyMode): ReadWriteProperty<Any?, ObservableList<T>> {
    val list = ObservableList<T>()
    return ObservableCollectionProperty(list, list.source)
}

fun <T> observableSet(): ReadWriteProperty<Any?, ObservableSet<T>> {
    val set = ObservableSet<T>()
    return ObservableCollectionProperty(set, set.source)
}

fun <T> a(init: T): ReadWriteProperty<Any?, T> = observable(init)

fun <T> a(mode: ObservableThreadSafetyMode, init: T): ReadWriteProperty<Any?, T> = observable(mode, init)

fun <T> a(mode: ObservableThreadSafetyMode): ReadWriteProperty<Any?, ObservableList<T>> = observableList(mode)

fun <T> a(): ReadWriteProperty<Any?, ObservableList<T>> = observableList()
