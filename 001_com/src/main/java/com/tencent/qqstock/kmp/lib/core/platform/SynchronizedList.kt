package com.tencent.qqstock.kmp.lib.core.platform

/**
 * 线程安全的列表
 * 
 * 使用 synchronized 块提供线程安全性。
 * 
 * @param T 列表元素的类型
 */
class SynchronizedList<T> {
    private val list = mutableListOf<T>()

    /**
     * 添加元素
     * 
     * @param element 要添加的元素
     * @return 如果添加成功返回 true，否则返回 false
     */
    fun add(element: T): Boolean {
        // Every method locks on this instance, so callers may also lock on it to group several
        // calls into one atomic step.
        return synchronized(this) {
            list.add(element)
        }
    }

    /**
     * 移除元素
     * 
     * @param element 要移除的元素
     * @return 如果移除成功返回 true，否则返回 false
     */
    fun remove(element: T): Boolean {
        return synchronized(this) {
            list.remove(element)
        }
    }

    /**
     * 获取指定索引的元素
     * 
     * @param index 索引
     * @return 索引位置的元素
     */
    operator fun get(index: Int): T {
        return synchronized(this) {
            list[index]
        }
    }

    /**
     * 设置指定索引的元素
     * 
     * @param index 索引
     * @param element 要设置的元素
     * @return 之前该位置的元素
     */
    operator fun set(index: Int, element: T): T {
        return synchronized(this) {
            list.set(index, element)
        }
    }

    /**
     * 获取列表大小
     */
    val size: Int
        get() = synchronized(this) {
            list.size
        }

    /**
     * 判断列表是否为空
     */
    fun isEmpty(): Boolean {
        return synchronized(this) {
            list.isEmpty()
        }
    }

    /**
     * 判断列表是否包含指定元素
     */
    fun contains(element: T): Boolean {
        return synchronized(this) {
            list.contains(element)
        }
    }

    /**
     * 清空列表
     */
    fun clear() {
        synchronized(this) {
            list.clear()
        }
    }

    /**
     * 转换为不可变列表
     */
    fun toList(): List<T> {
        return synchronized(this) {
            // The copy is taken under the lock, so callers can iterate it freely while other
            // threads modify the list.
            list.toList()
        }
    }

    /**
     * 遍历列表
     * 
     * @param action 对每个元素执行的操作
     */
    fun forEach(action: (T) -> Unit) {
        synchronized(this) {
            // action runs while the lock is held; calling back into this list from the same thread
            // is fine, but slow work blocks all other threads.
            list.forEach(action)
        }
    }

    /**
     * 使用自定义 block 执行批量操作
     * 
     * @param action 对列表执行的操作
     * @return 操作的结果
     */
    fun <R> block(action: MutableList<T>.() -> R): R {
        // The receiver is the live backing list and is guarded only inside action; keeping a
        // reference to it after block returns leaves it unguarded.
        return synchronized(this) {
            list.action()
        }
    }
}
