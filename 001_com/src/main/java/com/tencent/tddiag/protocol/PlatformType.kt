/*
 * Platform codes; ClientInfo defaults its platform field to ANDROID.
 */
package com.tencent.tddiag.protocol

@Retention(AnnotationRetention.RUNTIME)
annotation class PlatformType {
    companion object {
        const val UNKNOWN = 0
        const val ANDROID = 1
        const val IOS = 2
    }
}
