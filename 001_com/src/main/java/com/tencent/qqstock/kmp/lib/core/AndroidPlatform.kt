/*
 * Reports the platform name as Android plus the device SDK level.
 */
package com.tencent.qqstock.kmp.lib.core

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
