/*
 * Abstract upload request whose subclasses implement request(); getProtocol maps a URL's scheme to
 * a protocol code.
 */
package com.tencent.bugly.common.reporter.upload

import java.net.URL

import org.json.JSONException

abstract class BaseUpload {
    @Throws(JSONException::class)
    abstract fun request()

    fun getProtocol(url: URL?): Int {
        // Null, or any scheme other than http (such as https or ftp), yields PROTOCOL_HTTPS.
        return if (url == null || !(url.protocol == "http")) PROTOCOL_HTTPS else PROTOCOL_HTTP
    }

    companion object {
        /**
         * http 协议
         */
        const val PROTOCOL_HTTP = 0

        /**
         * https 协议
         */
        const val PROTOCOL_HTTPS = 1
    }
}
