// Stand-in for ResHub's default file service (com.tencent.rdelivery.reshub.core.DefaultFileDelegateImpl): unzips with
// java.util.zip; password-protected archives are not supported.
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IResHubFileDelegate
import java.io.File
import java.util.zip.ZipInputStream

class DefaultFileDelegateImpl : IResHubFileDelegate {
    override fun unzipFileAtPath(path: String, destination: String, overwrite: Boolean, password: String): Int {
        if (password.isNotEmpty()) return UNZIP_PASSWORD_UNSUPPORTED
        val root = File(destination).canonicalFile
        return try {
            ZipInputStream(File(path).inputStream().buffered()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val target = File(root, entry.name).canonicalFile
                    if (!target.path.startsWith(root.path + File.separator)) return UNZIP_BAD_ENTRY
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else if (overwrite || !target.exists()) {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                }
            }
            0
        } catch (e: Exception) {
            LogDebug.d("ResHubUnzip", "unzip $path failed", e)
            UNZIP_IO_ERROR
        }
    }

    companion object {
        const val UNZIP_IO_ERROR = 1
        const val UNZIP_PASSWORD_UNSUPPORTED = 2
        const val UNZIP_BAD_ENTRY = 3
    }
}
