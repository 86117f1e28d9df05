/*
 * Callback interface that hands a Bundle describing a share action to its listener.
 */
package com.tencent.portfolio.graphics.paint.board.share

import android.os.Bundle

interface IPaintShareCallback {
    // 描述分享行为的bundle
    fun onShare(data: Bundle?)
}
