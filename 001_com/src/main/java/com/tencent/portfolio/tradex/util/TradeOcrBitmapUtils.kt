/*
 * Turns a picked image into a file path for upload and picks the skin-matched tip image for scan
 * dialogs. handlePickBitmap decodes the image, rotates it on some ROMs and scales it down. It
 * returns the original path for small files, or a cache copy, possibly recompressed, for large
 * ones.
 */
package com.tencent.portfolio.tradex.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import com.tencent.foundation.utility.TPImgUtil
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.tradex.R
import com.tencent.portfolio.tradex.compressor.cachePath
import com.tencent.portfolio.transaction.account.utils.ImageUtils
import com.tencent.portfolio.utils.AndroidRom
import java.io.File

object TradeOcrBitmapUtils {

    /**
     * 处理选取的图片
     *
     * 1. 读取Bitmap
     * 2. 处理部分机型拍照方向不对
     * 3. 缩小尺寸，文件过大时复制到缓存目录并压缩
     *
     * @return 图片路径，读取失败时返回空字符串
     */
    fun handlePickBitmap(activity: Activity, uri: Uri): String {
        val imagePath: String = ImageUtils.getImageAbsolutePath(activity, uri)
        var bitmap = BitmapFactory.decodeFile(imagePath) ?: return ""

        var degree =0
        // On special ROMs up to Android P, an EXIF orientation of "6" sets a 90 degree turn;
        // otherwise degree stays 0 and rotateImage returns the same bitmap unchanged.
        if (AndroidRom.isSpecialRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val exifInterface = ExifInterface(imagePath)
            val orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION)
            if ("6" == orientation) {
                degree = 90
            }
        }
        bitmap = rotateImage(bitmap, degree)
        var bitmap1 = bitmap

        // 修改图片尺寸
        val maxW = 1440
        // The longest side is capped at 1440 and the aspect ratio is kept: a 4000x3000 image gives
        // scale 4000/1440 ≈ 2.78 and becomes 1440x1080.
        val maxSide: Int = bitmap1.width.coerceAtLeast(bitmap1.height / 1)
        if (maxW < maxSide) {
            val scale = maxSide * 1.0f / maxW
            bitmap1 =
                Bitmap.createScaledBitmap(bitmap1, (bitmap1.width / scale).toInt(), (bitmap1.height / scale).toInt(), false)
            TPImgUtil.recycle(bitmap)
        }

        if (bitmap1 == null) {
            TPImgUtil.recycle(bitmap)
            return ""
        }

        val imageFile = File(imagePath)
        // Files under 3 MB (3,145,728 bytes) are returned by their original path, and nothing is
        // written.
        if (imageFile.exists() && imageFile.length() < 3 * 1024 * 1024) {
            return imagePath
        }

        val file = copyFile(activity, imageFile)
        val filePath = file.path

        // 大于3M 的，进行压缩
        if (TPImgUtil.getBitmapSize(bitmap1) > 3 * 1024 * 1024) {
            val bitmap2 = bitmap1
            bitmap1 = TPImgUtil.compressImageAndSave(bitmap2, 3 * 1024 * 1024, filePath)
            if (bitmap2 != bitmap1) {
                TPImgUtil.recycle(bitmap2)
            }
        }

        val w = bitmap1.width
        val h = bitmap1.height
        if (h > w) {
            val matri = Matrix()
            matri.setRotate(-90f, w.toFloat(), h.toFloat())
            Bitmap.createBitmap(bitmap1, 0, 0, w, h, matri, true)
            TPImgUtil.recycle(bitmap1)
        }
        return filePath
    }

    fun getDialogImage(context: Context, isBankCard: Boolean): Int {
        // Black and panda skins use the dark drawables; isBankCard chooses the bank-card timeout
        // image over the generic scan-fail image.
        return if ("skin_state_black" == SkinConfig.getSkinState(context) ||
            "skin_state_panda" == SkinConfig.getSkinState(context)
        ) {
            if (!isBankCard) {
                R.drawable.scan_fail_tip_image_black
            } else {
                R.drawable.tradex_bank_card_scan_timeout_dialog_black
            }
        } else {
            if (!isBankCard) {
                R.drawable.scan_fail_tip_image
            } else {
                R.drawable.tradex_bank_card_scan_timeout_dialog
            }
        }
    }

    private fun rotateImage(bmp: Bitmap, degree: Int): Bitmap {
        if (degree == 0) {
            return bmp
        }
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
    }

    /**
     * The copy keeps the source file name, which is appended directly to the cachePath string, and
     * it overwrites any earlier copy with that name.
     */
    fun copyFile(context: Context, file: File): File {
        return file.copyTo(File(cachePath(context) + file.name), true)
    }
}
