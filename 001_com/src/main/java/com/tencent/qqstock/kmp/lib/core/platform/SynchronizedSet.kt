package com.tencent.qqstock.kmp.lib.core.platform

/**
 * 线程安全的集合，用于管理唯一元素的集合
 * 
 * 使用 synchronized 块提供线程安全性。
 * 
 * @param T 集合元素的类型
 */
class SynchronizedSet<T> {
    private val set = mutableSetOf<T>()

    /**
     * 添加元素
     * 
     * @param element 要添加的元素
     * @return 如果元素被添加（之前不存在）返回 true，否则返回 false
     */
    fun add(element: T): Boolean {
        // Returns false for a duplicate, as defined by the elements' equals and hashCode.
        return synchronized(this) {
            set.add(element)
        }
    }

    /**
     * 移除元素
     * 
     * @param element 要移除的元素
     * @return 如果元素被移除（之前存在）返回 true，否则返回 false
     */
    fun remove(element: T): Boolean {
        return synchronized(this) {
            set.remove(element)
        }
    }

    /**
     * 获取集合大小
     */
    val size: Int
        get() = synchronized(this) {
            set.size
        }

    /**
     * 判断集合是否为空
     */
    fun isEmpty(): Boolean {
        return synchronized(this) {
            set.isEmpty()
        }
    }

    /**
     * 判断集合是否包含指定元素
     */
    fun contains(element: T): Boolean {
        return synchronized(this) {
            set.contains(element)
        }
    }

    /**
     * 清空集合
     */
    fun clear() {
        synchronized(this) {
            set.clear()
        }
    }

    /**
     * 转换为不可变集合
     */
    fun toSet(): Set<T> {
        return synchronized(this) {
            // The snapshot is taken under the lock, so callers may iterate it while other threads
            // add or remove elements.
            set.toSet()
        }
    }

    /**
     * 遍历集合
     * 
     * @param action 对每个元素执行的操作
     */
    fun forEach(action: (T) -> Unit) {
        synchronized(this) {
            // action runs with the lock held and should stay short; removing from the set inside
            // it will fail the iteration.
            set.forEach(action)
        }
    }

    /**
     * 使用自定义 block 执行批量操作
     * 
     * @param action 对集合执行的操作
     * @return 操作的结果
     */
    fun <R> block(action: MutableSet<T>.() -> R): R {
        return synchronized(this) {
            // The receiver is the live backing set and is guarded only while action runs.
            set.action()
        }
    }
}
