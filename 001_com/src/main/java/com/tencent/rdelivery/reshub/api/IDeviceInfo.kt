/*
 * Supplies the device ID, model and system SDK version, which may be null.
 */
package com.tencent.rdelivery.reshub.api

interface IDeviceInfo {

    /**
     * 设备唯一标识
     */
    fun getDeviceId(): String

    /**
     * 设备机型
     */
    fun getDeviceModel(): String

    /**
     * 系统版本 SDK
     */
    fun getSdkVersion(): Int?
}
