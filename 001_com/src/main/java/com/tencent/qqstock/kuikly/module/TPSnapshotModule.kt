/*
 * Requests a QR code image and a snapshot-and-share action from the native side; each sends a JSON
 * payload and gets its result back through callbackFn.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 基础快照module
 */
class TPSnapshotModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun getQRCodeImage(
        url: String,
        width: Int,
        height: Int,
        callbackFn: (result: JSONObject) -> Unit
    ) {
        // The url, width and height are sent as given with no range check here, so zero or
        // negative sizes reach the native side unchanged.
        val jsonObject = JSONObject().apply {
            put("url", url)
            put("width", width)
            put("height", height)
        }
        toNative(
            false,
            METHOD_GET_QRCODE_IMAGE,
            jsonObject.toString(),
            callbackFn,
            false
        )
    }

    /**
     * 快照和分享
     */
    fun takeSnapshotAndShare(
        to: String,
        type: String,
        targetViewTag: Int,
        callbackFn: (result: JSONObject) -> Unit
    ) {
        val jsonObject = JSONObject().apply {
            put("to", to)
            put("type", type)
            // The view tag is nested one level down, so a tag of 12 gives the shape
            // {"to":...,"type":...,"params":{"fromView":12}}.
            put("params", JSONObject().apply {
                put("fromView", targetViewTag)
            })
        }
        toNative(
            false,
            METHOD_TAKE_SNAPSHOT_AND_SHARE,
            jsonObject.toString(),
            callbackFn,
            false
        )
    }


    companion object {
        const val MODULE_NAME = "KuiklyBridgeSnapshotModule"
        const val METHOD_GET_QRCODE_IMAGE = "getQRCodeImage"
        const val METHOD_TAKE_SNAPSHOT_AND_SHARE = "takeSnapshotAndShare"
    }
}
