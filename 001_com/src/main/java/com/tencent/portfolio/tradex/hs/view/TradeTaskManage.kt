/*
 * Turns two locally stored ID card photos into Base64 JPEG strings and reports them to a web
 * callback as one JSON result. doSomeTask records the request parameters and clears earlier image
 * data. It then runs backTask and frontTask concurrently on the IO dispatcher, and each calls
 * dealPicture, which loads a file through start and fills one data field from the load callback.
 * After both finish, the main thread sends either the combined response from responseData or a
 * failure response, unless a compression error has already posted onFail. The picture paths and
 * any OCR text from setParams must be set before doSomeTask runs, since all state lives in this
 * shared object.
 */
package com.tencent.portfolio.tradex.hs.view

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView
import com.tencent.foundation.utility.ImageCache
import com.tencent.foundation.utility.TPImgUtil
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor
import com.tencent.portfolio.tradex.hs.util.TradeFileUtil
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager
import com.tencent.portfolio.tradex.report.BossMDUtils
import com.tencent.portfolio.utils.ImageLoader
import java.io.File
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 一个获取身份证的控制类
 */
object TradeTaskManage {
    /**
     * The action name used for every callback and every failure response built here.
     */
    internal val event: String
        get() = "pickImage"

    var imageHeights = 0 //高
    var imageWidths = 0  //宽
    var requestCodes = 5 //请求码
    /**
     * Only chooses the persp value in responseData: true gives "back", false gives "front".
     */
    var mIsCurrentBack = false
    var mImageTypes: String = ""//识别类型

    /**
     * Raw OCR JSON text from setParams; it is parsed only when responseData builds the response.
     */
    var mFrontJsonObj: String? = null
    var mBackJsonObj: String? = null

    /**
     * mFirstBmpData is filled from pictureFrontPath by frontTask and sent as "front";
     * mSecondBmpData is filled from pictureBackPath by backTask and sent as "back". An empty
     * string means that side produced no image.
     */
    var mFirstBmpData: String = ""
    var mSecondBmpData: String = ""

    /**
     * JPEG quality of whichever image finished last, since both tasks write it.
     */
    private var mQuality = 0
    @Volatile
    private var mFailSent = false
    /**
     * Last failure text from either side; doSomeTask does not clear it between requests.
     */
    var mErrMsg: String = ""
    var pictureFrontPath: String = ""
    var pictureBackPath: String = ""

    /**
     * Assigned by doSomeTask; the error path in dealPicture reads it, so it must be set before any
     * picture is processed.
     */
    lateinit var callback: WebApiCallback

