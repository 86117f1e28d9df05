/*
 * Acts as a FrameLayout container that the Kuikly renderer can ask for a picture of itself. For
 * getSnapshotImage, call draws the container into a bitmap, Base64-encodes it and sends a JSON
 * result to the callback.
 */
package com.tencent.portfolio.func_kuiklymodule.component

import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import com.tencent.foundation.utility.TPBitmapFactory
import com.tencent.foundation.utility.TPImgUtil
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import org.json.JSONObject

class KRSnapShotViewContainer(context: Context) : FrameLayout(context), IKuiklyRenderViewExport {
    companion object {
        private const val IMAGE = "image"
        private const val ERROE_CODE = "errCode"
        private const val ERROE_MSG = "errMsg"
        private const val RES_ERROR = -1
        private const val RES_SUCCESS = 0
    }

    /**
     * The result reaches the caller only through the callback, invoked before returning null, so
     * without a callback the snapshot is discarded. errCode is 0 with an image field, or -1 with
     * an error message and no image.
     */
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        if (method == "getSnapshotImage") {
            //获取当前容器的位图返回给kuikly
            val bitmap = TPBitmapFactory.bitmapToBase64(TPImgUtil.getViewBitmap(this))
            val result = JSONObject()
            if (TextUtils.isEmpty(bitmap)) {
                result.put(ERROE_CODE, RES_ERROR)
                result.put(ERROE_MSG, "view生成位图失败")
            } else {
                result.put(ERROE_CODE, RES_SUCCESS)
                result.put(ERROE_MSG, "")
                result.put(IMAGE, handleBase64ImgStrHeader(bitmap!!))
            }
            callback?.invoke(result)
            return null
        }
        return super.call(method, params, callback)
    }

    /**
     * Adds a PNG data-URI header so the string can serve directly as an image source. Empty input
     * gives an empty string.
     */
    private fun handleBase64ImgStrHeader(base64ImgStr: String): String {
        if (!TextUtils.isEmpty(base64ImgStr)) {
            return "data:image/png;base64,$base64ImgStr"
        }
        return ""
    }
}
