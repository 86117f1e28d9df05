/*
 * Supplies fixed device information: SDK version 0, and the literal "[NotSet]" for both device id
 * and model.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IDeviceInfo

/**
 * ResHub默认设备信息提供接口实现
 */
class DefaultDeviceInfoImpl : IDeviceInfo {
    override fun getSdkVersion(): Int? {
        return 0
    }

    override fun getDeviceId(): String {
        return "[NotSet]"
    }

    override fun getDeviceModel(): String {
        return "[NotSet]"
    }
}
