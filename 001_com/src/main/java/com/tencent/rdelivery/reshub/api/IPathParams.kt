/*
 * Supplies the appId, env, resId, target and version values that storage paths are built from,
 * plus the config file suffix.
 */
package com.tencent.rdelivery.reshub.api

interface IPathParams {

    /** 路径参数：appId */
    fun getPathAppId(): String
    /** 路径参数：env */
    fun getPathEnv(): String
    /** 路径参数：resId */
    fun getPathResId(): String
    /** 路径参数：目标（TARGET）文件名或标识 */
    fun getPathTarget(): String
    /** 路径参数：版本号 Version */
    fun getPathVersion(): String

    /** 配置文件存储后缀 */
    fun getConfigStoreSuffix(): String
}
