package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo

/**
 * 核心模块 文件代理
 */
private val fileDelegate get() = ResHubCenter.fileDelegate

/**
 * 文件解压服务
 * @param path 文件路径
 * @param destination 解压的目标文件夹路径
 * @param overwrite 是否覆盖生成同名文件
 * @param password 解压密码
 * @return 返回解压结果
 */
internal fun unzipFile(path: String, destination: String, overwrite: Boolean = true, password: String = ""): Int {
    // The integer result comes straight from the file delegate, and its meaning is defined there.
    return fileDelegate.unzipFileAtPath(path, destination, overwrite, password)
}

/**
 * 核心模块 下载代理
 */
internal val downloadDelegate get() = ResHubCenter.downloadDelegate

/**
 * 上下文，获取应用上下文
 */
internal val appContext get() = ResHubCenter.context

/**
 * 框架参数
 */
internal val hubParams get() = ResHubCenter.params

/**
 * 配置数据存储模块
 */
internal val configStorage get() = ResHubCenter.configStorageDelegate

/**
 * 获取资源版本
 */
internal fun getResVersion(resId: String, appInfo: AppInfo): Int {
    // When no version delegate is set, version 0 is reported for every resource.
    return ResHubCenter.versionDelegate?.getResVersion(appInfo, resId) ?: 0
}

/**
 * 判断是否支持解压
 */
internal fun isUnzipAllowed(appInfo: IAppInfo, config: ResConfig): Boolean {
    // 优先判断是否需要解压，如果 disableUnzip 字段强制声明不解压，则返回false
    if (config.disableUnzip == 1) {
        return false
    }
    return ResHubCenter.unzipConfigDelegate.shouldUnzip(appInfo, config)
}

/**
 * 判断请求是否支持解压
 */
internal fun isRequestUnzipAllowed(req: ResLoadRequest): Boolean {
    // A request with no resource config is never unzipped.
    return req.resConfig?.let { isUnzipAllowed(req.appInfo, it) } ?: false
}
