/*
 * Opens and closes the host's semi editor through its showSemiEditor and hideSemiEditor bridge
 * methods. The caller's JSON is passed unchanged on open, and no params are sent on close. Both
 * methods return the string form of toNative's return value.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class SemiEditorModule : Module() {
    override fun moduleName(): String {
        return MODULE_NAME
    }

    companion object {
        private const val MODULE_NAME = "KuiklyBridgeSemiEditorModule"
        private const val METHOD_GET_SHOW_EDITOR = "showSemiEditor"
        private const val METHOD_GET_CLOSE_EDITOR = "hideSemiEditor"

        /**
         * Gives code outside the class the private MODULE_NAME without needing an instance.
         */
        fun getModuleName(): String {
            return MODULE_NAME
        }
    }

    fun showSemiEditor(params: JSONObject): String {
        return toNative(false,
            METHOD_GET_SHOW_EDITOR,
            params = params.toString(),
            callbackFn = null,
            keepCallbackAlive = true).toString()
    }

    fun closeSemiEditor(): String {
        return toNative(false,
            METHOD_GET_CLOSE_EDITOR,
            params = null,
            callbackFn = null,
            keepCallbackAlive = true).toString()
    }
}
