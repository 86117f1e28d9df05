// Stand-in for ResHub's file helper (com.tencent.rdelivery.reshub.FileUtil).
package com.tencent.rdelivery.reshub

import java.io.File
import java.security.MessageDigest

object FileUtil {
    /** Deletes the file, or the folder with everything in it when [recursive] is set. */
    @JvmStatic
    fun deleteFile(file: File, recursive: Boolean): Boolean =
        if (recursive) file.deleteRecursively() else file.delete()

    /** MD5 of the file's bytes as lowercase hex, or "" when it cannot be read. */
    @JvmStatic
    fun md5(file: File): String {
        if (!file.isFile) return ""
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