    @OptIn(DelicateCoroutinesApi::class)
    fun doSomeTask(
        callbacks: WebApiCallback,
        imageWidth: Int,
        imageHeight: Int,
        requestCode: Int,
        mImageType: String,
        isCurrentBack: Boolean
    ) {
        callback = callbacks
        imageWidths = imageWidth
        imageHeights = imageHeight
        requestCodes = requestCode
        mImageTypes = mImageType
        mIsCurrentBack = isCurrentBack
        mFirstBmpData = ""
        mSecondBmpData = ""
        mFailSent = false
        // GlobalScope is not tied to any lifecycle, so the result is still delivered after the
        // requesting screen has gone.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val job1 = async { backTask() }
                val job2 = async { frontTask() }
                // For local paths start calls its callback synchronously, so each side's data is
                // already stored when its await returns and both fields are final at the check
                // below.
                job1.await()
                job2.await()
                PLog.d(
                    PLogTag.TRADE_LOG,
                    "背面数据：" + mSecondBmpData.length + " 正面数据: " + mFirstBmpData.length
                )
                withContext(Dispatchers.Main) {
                    // Success needs both sides non-empty. The fields are cleared at the start of
                    // each call, so data left from an earlier call does not count.
                    if (mFailSent) {
                        // onFail has already been posted for this request.
                    } else if (mFirstBmpData != "" && mSecondBmpData != "") {
                        callback.onSuccess(event, responseData())
                    } else {
                        // The failure response still goes through onSuccess and carries mErrMsg;
                        // for example, an http path leaves its side empty and lands here.
                        callback.onSuccess(
                            event,
                            WebApiResponse.buildFail(event, mErrMsg)
                        )
                    }
                    PLog.d(
                        PLogTag.TRADE_LOG,
                        "身份证数据完成赋值————————" + mErrMsg
                    )
                }
            }
        }
    }

    /**
     * Processes the front path; the "Back" tag routes its data into mFirstBmpData.
     */
    internal fun frontTask() {
        dealPicture(pictureFrontPath, "Back")
        PLog.d(PLogTag.TRADE_LOG, "身份证反面数据处理完成_______")
    }

    /**
     * Processes the back path; the "Front" tag routes its data into mSecondBmpData.
     */
    internal fun backTask() {
        dealPicture(pictureBackPath, "Front")
        PLog.d(PLogTag.TRADE_LOG, "身份证正面数据处理完成————————")
    }

    /**
     * For local paths the load and its callback finish before this returns; type "Back" writes
     * mFirstBmpData and any other value writes mSecondBmpData.
     */
    fun dealPicture(picturePath: String, type: String) {
        start(picturePath,
            null,
            ImageLoader.ImageLoaderCallback { bitmap, view, s ->
                try {

                    val file = File(picturePath)
                    if (bitmap != null && file.exists()) {
                        val fileSize = file.length()
                        // Quality is derived from the file size on disk, not from the decoded
                        // bitmap.
                        val quality = TradeFileUtil.calcProgressPercent(fileSize, null)
                        BossMDUtils.report(
                            "trade.base.image_size_" + TradeFileUtil.formatSize(
                                fileSize
                            )
                        )
                        val jpegBytes = TPImgUtil.bitmapToJPEGBytes(
                            bitmap,
                            quality
                        )

                        // NO_WRAP keeps the Base64 text on one line, so it can go into the JSON as
                        // is.
                        val data = String(Base64.encode(jpegBytes, Base64.NO_WRAP))

                        mQuality = quality
                        PLog.d(PLogTag.TRADE_LOG, "身份证数据完成赋值————————$type")
                        if ("Back" == type) {
                            mFirstBmpData = data
                        } else {
                            mSecondBmpData = data
                        }
                    } else {
                        PLog.d(PLogTag.TRADE_LOG, "backTask:身份证 3333")
                        // Reached when decoding gave no bitmap or the file is missing; that side
                        // stays empty, so doSomeTask reports this message as a failure.
                        mErrMsg = "文件读取失败"
                    }
                } catch (e: Exception) {
                    PLog.d(PLogTag.TRADE_LOG, "backTask:身份证图片压缩转换异常")
                    mErrMsg = "获取照片信息异常"
                    mFailSent = true
                    // This onFail is posted from inside the load; doSomeTask then sends no
                    // further result for this request.
                    Handler(Looper.getMainLooper()).post {
                        callback.onFail(
                            event,
                            WebApiResponse.buildFail(event, "10009", "图片压缩转换异常")
                        )//10009---图片压缩转换异常
                        TradeMonitor.reportEventWithParams(
                            "trade_id_card_demote_key",
                            TradeWebApiCallBackManager.buildReportMap(
                                "10009",
                                "图片压缩转换异常"
                            )
                        )
                    }
                }
            },
            false,
            false,
            false,
            0,
            imageWidths,
            imageHeights
        )
    }

    /**
     * Builds the success payload from the shared fields; the OCR keys are added only when
     * setParams supplied non-empty text.
     */
    internal fun responseData(): JSONObject {
        val response = JSONObject()
        val persp = if (mIsCurrentBack) "back" else "front"
        response.put("err_msg", "pickImage:ok")
        response.put("type", mImageTypes)
        response.put("front", mFirstBmpData)
        response.put("back", mSecondBmpData)
        response.put("quality", mQuality)
        response.put("persp", persp)
        if (!TextUtils.isEmpty(mFrontJsonObj)) {
            // JSONObject(String) throws JSONException if the stored text is not a JSON object.
            response.put("front_ocr_info", JSONObject(mFrontJsonObj))
        }

        if (!TextUtils.isEmpty(mBackJsonObj)) {
            response.put("back_ocr_info", JSONObject(mBackJsonObj))
        }
        return response
    }

    /**
     * Returns a bitmap only on a memory-cache hit and otherwise null. For a local path it decodes
     * the file at the requested size and hands the bitmap to callback, while an http URL or an
     * empty path returns null without ever calling callback.
     */
    fun start(
        imageUrl: String?,
        view: ImageView?,
        callback: ImageLoader.ImageLoaderCallback?,
        enableMemoryCache: Boolean,
        enableDiskCache: Boolean,
        isCircled: Boolean,
        roundCorner: Int, reqWidth: Int, reqHeight: Int
    ): Bitmap? {
        var memCacheEnable = if (enableMemoryCache) 1 else 0
        var reqW = Int.MAX_VALUE
        var reqH = Int.MAX_VALUE
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null
        }

        // memory cache
        val cacheKey = ImageLoader.cacheKey(imageUrl, isCircled, roundCorner)
        // dealPicture passes false here, so this lookup never runs for its loads.
        if (enableMemoryCache && ImageCache.shared().containsBitmapInMemoryCache(cacheKey)) {
            val bitmapFromMemCache = ImageCache.shared().getBitmapFromMemCache(cacheKey)
            if (bitmapFromMemCache != null && !bitmapFromMemCache.isRecycled) {
                return bitmapFromMemCache
            }
        }
        // local file
        if (!imageUrl.startsWith("http")) {
            try {
                // Formatting and parsing give back the same integer, so reqW and reqH end up as
                // reqWidth and reqHeight; the MAX_VALUE defaults remain only if this throws.
                reqW = String.format(Locale.US, "%d", reqWidth).toInt()
                reqH = String.format(Locale.US, "%d", reqHeight).toInt()
                memCacheEnable = String.format(Locale.US, "%d", memCacheEnable).toInt()
            } catch (e: Exception) {
            }
            val bitmap =
                TPImgUtil.getBitmapFileFromMobilePhone(imageUrl, reqW, reqH)
            if (memCacheEnable == 1) {
                ImageCache.shared().addBitmapToMemoryCache(imageUrl, bitmap)
            }
            callback?.completeGetImage(bitmap, view, imageUrl);

        }
        return null
    }

    /**
     * Updates the OCR text only when both values are non-null; if either is null, both keep their
     * previous values.
     */
    fun setParams(
        frontJsonObj: String?,
        backJsonObj: String?
    ) {
        if (frontJsonObj != null && backJsonObj != null) {
            mFrontJsonObj = frontJsonObj
            mBackJsonObj = backJsonObj
        }
    }

}
