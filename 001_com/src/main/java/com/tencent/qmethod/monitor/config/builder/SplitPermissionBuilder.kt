/*
 * Registers split-permission settings for the given name by forwarding each chained call straight
 * to the SplitModuleGranter singleton, so every call takes effect at once rather than at submit.
 * submitRule writes nothing itself and only returns PMonitor's current config.
 */
package com.tencent.qmethod.monitor.config.builder

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.config.RuleConfig
import com.tencent.qmethod.pandoraex.splitmodules.SplitModuleGranter

class SplitPermissionBuilder(
    val name: String
) {

    fun bindSystem(systemPermission: String): SplitPermissionBuilder {
        SplitModuleGranter.getInstance().bindSystemPermission(name, systemPermission)
        return this
    }

    fun setControlScope(mode: Int): SplitPermissionBuilder {
        SplitModuleGranter.getInstance().setControlScope(name, mode)
        return this
    }

    fun restrictApi(apiModule: String, apiName: String): SplitPermissionBuilder {
        SplitModuleGranter.getInstance().restrictApi(apiModule, apiName, name)
        return this
    }

    fun submitRule(): RuleConfig {
        return PMonitor.getConfig()
    }

}
