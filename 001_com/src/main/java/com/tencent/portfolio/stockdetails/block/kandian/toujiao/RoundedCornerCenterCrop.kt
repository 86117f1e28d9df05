/*
 * Glide bitmap transformation that first center-crops the source to the requested output size and
 * then rounds its corners by radius pixels. A radius of 0 is the default.
 */
package com.tencent.portfolio.stockdetails.block.kandian.toujiao

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

class RoundedCornerCenterCrop(val radius: Int = 0) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap,
        outWidth: Int, outHeight: Int
    ): Bitmap {
        // Cropping runs first so the corners are rounded on the final output bitmap, not on the
        // uncropped source.
        val bp = TransformationUtils.roundedCorners(
            pool,
            TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight),
            radius
        )
        return bp
    }

    /**
     * Writes the class name and the radius to the digest, so the disk cache key includes the radius.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(javaClass.name.toByteArray())
        // The radius goes in as four big-endian bytes; for example, radius 8 adds 00 00 00 08
        // after the class name.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }
}
