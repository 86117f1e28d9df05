package com.tencent.qmethod.monitor.utils

/**
 *  策略接口
 */
interface Strategy {

    /**
     * 判断是否满足限制约束
     *
     * @param key 限制的key
     * @param limitCount 条件条数
     */
    fun isLimit(key: String, limitCount: Int): Boolean

    /**
     * 执行记录
     */
    fun record(key: String): Boolean

    /**
     * 回退本次记录
     *
     * @param key 限制的key
     * @return 是否回退成功，或者是否回退记录
     */
    fun rollBack(key: String): Boolean

    /**
     * 默认的回退处理
     */
    fun defaultRollBack(key: String) = false
}
