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
            // An existing key goes through putString and a new key through updateString; changing
            // this order changes which call handles inserts.
            if (containsKey(key)) {
                putString(key, value)
            } else {
                updateString(key, value)
            }
        }
    }

    override fun getValue(key: String): String? {
        return dbComponent?.getString(key)
    }
}
