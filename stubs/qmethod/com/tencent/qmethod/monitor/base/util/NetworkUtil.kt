// Stand-in for QMethod's network helper (com.tencent.qmethod.monitor.base.util.NetworkUtil): a report field's text
// is sent as Base64 of its UTF-8 bytes.
package com.tencent.qmethod.monitor.base.util

import android.util.Base64

object NetworkUtil {
    @JvmStatic
    fun a2b(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
