package com.tencent.rdelivery.reshub.api

/**
 *
 * 资源接口定义。
 *
 *
 * 1. getResId()  资源的唯一标识。
 * 2. getResPath()  资源的本地路径。
 * 3. getResSize()  资源的大小。
 *
 */
interface IRes {
    /**
     * 获取资源的唯一标识。
     *
     * @return 资源的唯一标识。
     */
    fun getResId(): String?

    /**
     * 获取资源的本地路径。
     *
     * @return 资源的本地路径。
     */
    fun getResPath(): String?

    /**
     * 获取资源的大小，单位是字节。
     *
     * @return 资源的大小，单位是字节。
     */
    fun getResSize(): Long

    /** The callers' name for the local path; empty when there is none. */
    fun e(): String = getResPath() ?: ""
}
