// Stand-in for the RDelivery SDK's server address builder (com.tencent.rdelivery.net.ServerUrlGenerator): the config
// server address of the setting (pointed at this machine) joined with a protocol path.
package com.tencent.rdelivery.net

import com.tencent.rdelivery.RDeliverySetting

object ServerUrlGenerator {
    enum class ProtocolPathInUrl(val value: String) {
        ADD_EXP_LIST_ENCRYPT("/add_exp_list_encrypt")
    }

    @JvmStatic
    fun getServerUrl(setting: RDeliverySetting, path: ProtocolPathInUrl): String =
        setting.serverUrl.trimEnd('/') + path.value
}
