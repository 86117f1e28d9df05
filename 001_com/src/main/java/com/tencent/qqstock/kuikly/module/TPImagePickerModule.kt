/*
 * Asks the native side to let the user pick an image from the camera or the gallery, and passes
 * the result to a callback as JSON.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPImagePickerModule: Module() {
    companion object{
        const val MODULE_NAME = "KuiklyBridgeImagePickerModule"
        const val METHOD_PICK_IMAGE = "pickImage"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }

    /**
     * Each constant's value repeats its own name.
     */
    enum class ImageSource(val value: String){
        Camera("Camera"), Gallery("Gallery")
    }

    fun pickImage(source: ImageSource, callbackFn: (JSONObject) -> Unit) {
        val params = JSONObject()
        params.put("source", source)
        toNative(true, METHOD_PICK_IMAGE, params.toString(), callbackFn,false)
    }
}
