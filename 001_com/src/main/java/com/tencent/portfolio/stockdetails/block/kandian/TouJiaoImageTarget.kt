/*
 * A Glide target that asks for an image at the given width and height and sets the ready bitmap on
 * the holder's image view, ignoring the transition.
 */
package com.tencent.portfolio.stockdetails.block.kandian

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class TouJiaoImageTarget internal constructor(private val holder: HsPlateKandianAdapter.TouJiaoViewHolder, width: Int, height: Int) : SimpleTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        holder.imgView.setImageBitmap(resource)
    }
}
