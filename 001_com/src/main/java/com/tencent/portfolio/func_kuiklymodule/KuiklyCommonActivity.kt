/*
 * Hosts a Kuikly page in a fragment built from the page-info string that the router puts in the
 * Intent. It also turns gallery, camera or content-chooser results into Base64 JPEG strings and
 * sends them to the callback KRBridge reports as current. onCreate parses the WebPageBean and
 * closes the screen if parsing fails. It then uses the bean to choose full-screen mode and
 * keyboard listening before adding the fragment. Resume and pause are forwarded to the fragment as
 * appear and disappear. Images are downsampled toward 720x1200 through calculateInSampleSize
 * before encoding.
 */
package com.tencent.portfolio.func_kuiklymodule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import com.sd.router.RouterFactory
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.foundation.framework.TPBaseFragmentActivity
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.utility.TPPathUtil
import com.tencent.portfolio.func_kuiklymodule.module.KRBridge
import com.tencent.portfolio.searchbox.searchfunc.SoftkeyBoardListener
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.sd.core.model.WebPageBean
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException

class KuiklyCommonActivity : TPBaseFragmentActivity() {

    /**
     * Stays null when onCreate exits early, which is why the lifecycle callbacks reach it through
     * a safe call.
     */
    private var mKuiklyFragment: KuiklyCommonFragment? = null
    private var mWebPageBean: WebPageBean? = null

