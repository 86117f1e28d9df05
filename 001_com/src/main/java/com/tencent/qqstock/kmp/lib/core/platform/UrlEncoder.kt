/*
 * Converts strings to and from UTF-8 form encoding by delegating to java.net URLEncoder and
 * URLDecoder.
 */
package com.tencent.qqstock.kmp.lib.core.platform

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

object UrlEncoder {
    /**
     * Form encoding turns a space into '+', and decode turns '+' back into a space.
     */
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    @Throws(UnsupportedEncodingException::class)
    fun decode(value: String): String = URLDecoder.decode(value, "UTF-8")
}
