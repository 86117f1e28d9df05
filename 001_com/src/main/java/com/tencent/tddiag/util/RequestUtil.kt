/*
 * Provides helpers for calls to a backend: a server-clock estimate anchored on the monotonic
 * clock, a request sequence counter, Gson conversion, UTF-8 byte-limited truncation, HMAC-SHA256
 * signature headers, blocking JSON POSTs, and connectivity checks. The server clock starts from
 * the device wall clock and becomes the server's once setServerTime is called. postRequest builds
 * a new OkHttp client on each call and adds RetryInterceptor when retries are asked for.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor
import com.tencent.tddiag.util.AlgorithmUtil.getHmacSha256
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object RequestUtil {

    private val gson by lazy { Gson() }
    private val cgiHost by lazy { PRODUCTION_CGI_HOST }
    private const val PRODUCTION_CGI_HOST = "https://api.host.example/"
    private const val MAX_UTF8_BYTE_LENGTH = 4

    /**
     * Offset in seconds that getServerTime adds to elapsedRealtime. Because elapsedRealtime is
     * monotonic, later changes to the device wall clock do not move the estimate.
     */
    private var serverTimeOffset = System.currentTimeMillis() / 1000 - SystemClock.elapsedRealtime() / 1000

    fun setServerTime(value: Long) {
        // Example: if the server sends 1000 while elapsedRealtime is 200 s, the offset becomes
        // 800. Fifty seconds later, getServerTime returns 1050. A gap of more than 1800 seconds is
        // reported with its sign.
        val diagDiff = Math.abs(value - (System.currentTimeMillis() / 1000L))
        //  设备与服务器时间差30分钟以上
        if (diagDiff > 1800) {
            ReportUtil.reportAtta(769, mapOf("extra1" to (value - (System.currentTimeMillis() / 1000))))
        }
        serverTimeOffset = value - SystemClock.elapsedRealtime() / 1000
    }

    fun getServerTime(): Long {
        return SystemClock.elapsedRealtime() / 1000 + serverTimeOffset
    }

    private val sequence = AtomicInteger(1)
    /**
     * The counter starts at 1 and is atomic, so concurrent callers each get a different value.
     */
    fun generateSequence() = sequence.getAndIncrement().toLong()

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }

    @Throws(JsonSyntaxException::class)
    fun <T> fromJson(json: String, classOfT: Class<T>): T {
        // Gson returns null for empty input. Turning that into an exception keeps the result
        // non-null.
        return gson.fromJson(json, classOfT) ?: throw JsonSyntaxException("empty")
    }

    @JvmStatic
    fun String.cutTo(limit: Int): String {
        // Truncates so that the UTF-8 encoding fits in limit bytes.
        check(limit >= MAX_UTF8_BYTE_LENGTH) { "expect limit >= $MAX_UTF8_BYTE_LENGTH, but $limit" }
        // A UTF-16 char encodes to at most 3 bytes, and a surrogate pair to 4 bytes. So a string
        // of at most limit/4 chars always fits.
        if (length <= limit / 4) {
            return this
        }
        // Each char takes at least one byte, so chars past limit can never fit.
        val trimmed = if (length > limit) {
            substring(0, limit)
        } else {
            this
        }
        val bytes = trimmed.toByteArray(Charsets.UTF_8)
        // a split multi-byte sequence decodes to one replacement char, so leave room for it
        return if (bytes.size > limit) {
            // Example: with limit 10 and five 3-byte chars (15 bytes), decoding the first 7 bytes
            // gives two whole chars plus one replacement char. That is 9 bytes.
            String(bytes, 0, limit - MAX_UTF8_BYTE_LENGTH + 1, Charsets.UTF_8)
        } else {
            trimmed
        }
    }

    @Throws(IOException::class)
    fun generateSignature(appId: String, appKey: String, content: String) = mapOf(
        "AppId" to appId,
        "Signature" to AlgorithmUtil.toHexString(getHmacSha256(content, appKey))
    )

    @Throws(IOException::class)
    fun postRequest(url: String, headers: Map<String, String>, content: String, retryCount: Int = 0): String {
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(), content)
        val requestBuilder = Request.Builder()
            .url(cgiHost + url)
            .post(requestBody)
        headers.forEach { (key, value) -> requestBuilder.addHeader(key, value) }
        val okHttpClientBuilder = OkHttpClient.Builder()
        // RetryInterceptor with a maxRetry of 1 would still make only one attempt, so it is added
        // only for values above 1.
        if (retryCount > 1) {
            okHttpClientBuilder.addInterceptor(
                RetryInterceptor(
                    retryCount
                )
            )
        }
        val okHttpClient = NetOkHttpMonitor.inspectOkHttp(okHttpClientBuilder)
        // execute blocks the calling thread. use closes both the response and its body.
        return okHttpClient.newCall(requestBuilder.build()).execute().use { response ->
            response.body?.use { body ->
                body.string()
            } ?: throw IOException("response.body() is null")
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // On Android Q and later, a network counts as connected only when it has been validated.
        // Before Q, the active network's isConnected is used. A null at any step gives false.
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            connectivityManager?.let {
                NetworkMonitor.getActiveNetInfo(it)?.isConnected
            }
        }) ?: false
    }

    /**
     * @param context [in]
     * @return 是否是按流量计费网络
     */
    fun isNetworkMetered(context: Context): Boolean {
        // 没有网络时，认为是按流量计费的。
        if (!isNetworkConnected(context)) {
            return true
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing ConnectivityManager is also treated as metered.
        return connectivityManager?.isActiveNetworkMetered ?: true
    }

}
