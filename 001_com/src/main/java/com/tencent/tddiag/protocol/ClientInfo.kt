/*
 * Describes the client app and device as a JSON-mapped object, using SerializedName where the JSON
 * key differs from the field name. The empty constructor keeps the defaults and is meant for
 * deserialisation. The second constructor fills every field from the context, the device adapter
 * and the ids it is given.
 */
package com.tencent.tddiag.protocol

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.annotations.SerializedName
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor

class ClientInfo {
    @PlatformType
    @JvmField
    var platform = PlatformType.ANDROID

    // sdk 版本
    @SerializedName("sdk_version")
    @JvmField
    var sdkVersion = "0.4.0"

    @JvmField
    var guid: String? = null

    // 客户端版本
    @SerializedName("app_version")
    @JvmField
    var appVersion: String? = null

    // 系统版本
    @SerializedName("os_version")
    @JvmField
    var osVersion: String? = null

    // 包名
    @SerializedName("bundle_id")
    @JvmField
    var packageName: String? = null

    // 设备品牌
    @JvmField
    var brand: String? = null

    // 设备型号
    @JvmField
    var model: String? = null

    // 应用实例 Id
    @SerializedName("app_instance_id")
    @JvmField
    var appInstanceId: String? = null

    /**
     * Leaves platform as ANDROID, sdkVersion at its default, and every other field null.
     */
    constructor() {}

    constructor(
        context: Context,
        guid: String,
        uuid: String,
        deviceInfo: DeviceInfoAdapter,
        appVersion: String?
    ) {
        val packageName = context.packageName
        this.guid = guid
        var appVersion = appVersion
        // A null or empty appVersion falls back to the installed package's versionName. A
        // NameNotFoundException gives "" instead.
        if (appVersion == null || appVersion.isEmpty()) {
            appVersion = try {
                InstalledAppListMonitor.getPackageInfo(context.packageManager, packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }
        this.appVersion = appVersion
        // Stores the API level number, for example "30", rather than the release name.
        osVersion = Build.VERSION.SDK_INT.toString()
        this.packageName = packageName
        brand = deviceInfo.brand
        model = deviceInfo.model
        // The uuid argument becomes appInstanceId, while guid is stored as it is.
        this.appInstanceId = uuid
    }
}