    companion object {
        /**
         * Matched in onActivityResult; each code picks its own decode path.
         */
        const val REQUEST_CODE_PICK_IMAGE: Int = 0
        const val REQUEST_CODE_PICK_FROM_CAMERA: Int = 1
        const val REQUEST_CODE_GET_CONTENT: Int = 2
        /**
         * 压缩命中的图片宽
         */
        const val SCALED_IMAGE_WIDTH = 720
        /**
         * 压缩命中的图片高
         */
        const val SCALED_IMAGE_HEIGHT = 1200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kuikly_common)
        // The raw string is kept because it is handed unchanged to the fragment below.
        val data = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName())
        mWebPageBean = WebPageBean.toObj(data)
        // When toObj yields null the activity toasts and finishes before any fragment is attached.
        if (mWebPageBean == null) {
            TPToast.shortTimeShow("Invalid params!!!")
            finish()
            return
        }
        // Must run after mWebPageBean is set, because isFullScreenBar reads it.
        if (isFullScreenBar()) {
            StatusBarCompat.fullScreenMode(this)
        }
        initKeyboardListener()
        // This Bundle named intent shadows the activity's intent inside onCreate. It carries the
        // same page info under the same key as the fragment's arguments.
        val intent = Bundle()
        intent.putString(RouterFactory.getInstance().getPageInfoParamName(), data)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        mKuiklyFragment = KuiklyCommonFragment()
        mKuiklyFragment!!.arguments = intent
        fragmentTransaction.add(R.id.fragment, mKuiklyFragment!!)
        fragmentTransaction.commit()
    }

    /**
     * 是否为沉浸式全屏模式
     */
    private fun isFullScreenBar() : Boolean {
        val webPageBean = mWebPageBean ?: return false
        webPageBean.p_param?.let {
            // toString lets both a Boolean false and the string "false" match, while a null value
            // becomes "null" and does not.
            if (it.containsKey("p_showStatusBar") && "false" == it["p_showStatusBar"].toString()) {
                return true
            }
        }
        // Otherwise full screen is used only for p_key "live", compared ignoring case, so "LIVE"
        // also matches.
        return "live".equals(webPageBean.p_key, ignoreCase = true)
    }

    override fun onResume() {
        super.onResume()
        mKuiklyFragment?.onAppear()
    }

    override fun onPause() {
        super.onPause()
        mKuiklyFragment?.onDisappear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            REQUEST_CODE_PICK_IMAGE -> {
                // 从相册获取图片
                if (data == null || data.data == null || resultCode != Activity.RESULT_OK) {
                    return
                }
                // 图片路径
                var picPath: String
                var headImg: Bitmap? = null
                // 系统相册返回值，是Uri
                val selectedImage = data.data
                if (selectedImage != null) {
                    picPath = ""
                    // First resolves a file path through MediaStore and decodes the file. Any
                    // exception, including a null decode hitting the Bitmap-typed result, falls
                    // back to decoding the Uri stream. An empty path skips both, and nothing is
                    // sent.
                    try {
                        picPath = getImagePath(selectedImage)
                        if (!TextUtils.isEmpty(picPath))
                            headImg = getSmallBitmap(picPath)
                    } catch (e: Exception) {
                        headImg = decodeSampledBitmapFromUri(
                            this.getContext(),
                            selectedImage,
                            SCALED_IMAGE_WIDTH,
                            SCALED_IMAGE_HEIGHT
                        )
                    }
                    if (headImg != null) {
                        encodeImageAndCallback(headImg)
                    }
                }
                return
            }
            REQUEST_CODE_PICK_FROM_CAMERA -> {
                // Picture from camera
                if (resultCode != Activity.RESULT_OK) return
                // The camera image is read from a file path built by TPPathUtil, not from data, so
                // the returned Intent is never checked.
                val filePath = TPPathUtil.getFullPath(
                    "OCR_ADD_PORTFOLIO_CAMERA_PIC",
                    8577924
                )
                // If decoding fails, handling ends and no callback runs.
                val headImg = try { getSmallBitmap(filePath) } catch (e: Exception) { return }
                val imgString = encodeImage(headImg)
                val result = JSONObject()
                result.put("image", imgString)
                // The callback is looked up when the result arrives; if no callback matches the
                // current id, the result is dropped.
                val kuiklyCallbackId = KRBridge.instance.currentCallId()
                val callback = KRBridge.instance.callbackOfId(kuiklyCallbackId)
                callback?.invoke(result)

                return
            }
            REQUEST_CODE_GET_CONTENT -> {
                // This branch skips the path lookup and decodes the stream directly. A null decode
                // is ignored by encodeImageAndCallback.
                if (data == null || data.data == null) return
                if (resultCode != Activity.RESULT_OK) return
                // 图片路径
                var headImg: Bitmap? = null
                // 系统相册返回值，是Uri
                val selectedImage = data.data ?: return
                headImg = decodeSampledBitmapFromUri(
                    this.getContext(),
                    selectedImage,
                    SCALED_IMAGE_WIDTH,
                    SCALED_IMAGE_HEIGHT
                )
                encodeImageAndCallback(headImg)
            }
        }
    }

    /**
     * Sends {"image": base64} to the current KRBridge callback; a null image sends nothing.
     */
    private fun encodeImageAndCallback(image : Bitmap?) {
        if (image == null) return
        val imgString = encodeImage(image)
        val result = JSONObject()
        result.put("image", imgString)
        val kuiklyCallbackId = KRBridge.instance.currentCallId()
        val callback = KRBridge.instance.callbackOfId(kuiklyCallbackId)
        callback?.apply {
            invoke(result)
        }
    }

    /**
     * 获取满足自定义命中(宽*高)尺寸的图片
     *
     * @param filePath 文件路径
     * @return
     */
    fun getSmallBitmap(filePath: String): Bitmap {
        // Two passes: the first reads only the bounds, so a sample size can be chosen before the
        // pixels are loaded.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, SCALED_IMAGE_WIDTH, SCALED_IMAGE_HEIGHT)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // The Bitmap type turns a null decode into an exception, which callers catch.
        var bm: Bitmap = BitmapFactory.decodeFile(filePath, options)
        return bm
    }

    /**
     * 获取满足自定义命中(宽*高)尺寸的图片
     *
     * @param context
     * @param uri
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    fun decodeSampledBitmapFromUri(
        context: Context, uri: Uri,
        reqWidth: Int, reqHeight: Int
    ): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            // If reading the bounds fails, only a stack trace is printed, and the sampled decode
            // below is still attempted.
            context.contentResolver.openInputStream(uri).use { `is` ->
                BitmapFactory.decodeStream(`is`, null, options)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        try {
            // The stream is reopened because use closed the first one. The return inside use
            // leaves the function after the stream is closed.
            context.contentResolver.openInputStream(uri).use { fileDescriptorInputStream ->
                return BitmapFactory.decodeStream(fileDescriptorInputStream, null, options)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * scale the bitmap
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int, reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Worked example: a 3000x4000 (w x h) image against 720x1200 gives heightRatio
        // round(3.33)=3 and widthRatio round(4.17)=4, so the size is 3. Taking the smaller ratio
        // keeps the result at or above roughly the requested size. A 800x500 image gives 0, which
        // BitmapFactory treats as 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            // Choose the smaller ratio as inSampleSize value
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        return inSampleSize
    }

    /**
     * base64将图片转为string
     *
     * @param bm
     * @return
     */
    private fun encodeImage(bm: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Quality 100 JPEG. NO_WRAP keeps the Base64 output on a single line for the JSON field.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.NO_WRAP)
    }

    /**
     * 根据URI获取图片路径
     *
     * @param selectedImage
     * @return
     */
    private fun getImagePath(selectedImage: Uri): String {
        // Any failure, such as an empty cursor making moveToFirst false and the read throw, is
        // caught and leaves "". The gallery branch treats "" as no path.
        var path = ""
        try {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = ContactsMonitor.query(
                contentResolver, selectedImage,
                filePathColumn, null, null, null
            )
            cursor?.use {
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                path = cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return path
    }


    private fun initKeyboardListener() {
        // Only the CSearchPage page listens. Only the hide event is forwarded, as KEYBOARD_HIDE
        // with an empty map, and show is ignored.
        if (mWebPageBean?.p_key == "CSearchPage") {
            SoftkeyBoardListener.attach(this, object : SoftkeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow() {
                }

                override fun keyBoardHide() {
                    mKuiklyFragment?.sendPageEvent("KEYBOARD_HIDE", HashMap())
                }
            })
        }
    }

    /**
     * The new intent is not parsed again, so the fragment keeps the page set up in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
