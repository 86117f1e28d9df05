/*
 * Sends text to the native host for MD5 hashing, URL encoding or URL decoding, with one bridge
 * method for each operation. Each public method wraps its input as {"content": str} and calls
 * toNative with false as the first argument and no callback. It then returns the string form of
 * toNative's return value.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class CryptionModule : Module() {
    companion object{
        const val MODULE_NAME = "KuiklyBridgeCryptionModule"
        const val METHOD_MD5_NAME = "contentMd5"
        const val METHOD_URL_ENCODE_NAME = "urlEncode"
        const val METHOD_URL_DECODE_NAME = "urlDecode"
    }

    override fun moduleName() = MODULE_NAME

    /**
     * The three methods differ only in the method-name constant. That string must match the host's
     * handler name exactly.
     */
    fun contentMd5(str:String): String{
        val params = JSONObject().apply {
            put("content",str)
        }
        return toNative(
            false,
            METHOD_MD5_NAME,
            params = params.toString(),
            callbackFn = null,
            keepCallbackAlive = true,
        ).toString()
    }

    fun urlEncode(str:String): String{
        val params = JSONObject().apply {
            put("content",str)
        }
        return toNative(
            false,
            METHOD_URL_ENCODE_NAME,
            params = params.toString(),
            callbackFn = null,
            keepCallbackAlive = true,
        ).toString()
    }

    fun urlDecode(str:String): String{
        val params = JSONObject().apply {
            put("content",str)
        }
        return toNative(
            false,
            METHOD_URL_DECODE_NAME,
            params = params.toString(),
            callbackFn = null,
            keepCallbackAlive = true,
        ).toString()
    }



}
