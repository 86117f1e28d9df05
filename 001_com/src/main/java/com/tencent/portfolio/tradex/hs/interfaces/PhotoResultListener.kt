/*
 * Callback contract delivering a selected photo path, possibly null, with an integer scan side.
 */
package com.tencent.portfolio.tradex.hs.interfaces

interface PhotoResultListener {
    fun photoSelectResult(photoPath: String?, scanSide: Int)
}
