// Stand-in for the Compressor image library's default constraint (see ../Compressor.kt): scales the
// image down to fit width x height (never up) and writes it once in the given format and quality.
package com.tencent.portfolio.tradex.compressor.constraint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

class DefaultConstraint(
    private val width: Int = 612,
    private val height: Int = 816,
    private val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    private val quality: Int = 80
) : Constraint {
    private var isResolved = false

    override fun isSatisfied(imageFile: File): Boolean = isResolved

    override fun satisfy(imageFile: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath,
            BitmapFactory.Options().apply { inSampleSize = sampleSize })
        isResolved = true
        if (bitmap == null) {
            return imageFile
        }
        val scale = minOf(1f, width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        } else {
            bitmap
        }
        FileOutputStream(imageFile).use { scaled.compress(format, quality, it) }
        if (scaled !== bitmap) {
            scaled.recycle()
        }
        bitmap.recycle()
        return imageFile
    }
}
