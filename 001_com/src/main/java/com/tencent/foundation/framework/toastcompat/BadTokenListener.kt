/*
 * Declares one callback that receives the Toast whose display hit a BadTokenException.
 */
package com.tencent.foundation.framework.toastcompat

import android.widget.Toast

/**
 * 当Toast弹出时，WindowManager添加View时抛出BadTokenException时的回调监听
 *
 */
interface BadTokenListener {
    fun onBadTokenCaught(toast: Toast)
}
