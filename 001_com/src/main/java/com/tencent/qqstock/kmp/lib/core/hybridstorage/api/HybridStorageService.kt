package com.tencent.qqstock.kmp.lib.core.hybridstorage.api

/**
 * 混合存储通用服务接口
 * 提供KMP存储接口
 */
interface HybridStorageService {
    /**
     * 存储数据
     * 
     * @param key 存储的键
     * @param value 存储的值
     */
    fun set(key: String, value: String)
    
    /**
     * 获取数据
     * 
     * @param key 存储的键
     * @return 存储的值，如果不存在则返回null
     */
    fun get(key: String): String?
}
