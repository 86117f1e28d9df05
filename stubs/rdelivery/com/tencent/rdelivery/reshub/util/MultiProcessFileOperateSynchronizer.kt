// Stand-in for ResHub's file lock (com.tencent.rdelivery.reshub.util.MultiProcessFileOperateSynchronizer): one lock per
// resource file, held across threads of this process and across processes (a file lock beside the file).
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

class MultiProcessFileOperateSynchronizer(req: ResLoadRequest) {
    private val lockFile = File((req.resConfig?.downloadPath ?: req.resId) + ".lock")
    private val threadLock = locks.getOrPut(lockFile.absolutePath) { ReentrantLock() }
    private var file: RandomAccessFile? = null
    private var fileLock: FileLock? = null

    fun lockFileOperate() {
        threadLock.lock()
        try {
            lockFile.parentFile?.mkdirs()
            file = RandomAccessFile(lockFile, "rw").also { fileLock = it.channel.lock() }
        } catch (e: Exception) {
            LogDebug.d("FileSynchronizer", "file lock failed", e)
        }
    }

    fun unlockFileOperate() {
        try {
            fileLock?.release()
            file?.close()
        } catch (e: Exception) {
            LogDebug.d("FileSynchronizer", "file lock failed", e)
        } finally {
            fileLock = null
            file = null
            threadLock.unlock()
        }
    }

    companion object {
        private val locks = ConcurrentHashMap<String, ReentrantLock>()
    }
}
