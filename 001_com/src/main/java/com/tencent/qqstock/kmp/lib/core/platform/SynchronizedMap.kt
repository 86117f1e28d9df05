package com.tencent.qqstock.kmp.lib.core.platform

/**
 * 线程安全的 Map
 * 
 * 使用 synchronized 块提供线程安全性。
 * 
 * @param K Map 键的类型
 * @param V Map 值的类型
 */
class SynchronizedMap<K, V> {
    private val map = mutableMapOf<K, V>()

    /**
     * 获取值
     * 
     * @param key Map 键
     * @return Map 值，如果不存在返回 null
     */
    operator fun get(key: K): V? {
        return synchronized(this) {
            map[key]
        }
    }

    /**
     * 设置值
     * 
     * @param key Map 键
     * @param value Map 值
     */
    operator fun set(key: K, value: V) {
        synchronized(this) {
            map[key] = value
        }
    }

    /**
     * 移除键值对
     * 
     * @param key 要移除的 Map 键
     * @return 被移除的 Map 值，如果不存在返回 null
     */
    fun remove(key: K): V? {
        return synchronized(this) {
            map.remove(key)
        }
    }

    /**
     * 判断是否包含指定键
     * 
     * @param key Map 键
     * @return 如果包含返回 true，否则返回 false
     */
    fun containsKey(key: K): Boolean {
        return synchronized(this) {
            map.containsKey(key)
        }
    }

    /**
     * 判断是否包含指定值
     * 
     * @param value Map 值
     * @return 如果包含返回 true，否则返回 false
     */
    fun containsValue(value: V): Boolean {
        return synchronized(this) {
            map.containsValue(value)
        }
    }

    /**
     * 获取所有键的集合
     */
    val keys: Set<K>
        get() = synchronized(this) {
            // keys, values and entries return copies made under the lock, so later changes to the
            // map do not show up in them.
            map.keys.toSet()
        }

    /**
     * 获取所有值的集合
     */
    val values: Collection<V>
        get() = synchronized(this) {
            map.values.toList()
        }

    /**
     * 获取所有键值对的集合
     */
    val entries: Set<Map.Entry<K, V>>
        get() = synchronized(this) {
            // toSet copies the set but may keep the map's own entry objects, so holding on to
            // these entries does not give a guarded view.
            map.entries.toSet()
        }

    /**
     * 获取 Map 大小
     */
    val size: Int
        get() = synchronized(this) {
            map.size
        }

    /**
     * 判断 Map 是否为空
     */
    fun isEmpty(): Boolean {
        return synchronized(this) {
            map.isEmpty()
        }
    }

    /**
     * 清空 Map
     */
    fun clear() {
        synchronized(this) {
            map.clear()
        }
    }

    /**
     * 使用自定义 block 执行批量操作
     * 
     * @param action 对 Map 执行的操作
     * @return 操作的结果
     */
    fun <R> block(action: MutableMap<K, V>.() -> R): R {
        return synchronized(this) {
            map.action()
        }
    }

    /**
     * 获取或创建值，如果不存在则使用提供的函数创建（带键参数）
     * 
     * 如果键对应的值不存在（或为 null），则使用 mappingFunction 创建新值并关联到键。
     * 
     * @param key Map 键
     * @param mappingFunction 计算函数，接收键作为参数，用于在键不存在时创建值
     * @return 对应键的值
     */
    fun computeIfAbsent(key: K, mappingFunction: (K) -> V): V {
        // A key mapped to a null value counts as absent here, so a stored null is replaced by
        // mappingFunction's result.
        return synchronized(this) {
            val value = map[key]
            if (value == null) {
                // mappingFunction runs under the lock; if it throws, nothing is stored and the
                // exception propagates.
                val newValue = mappingFunction(key)
                map[key] = newValue
                newValue
            } else {
                value
            }
        }
    }

    /**
     * 计算值，如果存在则使用提供的计算函数更新
     * 
     * 如果键对应的值存在，则使用 remappingFunction 计算新值。
     * 如果 remappingFunction 返回 null，则移除该键值对。
     * 
     * @param key Map 键
     * @param remappingFunction 计算函数，接收键和旧值作为参数，返回新值
     * @return 新的值，如果移除则返回 null
     */
    fun computeIfPresent(key: K, remappingFunction: (K, V) -> V?): V? {
        return synchronized(this) {
            val oldValue = map[key]
            // A null stored value is treated as absent, so remappingFunction is not called and the
            // entry stays.
            if (oldValue != null) {
                val newValue = remappingFunction(key, oldValue)
                if (newValue != null) {
                    map[key] = newValue
                    newValue
                } else {
                    map.remove(key)
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * 计算或更新值
     * 
     * 使用 remappingFunction 计算新值，无论键是否存在。
     * 如果 remappingFunction 返回 null 且键存在，则移除该键值对。
     * 如果 remappingFunction 返回 null 且键不存在，则不操作。
     * 
     * @param key Map 键
     * @param remappingFunction 计算函数，接收键和旧值（可能为 null）作为参数，返回新值
     * @return 新的值，如果移除则返回 null
     */
    fun compute(key: K, remappingFunction: (K, V?) -> V?): V? {
        return synchronized(this) {
            val oldValue = map[key]
            // remappingFunction gets null both for a missing key and for a key stored with a null
            // value.
            val newValue = remappingFunction(key, oldValue)
            if (newValue != null) {
                map[key] = newValue
                newValue
            } else {
                // If the key holds a null value and the result is null, the entry stays in the
                // map, because oldValue is null.
                if (oldValue != null) {
                    map.remove(key)
                }
                null
            }
        }
    }

    /**
     * 如果键不存在，则插入键值对
     * 
     * 如果键对应的值不存在，则插入键值对。
     * 如果键已存在，则不操作，并返回现有值。
     * 
     * @param key Map 键
     * @param value Map 值
     * @return 如果键已存在返回现有值，否则返回 null
     */
    fun putIfAbsent(key: K, value: V): V? {
        return synchronized(this) {
            val oldValue = map[key]
            // A key stored with a null value is overwritten here, and null is returned as if the
            // key were absent.
            if (oldValue == null) {
                map[key] = value
            }
            oldValue
        }
    }

    /**
     * 获取值或返回默认值
     * 
     * 如果键对应的值存在，则返回该值；否则返回默认值。
     * 
     * @param key Map 键
     * @param defaultValue 默认值
     * @return 对应键的值，如果不存在则返回默认值
     */
    fun getOrDefault(key: K, defaultValue: V): V {
        return synchronized(this) {
            // getOrElse returns defaultValue both for a missing key and for a key stored with a
            // null value.
            map.getOrElse(key) { defaultValue }
        }
    }
}
