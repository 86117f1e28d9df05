/*
 * Works out a resource's status by comparing its newest local config with RDelivery's config for
 * the same id, then validating the local copy whenever it would otherwise count as usable.
 */
package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.fetch.toResConfig

class LocalResStatusChecker(
    private val localRes: LocalResConfigManager,
    private val rDelivery: RDelivery,
    private val validator: LocalResValidator,
) {
    fun getStatus(resId: String): LocalResStatus {
        val localConfig = localRes.getLatestResConfig(resId)
        val rDeliveryConfig =
            rDelivery.getRDeliveryDataByKey(resId, readDiskWhenMemoryNotInited = true)?.toResConfig()
        // With no local config, no validation runs, and whether RDelivery knows the id decides the
        // result.
        if (localConfig == null) {
            return if (rDeliveryConfig == null) {
                LocalResStatus.NOT_EXIST
            } else {
                LocalResStatus.NEED_DOWNLOAD
            }
        }
        if (rDeliveryConfig == null) {
            return statusWhenLocalValid(LocalResStatus.LOCAL_ONLY, localConfig)
        }
        return compareLocalAndRDConfig(localConfig, rDeliveryConfig)
    }

    /**
     * Example: local b 3 and remote b 5 give NEED_UPDATE, while local 5 and remote 3 are treated
     * as LOCAL_ONLY.
     */
    private fun compareLocalAndRDConfig(localConfig: ResConfig, rdConfig: ResConfig) = when {
        localConfig.b == rdConfig.b -> statusWhenLocalValid(LocalResStatus.GOOD, localConfig)
        localConfig.b < rdConfig.b -> LocalResStatus.NEED_UPDATE
        else -> statusWhenLocalValid(LocalResStatus.LOCAL_ONLY, localConfig)
    }

    /**
     * The disabled check wins over the file check, and any non-null validator result fails its
     * check.
     */
    private fun statusWhenLocalValid(validStatus: LocalResStatus, localConfig: ResConfig) = when {
        validator.checkDisabled(localConfig) != null -> LocalResStatus.DISABLED
        validator.checkFileInvalid(localConfig) != null -> LocalResStatus.FILE_INVALID
        else -> validStatus
    }
}
