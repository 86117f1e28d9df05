/*
 * Decides from the download URL's suffix alone whether a resource is unzipped: ".zip" always
 * qualifies, ".7z" only when ResHubCenter holds a seven-zip decompressor, and anything else does
 * not. appInfo plays no part in the decision.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate

/**
 * 默认的解压配置代理实现
 */
internal class DefaultUnzipConfigDelegateImpl : IResHubUnzipConfigDelegate {
    override fun shouldUnzip(appInfo: IAppInfo, config: ResConfig): Boolean {
        // 无论给什么，后缀为 .zip 都认为是需要解压的
        if (config.downloadUrl.endsWith(".zip")) {
            return true
        }
        // 后缀为 .7z 需要判断是否传传入了 7z 解压工具
        if (config.downloadUrl.endsWith(".7z") && ResHubCenter.sevenZipDecompressor != null) {
            return true
        }
        return false
    }
}
