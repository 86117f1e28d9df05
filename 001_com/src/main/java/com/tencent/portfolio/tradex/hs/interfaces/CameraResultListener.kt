/*
 * Callback contract delivering a camera image Uri, possibly null, with an integer scan side.
 */
package com.tencent.portfolio.tradex.hs.interfaces

import android.net.Uri

interface CameraResultListener {
    fun cameraResult(imagePath: Uri?, scanSide: Int)
}
