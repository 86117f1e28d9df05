/*
 * Turns a URL into a square QR code image for Kuikly pages and returns it through the callback as
 * a base64 PNG data URI. getQRCodeImage validates the input, renders the bitmap with QRCodeUtil
 * and encodes it with TPBitmapFactory. It replies with errCode 0 plus the image, or with errCode
 * -1 plus an error message. call dispatches only getQRCodeImage.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.text.TextUtils
import com.tencent.foundation.utility.TPBitmapFactory
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.qr.QRCodeUtil
import org.json.JSONObject

class KRTPSnapShotModule: KuiklyRenderBaseModule() {
    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_GET_QRCODE_IMAGE -> { getQRCodeImage(params, callback) }
        }
        return Unit
    }

    private fun getQRCodeImage(params: String?, callback: KuiklyRenderCallback?) {
        val result = JSONObject()
        if (params == null || params.isEmpty()) {
            result.put(ERROE_CODE, RES_ERROR)
            result.put(ERROE_MSG, "参数错误")
            callback?.invoke(result)
            return
        }
        val dictionary = params.toJSONObjectSafely()
        val url = dictionary.optString("url")
        val width = dictionary.optInt("width")
        val height = dictionary.optInt("height")
        // The QR code is square, so the smaller side is used: width 300 and height 200 give a
        // 200-pixel code. A missing width or height reads as 0 and fails the check below.
        val size = width.coerceAtMost(height)
        if (TextUtils.isEmpty(url) || size <= 0) {
            result.put(ERROE_CODE, RES_ERROR)
            result.put(ERROE_MSG, "参数错误")
            callback?.invoke(result)
            return
        }

        val bitmap = QRCodeUtil.createQRCodeBitmap(url, size)
        val base64ImgStr = TPBitmapFactory.bitmapToBase64(bitmap)
        // An empty encoding is reported as a generation error rather than sent as an empty image.
        if (TextUtils.isEmpty(base64ImgStr)) {
            result.put(ERROE_CODE, RES_ERROR)
            result.put(ERROE_MSG, "二维码生成错误")
            callback?.invoke(result)
            return
        } else {
            result.put(ERROE_CODE, RES_SUCCESS)
            result.put(ERROE_MSG, "")
            result.put(IMAGE, handleBase64ImgStrHeader(base64ImgStr))
            callback?.invoke(result)
            return
        }
    }

    /**
     * Prefixes the PNG data-URI header so the reply is a complete data URI; empty input yields "".
     */
    private fun handleBase64ImgStrHeader(base64ImgStr: String?): String {
        return if (!TextUtils.isEmpty(base64ImgStr)) {
            "data:image/png;base64,$base64ImgStr"
        }else {
            ""
        }
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeSnapshotModule"

        /**
         * These are the errCode values used in every reply: 0 on success and -1 for any failure.
         */
        private const val RES_SUCCESS = 0
        private const val RES_ERROR = -1
        private const val ERROE_CODE = "errCode"
        private const val ERROE_MSG = "errMsg"
        private const val IMAGE = "image"

        // 获取二维码base64字符串
        const val METHOD_GET_QRCODE_IMAGE = "getQRCodeImage"
        // 获取截图base64字符串
        const val METHOD_GET_SNAPSHOT_IMAGE = "getSnapshotImage"
    }
}
