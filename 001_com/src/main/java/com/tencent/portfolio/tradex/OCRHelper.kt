/*
 * Prepares two card-recognition engines and offers small helpers for moving images around.
 * initScan and initBankOCRScan each start a background coroutine. It copies model and license
 * assets into a models folder under the app cache, skipping the copy once a copy flag is set, then
 * passes the resulting paths to CardOCRApi or BankCardOCRApi, and finally calls the listener's
 * refreshUi on the main thread. Both loaders write the shared licenseFilePath. The remaining
 * functions pack a Uri list into an Intent and read it back, and turn a Bitmap into raw RGBA or
 * BGR bytes.
 */
package com.tencent.portfolio.tradex

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.sensetime.sdk.ocr.BankCardOCRApi
import com.sensetime.sdk.ocr.CardOCRApi
import com.tencent.foundation.JarConfig
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.tradex.listener.TradeBankCardScanListener
import com.tencent.portfolio.tradex.listener.TradeIDCardScanListener
import com.tencent.portfolio.tradex.util.TradeOcrFileUtil
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OCRHelper {
    /**
     * Set only after CardOCRApi.init returns without throwing, so a failed attempt repeats the
     * asset copy on the next initScan.
     */
    private var hasCopyFile = false
    /**
     * Same role for the bank card loader; being public, outside code can reset it to force a fresh
     * copy.
     */
    var hasCopyBankCardFile = false //是否COPY过银行卡扫描文件
    @JvmField
    var canStartScanSurface = true //是否可以开始扫描
    /**
     * The ID card model; the bank card loader keeps its own model in bankCardModelFilePath.
     */
    var ocrModelFilePath: String = ""  //识别模型文件路径
    private var bankCardModelFilePath: String = ""  //银行卡识别模型文件路径
    var ocrHackModelFilePath: String? = ""
    /**
     * Shared by both loaders, and each one reads it right after its own copy step.
     */
    var licenseFilePath: String = ""   //授权文件路径
    var ocrQualityModelFilePath: String = ""

    fun initBankOCRScan(scanListener: TradeBankCardScanListener?) {
        // GlobalScope.launch runs on Dispatchers.Default, so file copying and SDK init stay off
        // the main thread; refreshUi still runs when loading failed, after initFailed.
        GlobalScope.launch {
            loadBankCardOcrFile(JarConfig.sApplicationContext, scanListener)
            withContext(Dispatchers.Main) {
                scanListener?.refreshUi()
            }
        }
    }

    fun initScan(scanListener: TradeIDCardScanListener?) {
        // Same flow as initBankOCRScan, for the ID card engine.
        GlobalScope.launch {
            loadFile(JarConfig.sApplicationContext, scanListener)
            withContext(Dispatchers.Main) {
                scanListener?.refreshUi()
            }
        }
    }


    private fun loadFile(context: Context, ideCardScanListener: TradeIDCardScanListener?) {
        // Any exception from copying, reading the license or CardOCRApi.init is caught below,
        // reported through initFailed and logged, and hasCopyFile then stays false.
        try {
            // 资源文件存放路径
            val destPath = String.format("%s/models/", context.cacheDir.absoluteFile)
            //拷贝检测资源文件
            if (!hasCopyFile) {
                //识别模型名
                val detect_models = "M_Ocr_Idcard_Mobile_Detect_wp_1.3.4.model"
                //识别模型copy到本地,并返回本地地址
                ocrModelFilePath = TradeOcrFileUtil.copyAssetIfChanged(context, detect_models, destPath)
                val v = "SenseID_Ocr_Idcard_Hack_1.0.0.model"
                ocrHackModelFilePath = TradeOcrFileUtil.copyAssetIfChanged(context, v, destPath)
                //授权文件名
                val licenseFile = "SENSESTUDIO-ID_D4209FDE-5829-4732-9263-8B61D8848AB8.lic"
                //授权文件copy到本地，返回本地地址
                licenseFilePath = TradeOcrFileUtil.copyAssetIfChanged(context, licenseFile, destPath)
                //质量文件名
                val quality = "M_3.6.0_4cls_new_sdk_align_filter.model"
                //质量文件copy到本地，返回本地地址
                ocrQualityModelFilePath = TradeOcrFileUtil.copyAssetIfChanged(context, quality, destPath)
            }
            //授权
            CardOCRApi.init(
                context,
                TradeOcrFileUtil.readFileText(licenseFilePath),
                ocrModelFilePath,
                ocrQualityModelFilePath,
                ocrHackModelFilePath,
                ideCardScanListener
            )
            // Set after init rather than after copying, so later calls skip the copy but still run
            // CardOCRApi.init with the stored paths.
            hasCopyFile = true
            PLog.d(PLogTag.TRADE_LOG, "ScanFragment :setUserVisibleHint:  init ")

        } catch (e: Exception) {
            PLog.log(PLogTag.TRADE_LOG, " 扫描文件初始化异常： $e")
            ideCardScanListener?.initFailed()
        }
    }

    private fun loadBankCardOcrFile(context: Context, scanListener: TradeBankCardScanListener?) {
        // Mirrors loadFile for bank cards: the copy step is skipped once hasCopyBankCardFile is
        // set, but BankCardOCRApi.init runs on every call.
        try {
            val destPath =
                String.format("%s/models/", context.cacheDir.absoluteFile)

            //拷贝检测资源文件
            if (!hasCopyBankCardFile) {

                val pictureOcrModel = "M_Ocr_Bankcard_Mobile_4.1.0.model"

                //银行卡 model
                bankCardModelFilePath =
                    TradeOcrFileUtil.copyAssetIfChanged(context, pictureOcrModel, destPath)
                //授权文件名
                val licenseFile =
                    "SENSESTUDIO-ID_D4209FDE-5829-4732-9263-8B61D8848AB8.lic"
                // Overwrites the licenseFilePath that loadFile also sets; both pass the same asset
                // name and destination folder.
                licenseFilePath =
                    TradeOcrFileUtil.copyAssetIfChanged(context, licenseFile, destPath)
            }

            //授权
            BankCardOCRApi.init(
                context,
                TradeOcrFileUtil.readFileText(licenseFilePath),
                bankCardModelFilePath,
                scanListener
            )

            hasCopyBankCardFile = true
            PLog.log(PLogTag.TRADE_LOG, "银行卡相关初始化:  init ")

        } catch (e: Exception) {
            scanListener?.initFailed()
            PLog.d(PLogTag.TRADE_LOG, " 银行卡扫描文件初始化异常： $e")

        }
    }

    /**
     * One Uri goes into intent.data. With two or more, the first becomes the initial ClipData item
     * under an empty label and the rest are appended in order, so [a, b, c] yields items a, b, c.
     * An empty list leaves the intent untouched. The same intent object is returned.
     */
    fun setListUriExtra(intent: Intent, data: List<Uri>): Intent {
        if (data.isNotEmpty()) {
            if (data.size == 1) {
                intent.data = data[0]
            } else {
                val clipData = ClipData.newRawUri("", data[0])
                val size = data.size
                for (i in 1 until size) {
                    val urii = data[i]
                    clipData.addItem(ClipData.Item(urii))
                    intent.clipData = clipData
                }

            }
        }
        return intent
    }

    /**
     * Reverses setListUriExtra. A non-null data yields a one-item list; otherwise every clipData
     * item's uri is collected in order. An intent with neither gives an empty list.
     */
    fun getListUriExtra(intent: Intent): List<Uri> {
        return if (intent.data == null) {
            val result: MutableList<Uri> = ArrayList()
            val clipData = intent.clipData
            if (clipData != null) {
                val size = clipData.itemCount
                for (i in 0 until size) {
                    val clipUri = clipData.getItemAt(i).uri
                    result.add(clipUri)
                }
            }
            result
        } else {
            listOf(intent.data!!)
        }
    }


    /**
     * Treats every 4 bytes as one R,G,B,A pixel, drops alpha and swaps red and blue. For example,
     * 8 input bytes R0,G0,B0,A0,R1,G1,B1,A1 become 6 output bytes B0,G0,R0,B1,G1,R1. A null bitmap
     * gives an empty array.
     */
    fun getBGRBytes(bitmap: Bitmap?): ByteArray {
        val rgba = getRGBABytes(bitmap)
        val bgr = ByteArray(rgba.size / 4 * 3)
        for (i in 0 until rgba.size / 4) {
            bgr[i * 3] = rgba[i * 4 + 2]
            bgr[i * 3 + 1] = rgba[i * 4 + 1]
            bgr[i * 3 + 2] = rgba[i * 4]
        }
        return bgr
    }


    /**
     * copyPixelsToBuffer fills a heap buffer sized to byteCount, and array() returns that buffer's
     * backing array itself; a null bitmap yields an empty array.
     */
    fun getRGBABytes(bitmap: Bitmap?): ByteArray {
        var mImgData: ByteArray = byteArrayOf()
        if (bitmap != null) {
            val buffer = ByteBuffer.allocate(bitmap.byteCount)
            bitmap.copyPixelsToBuffer(buffer)
            mImgData = buffer.array()
        }
        return mImgData
    }
}
