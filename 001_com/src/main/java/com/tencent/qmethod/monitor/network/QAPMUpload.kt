/*
 * Builds the POST connection used by upload subclasses, opened through NetHttpMonitor for the URL
 * and protocol fixed at construction. Caller headers are layered over defaults for timeouts,
 * chunked streaming and connection close. When protocol is 1, the hostname verifier is taken from
 * NameVerifierFactory and the connection is connected before it is returned. Any failure is logged
 * and yields null, so callers must handle a missing connection.
 */
package com.tencent.qmethod.monitor.network

import com.tencent.bugly.common.reporter.upload.BaseUpload
import com.tencent.qmethod.monitor.network.ssl.NameVerifierFactory
import com.tencent.qmethod.pandoraex.core.PLog
import com.tencent.qmethod.pandoraex.monitor.NetHttpMonitor
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection

abstract class QAPMUpload(var url: URL, private val timeoutTime: Int = SOCKET_TIMEOUT_MILLI) :
    BaseUpload() {

    companion object {

        private const val TAG = "QAPMUpload"
        const val CHUNK_SIZE = 1024 * 1024 //1m
        const val ERROR_CONN = 700 //连接失败
        const val ERROR_OOM = 600 //OOM
        const val SOCKET_TIMEOUT_MILLI = 30000
        const val HTTP_OK = 200
    }

    //协议版本
    var protocol: Int = getProtocol(url)


    /**
     * Returns null when opening, casting or an early connect throws, so a failed handshake looks
     * the same as an unopenable URL.
     */
    fun connectionBuilder(headers: HashMap<String, String>): HttpURLConnection? {
        try {
            val connection: HttpURLConnection? =
                NetHttpMonitor.openConnection(url) as? HttpURLConnection
            connection?.apply {
                connectTimeout = timeoutTime
                readTimeout = timeoutTime
                doOutput = true
                doInput = true
                useCaches = false
                requestMethod = "POST"
                // Streams the body in chunks of CHUNK_SIZE bytes, so the request needs no known
                // Content-Length.
                setChunkedStreamingMode(CHUNK_SIZE)
                setRequestProperty("Connection", "close")
                // Added after the fixed properties, so a caller header with the same name, such as
                // Connection, replaces the default.
                for (header in headers) {
                    setRequestProperty(header.key, header.value)
                }
                //https 才设置
                if (protocol == 1) {
                    (this as? HttpsURLConnection)?.apply {
                        hostnameVerifier = NameVerifierFactory.getNameVerifier()
                        // Connects only after the verifier is set, because the verifier is checked
                        // during the handshake.
                        connect()
                    }
                }
            }
            return connection
        } catch (e: Throwable) {
            PLog.c(TAG, "connectionBuilder", e)
        }
        return null
    }

}
