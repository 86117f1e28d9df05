/*
 * Fetches a token over a caller-chosen Android Network and packages tokens for upload. reqSimToken
 * sends a GET through openConn, which follows 302 redirects itself. It Base64-encodes the response
 * body into a CarrierTokenInfo tagged with the channel, and any failure is logged and turned into
 * null. convertParams then serializes a list of such results into a JSON array string, skipping
 * null or empty entries.
 */
package com.tencent.portfolio.publicservice.login.simlogin

import android.net.Network
import android.util.Base64
import com.tencent.foundation.connection.domain.DomainMigrationUtil
import com.tencent.portfolio.publicservice.login.LoginLog
import okio.buffer
import okio.source
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object SimTokenRequest {
    private const val TAG = "LoginTAG.SimTokenRequest"

    fun reqSimToken(channel: Int, url: String, net: Network): CarrierTokenInfo? {
        return try {
            LoginLog.d(TAG, "手机网络请求token reqSimToken开始 channel$channel  url$url")
            // The starting URL and every redirect target pass through urlCheck before being
            // opened. The DEFAULT flag inserts line breaks, so the string can contain newlines.
            val encode = Base64.encode(openConn(URL(DomainMigrationUtil.INSTANCE.urlCheck(url)), net, System.currentTimeMillis()), Base64.DEFAULT)
            val base64 = String(encode)
            LoginLog.d(TAG, "手机网络请求token reqSimToken成功 base64$base64")
            CarrierTokenInfo(channel, base64)
        } catch (e: Throwable) {
            LoginLog.d(TAG, "手机网络请求token reqSimToken失败 $e")
            e.printStackTrace()
            null
        }
    }

    private fun openConn(url: URL, net: Network, start: Long): ByteArray {
        // Opening through net keeps this request, and each redirect hop, on that specific network
        // rather than the default one.
        val conn = net.openConnection(url) as HttpURLConnection
        conn.readTimeout = 5000
        conn.connectTimeout = 5000
        // Automatic redirects are off so that the 302 branch can re-open each hop itself.
        conn.instanceFollowRedirects = false
        conn.requestMethod = "GET"
        conn.addRequestProperty("accept", "*/*")
        return when (conn.responseCode) {
            200 -> {
                try {
                    val `is` = conn.inputStream
                    `is`.source().buffer().readByteArray()
                } finally {
                    conn.disconnect()
                }
            }
            // Only 302 is followed here; other redirect codes reach the error branch.
            302 -> {
                // follow the gateway redirect manually
                val location = conn.getHeaderField("Location")
                conn.disconnect()
                openConn(URL(DomainMigrationUtil.INSTANCE.urlCheck(location)), net, start)
            }
            else -> {
                val message = "error when curl gateway: ${conn.responseMessage}"
                LoginLog.d(TAG, message)
                conn.disconnect()
                // reqSimToken catches this, so a bad status returns null.
                throw IOException(message)
            }
        }
    }

    /**
     * For example, [null, (1, ""), (2, "abc")] becomes [{"channel":2,"data":"abc"}], and an empty
     * list gives "[]".
     */
    fun convertParams(tokens: List<CarrierTokenInfo?>): String {
        val arr = JSONArray()
        for (t in tokens) {
            if (t != null && !t.data.isNullOrEmpty()) {
                val obj = JSONObject()
                obj.put("channel", t.channel)
                obj.put("data", t.data)
                arr.put(obj)
            }
        }
        return arr.toString()
    }
}
