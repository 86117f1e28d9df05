package com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure

import com.tencent.qqstock.kmp.lib.safecontainer.plugin.SafeContainerPlugin

/**
 * SafeContainer 异常统计与上报插件
 */
interface SCExceptionReporterPlugin : SafeContainerPlugin {
    /**
     * 上报异常信息
     *
     * @param throwable 异常对象
     * @param extraMessage 额外描述信息
     * @param extraData 附加数据
     */
    fun reportException(
        throwable: Throwable,
        extraMessage: String?,
        extraData: Map<String, String>?
    )
}
