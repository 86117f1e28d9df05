package com.tencent.qqstock.kmp.lib.core.platform

import kotlinx.atomicfu.atomic

/**
 * 原子引用，用于线程安全的引用更新
 * 
 * 使用 kotlinx.atomicfu 提供 KMP 兼容的原子操作。
 * 
 * @param T 引用类型
 * @param initialValue 初始值
 */
class AtomicReference<T>(initialValue: T) {
    /**
     * atomicfu's compareAndSet compares references by identity, not equals, so two equal but
     * distinct objects do not match.
     */
    private val atomicRef = atomic(initialValue)

    /**
     * 获取当前值
     * 
     * @return 当前引用值
     */
    var value: T
        get() = atomicRef.value
        set(newValue) {
            atomicRef.value = newValue
        }

    /**
     * 获取当前值
     * 
     * @return 当前引用值
     */
    fun get(): T = atomicRef.value

    /**
     * 设置新值
     * 
     * @param newValue 新值
     */
    fun set(newValue: T) {
        atomicRef.value = newValue
    }

    /**
     * 比较并交换
     * 
     * 如果当前值等于期望值，则将其设置为新值，并返回 true；
     * 否则不修改，返回 false。
     * 
     * @param expectedValue 期望值
     * @param newValue 新值
     * @return 如果交换成功返回 true，否则 false
     */
    fun compareAndSet(expectedValue: T, newValue: T): Boolean {
        return atomicRef.compareAndSet(expectedValue, newValue)
    }

    /**
     * 获取并设置
     * 
     * 原子地获取当前值并设置为新值。
     * 
     * @param newValue 新值
     * @return 之前的值
     */
    fun getAndSet(newValue: T): T {
        return atomicRef.getAndSet(newValue)
    }

    /**
     * 更新值
     * 
     * 原子地使用转换函数更新值，失败时重试。
     * 
     * @param transform 转换函数
     */
    fun update(transform: (T) -> T) {
        // transform may run several times under contention and must be free of side effects; only
        // the result of the last run is stored.
        while (true) {
            val current = atomicRef.value
            val next = transform(current)
            if (atomicRef.compareAndSet(current, next)) {
                break
            }
        }
    }

    /**
     * 更新并获取
     * 
     * 原子地更新值并返回新值。
     * 
     * @param transform 转换函数
     * @return 新值
     */
    fun updateAndGet(transform: (T) -> T): T {
        // Same retry rule as update: transform can be called repeatedly, and the returned value is
        // the one that won the compareAndSet.
        while (true) {
            val current = atomicRef.value
            val next = transform(current)
            if (atomicRef.compareAndSet(current, next)) {
                return next
            }
        }
    }

    /**
     * 获取并更新
     * 
     * 原子地获取当前值并更新为新值。
     * 
     * @param transform 转换函数
     * @return 之前的值
     */
    fun getAndUpdate(transform: (T) -> T): T {
        // Returns the value transform actually saw on the successful attempt, which may differ
        // from the value read on an earlier failed attempt.
        while (true) {
            val current = atomicRef.value
            val next = transform(current)
            if (atomicRef.compareAndSet(current, next)) {
                return current
            }
        }
    }
}
