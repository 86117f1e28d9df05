/*
 * Gathers readable files from the given files and directories, trims the set to a byte limit, and
 * writes what remains into a zip file under the app's cache. packFiles calls collectFilesToPack,
 * which walks each source through putFile into FileEntry records. Each record is stored in the zip
 * under its path relative to its source's parent directory, computed by getRelativePath. When the
 * total size exceeds the limit, entries are sorted newest first and the ones that no longer fit
 * are removed. A failed write deletes the partial zip and rethrows the exception.
 */
package com.tencent.tddiag.upload

import android.content.Context
import com.tencent.qmethod.pandoraex.monitor.PMZipOutputStream
import com.tencent.tddiag.util.LogUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.zip.ZipEntry

internal object PackingHelper {

    private const val TAG = "tddiag.pack"

    @Throws(IOException::class)
    fun packFiles(context: Context, srcList: List<File>, srcLimit: Long): File? {
        val fileList = collectFilesToPack(srcList, srcLimit)
        if (fileList.isEmpty()) {
            LogUtil.i(TAG, "nothing packed")
            return null
        }
        // The external cache is used only when it exists and is writable; otherwise the internal
        // cache directory is used.
        val dirPath = context.externalCacheDir?.takeIf { it.canWrite() } ?: context.cacheDir
        val dir = File(dirPath, "tddiag_tmp").also { it.mkdirs() }
        // The name is built from the current milliseconds plus a random non-negative int, so two
        // packs started in the same millisecond still get different names.
        val zipName = "${System.currentTimeMillis()}_${(Math.random() * Int.MAX_VALUE).toInt()}.zip"
        val zipFile = File(dir, zipName)
        try {
            val fos = FileOutputStream(zipFile).buffered()
            PMZipOutputStream(fos).use { zos ->
                fileList.forEach { fe ->
                    val path = getRelativePath(fe.path, fe.basePath)
                    LogUtil.d(TAG, "put path=$path")
                    // Each entry keeps the source file's modification time and the size captured
                    // when its FileEntry was built.
                    val entry = ZipEntry(path).apply {
                        time = fe.lastModifiedTime
                        size = fe.size
                    }
                    zos.putNextEntry(entry)
                    fe.file.inputStream().use { fis ->
                        fis.copyTo(zos)
                    }
                    zos.closeEntry()
                }
            }
        } catch (exp: Exception) {
            // The partial zip is removed so a failed pack leaves no file behind, and the caller
            // still receives the original exception.
            if (zipFile.exists()) {
                zipFile.delete()
            }
            throw exp
        }
        return zipFile
    }

    internal fun collectFilesToPack(srcList: List<File>, srcLimit: Long): MutableList<FileEntry> {
        val fileList = mutableListOf<FileEntry>()
        srcList.forEach {
            // The base is the source's parent path plus a slash: for a source /a/logs the base is
            // /a/, so a file inside it is stored as logs/x.log. A source with no parent gets the
            // base /.
            putFile(it, "${it.parentFile?.absolutePath ?: ""}/", fileList)
        }

        // This first pass keeps the walk order and stops as soon as the total passes the limit; it
        // only decides whether trimming is needed.
        var sizeToPack = 0L
        for (fe in fileList) {
            sizeToPack += fe.size
            if (sizeToPack > srcLimit) {
                break
            }
        }
        // Over the limit: keep the newest files that still fit
        if (sizeToPack > srcLimit) {
            Collections.sort(fileList)
            sizeToPack = 0
            // For example, with a limit of 100 and newest-first sizes 40, 50 and 30, the running
            // totals are 40, 90 and 120. The overflow happens at index 2, so one file is dropped.
            // Everything from the first overflow onward is removed, even a later file small enough
            // to fit.
            for (idx in 0 until fileList.size) {
                val fe = fileList[idx]
                sizeToPack += fe.size
                if (sizeToPack > srcLimit) {
                    LogUtil.i(TAG, "skip ${fileList.size - idx} files due to too large")
                    fileList.subList(idx, fileList.size).clear()
                    break
                }
            }
        }
        return fileList
    }

    internal fun putFile(src: File, basePath: String, dst: MutableList<FileEntry>) {
        if (!src.canRead()) {
            LogUtil.i(TAG, "can not read ${src.absolutePath}")
        } else if (src.isFile) {
            dst.add(FileEntry(src, basePath))
        } else if (src.isDirectory) {
            // Recursion passes the same basePath down, so nested files stay relative to the
            // top-level source. A null listing adds nothing.
            src.listFiles()?.forEach { putFile(it, basePath, dst) }
        } else {
            LogUtil.i(TAG, "Invalid file type ${src.absolutePath}")
        }
    }

    /**
     * The path must lie under basePath; otherwise this throws, which aborts packFiles.
     */
    internal fun getRelativePath(path: String, basePath: String): String {
        if (!path.startsWith(basePath)) {
            throw IllegalStateException("base not match")
        }
        return path.substring(basePath.length)
    }

    data class FileEntry(val file: File, val basePath: String) : Comparable<FileEntry> {
        /**
         * The path, size and modification time are read once, at construction, so both the sort
         * and the zip headers use these snapshot values.
         */
        val path = file.absolutePath

        val size = file.length()

        val lastModifiedTime = file.lastModified()

        // Newest first, ties ordered by path
        override fun compareTo(other: FileEntry): Int {
            val t1 = this.lastModifiedTime
            val t2 = other.lastModifiedTime
            if (t1 == t2) {
                return this.path.compareTo(other.path)
            }
            // The ascending comparison is negated, so a later time sorts first: with t1 = 200 and
            // t2 = 100 the result is -1.
            return -(if (t1 < t2) -1 else if (t1 == t2) 0 else 1)
        }

        /**
         * Equality and hashCode use only the absolute path and ignore basePath.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as FileEntry

            if (path != other.path) return false

            return true
        }

        override fun hashCode(): Int {
            return path.hashCode()
        }
    }
}
