/*
 * Starts and stops the Koin container with coreModule. A non-null Koin context counts as
 * initialized, so repeated initialize calls do nothing.
 */
package com.tencent.qqstock.kmp.lib.core.launch

import com.tencent.qqstock.kmp.lib.core.di.coreModule
import com.tencent.qqstock.kmp.lib.core.di.inject.api.KoinContext
import com.tencent.qqstock.kmp.lib.core.di.inject.api.startKoin
import com.tencent.qqstock.kmp.lib.core.di.inject.api.stopKoin
import com.tencent.qqstock.kmp.lib.safecontainer.SafeContainerService

object KmpLauncher {

    fun initialize() {
        if (isInitialized()) {
            return
        }
        // 启动Koin依赖注入框架，注册coreModule
        startKoin {
            it.modules(coreModule)
        }
    }

    fun shutdown() {
        // A failure in SafeContainerService.shutdown is ignored, so stopKoin still runs.
        runCatching {
            SafeContainerService.shutdown()
        }
        stopKoin()
    }

    fun isInitialized(): Boolean {
        return KoinContext.getOrNull() != null
    }
}
