package com.tencent.portfolio.func_kmpmodule.bridge

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent
import com.tencent.qqstock.kmp.lib.core.native_.bridge.HybridStorageBridgeAdapter

internal class HybridStorageBridgeAdapterImpl : HybridStorageBridgeAdapter {

    /**
     * The component is looked up again on every access. If it is unavailable, puts do nothing and
     * gets return null.
     */
    private val dbComponent: HyBridKeyValueDBManagerComponent?
        get() = MDMG.getComponent(HyBridKeyValueDBManagerComponent::class.java)

    override fun putValue(key: String, value: String?) {
        dbComponent?.apply {
            // An existing key goes through updateString and a new key through putString, so each
            // key keeps one row.
            if (containsKey(key)) {
                updateString(key, value)
            } else {
                putString(key, value)
            }
        }
    }

    override fun getValue(key: String): String? {
        return dbComponent?.getString(key)
    }
}
