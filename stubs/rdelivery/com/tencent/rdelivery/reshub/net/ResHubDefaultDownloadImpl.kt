// Stand-in for ResHub's default downloader (com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl): a blocking
// HttpURLConnection download into the save path, with progress.
package com.tencent.rdelivery.reshub.net

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class ResHubDefaultDownloadImpl : IRDownload {
    override fun download(url: String, savePath: String, callback: IRDownload.IDownloadCallback) {
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
                if (conn.responseCode / 100 != 2) {
                    callback.onComplete(IRNetwork.ResultInfo(conn.responseCode, "http status ${conn.responseCode}"))
                    return
                }
                val total = conn.contentLengthLong
                val target = File(savePath)
                target.parentFile?.mkdirs()
                var received = 0L
                conn.inputStream.use { input ->
                    target.outputStream().use { output ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            output.write(buf, 0, n)
                            received += n
                            callback.onProgress(received, total)
                        }
                    }
                }
                callback.onComplete(IRNetwork.ResultInfo(IRNetwork.ResultInfo.ERROR_CODE_NONE, null))
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            callback.onComplete(IRNetwork.ResultInfo(IRNetwork.ResultInfo.ERROR_CODE_NETWORK, e.message))
        }
    }
}
