/*
 * Signals listeners by name through the modification times of empty files in one directory under
 * the app's files directory. init creates the directory and starts a FileObserver on it;
 * registerListener creates a file for a name and stores its callback; globalNotify stamps the
 * current time on that file and remembers the stamp. When the observer sees the change, it calls
 * that name's callback unless the event came within TIME_THREAD_HOLD ms of this process's own last
 * stamp. init must run before registerListener, and globalNotify silently does nothing until it
 * has.
 */
package com.lannefen.tds.fg.core

import android.app.Application
import android.os.Build
import android.os.FileObserver

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.attribute.FileTime
import java.util.concurrent.ConcurrentHashMap

internal object NotifyObserver {

    private const val TAG = "NotifyObserver"

    // 自身通知后忽略事件的时间阈值（毫秒）
    private const val TIME_THREAD_HOLD: Long = 70

    private var fileObserver: MyFileObserver? = null

    private var isInitialized: Boolean = false

    private lateinit var notifyDir: String

    // (fileName, listener)
    private val listeners: ConcurrentHashMap<String, (fileName: String) -> Unit> = ConcurrentHashMap()

    // (fileName)
    private val registeredFiles: MutableSet<String> = mutableSetOf()

    // fileName, time
    private val fileLastModifiedTimes: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    @Synchronized
    fun init(app: Application) {
        if (isInitialized) return
        val filesDir = app.filesDir

        notifyDir = filesDir.absolutePath + File.separator + "Rightly_notify";

        // mkdir
        val notifyDirFile = File(notifyDir);
        if (!notifyDirFile.exists()) {
            notifyDirFile.mkdirs()
        }

        // Only ATTRIB events are watched, the kind raised when globalNotify changes a file's
        // modification time.
        fileObserver = MyFileObserver(notifyDir, FileObserver.ATTRIB)
        fileObserver?.startWatching()
        isInitialized = true
        ForegroundCore.log.a(TAG, "init success")
    }

    @Synchronized
    fun destory() {
        // Listeners, registered files and stored times are kept, so after a later init the earlier
        // registrations are active again.
        if (!isInitialized) return
        fileObserver?.stopWatching()
        fileObserver = null
        isInitialized = false
    }

    @Synchronized
    fun registerListener(fileName: String, callback: (fileName: String) -> Unit) {
        check(isInitialized) { "Please call after register" }

        // 检查 fileName 是否已注册 listener，已注册则抛出异常
        check(!listeners.containsKey(fileName)) { "Listener for $fileName is already registered." }

        // 创建同名文件
        val file = File(notifyDir, fileName)
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    throw IOException("Failed to create file for listener: $fileName")
                }
            } catch (e: IOException) {
                // Creation failures surface as an unchecked RuntimeException, and the listener is
                // then not registered.
                throw RuntimeException("Could not create file $fileName", e)
            }
        }

        // 将 fileName 注册到 listener
        listeners[fileName] = callback
        // registeredFiles is a plain set, so it is touched only under this object's lock, both
        // here and in globalNotify.
        registeredFiles.add(fileName)
    }

    @Synchronized
    fun unregisterListener(fileName: String) {
        // 检查 listener 是否已注册，如果没有注册则抛出异常
        check(listeners.containsKey(fileName)) { "Listener for $fileName is not registered." }

        // 从 listeners 中移除已注册的文件，并从 registeredFiles 中移除
        listeners.remove(fileName)
        registeredFiles.remove(fileName)
    }

    fun globalNotify(fileName: String) {
        if (!isInitialized) return
        require(synchronized(this) { registeredFiles.contains(fileName) }) { "File $fileName is not registered." }

        // 修改文件的 lastModifiedTime 时间

        val file = File(notifyDir, fileName)
        val lastModifiedTime = System.currentTimeMillis()


        // The time is stored before the file is stamped, so the observer event caused by this
        // stamp already sees it; it stays stored even if the steps below throw.
        fileLastModifiedTimes[fileName] = lastModifiedTime

        // 检查文件是否存在
        if (!file.exists()) {
            throw FileNotFoundException("Cannot set last modified time. File does not exist: $fileName")
        }

        if (ForegroundCore.config.isDebug()) {
            ForegroundCore.log.a(TAG, "setLastModifiedTime:$fileName, time=$lastModifiedTime");
        }

        // 设置文件的 lastModifiedTime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For API level 26 and later, use Files.setLastModifiedTime(Path, FileTime)
            try {
                val path = Paths.get(file.toURI())
                Files.setLastModifiedTime(path, FileTime.fromMillis(lastModifiedTime))
            } catch (e: IOException) {
                throw IOException("Failed to set last modified time for file: $fileName", e)
            }
        } else {
            // For API level 25 and below, use File.setLastModified(long)
            if (!file.setLastModified(lastModifiedTime)) {
                throw IOException("Failed to set last modified time for file: $fileName")
            }
        }
    }

    // 自定义FileObserver子类
    private class MyFileObserver constructor(observerPath: String, mask: Int) : FileObserver(observerPath, mask) {

        override fun onEvent(event: Int, path: String?) {
            if (ForegroundCore.config.isDebug()) {
                ForegroundCore.log.a(TAG, "onEvent:$event, path=$path")
            }
            // path is the file name relative to the watched directory, matching the keys used by
            // registerListener.
            if (path != null && event == FileObserver.ATTRIB) {
                // 检查修改的文件是否在监听列表中
                if (listeners.containsKey(path)) {
                    var lastTime = fileLastModifiedTimes[path]
                    // No stored time means this process never notified that file, so 0 lets any
                    // event through.
                    if (lastTime == null) {
                        lastTime = 0
                    }
                    // Example: if this process stamped the file at 1000 and the event arrives at
                    // 1030, the gap of 30 is not above 70 and the event is ignored; if the last
                    // own stamp was at 500, or never (0), the callback fires. An event within 70
                    // ms of an own stamp is dropped whatever caused it.
                    val currentTime = System.currentTimeMillis()
                    // 忽略本进程刚刚发出的通知
                    if ((currentTime > lastTime) && currentTime - lastTime > TIME_THREAD_HOLD) {
                        // Callbacks run on the FileObserver's own thread, not the main thread; the
                        // null-checked lookup covers a listener removed between the check above
                        // and this call.
                        listeners[path]?.invoke(path)
                    }
                }
            }
        }
    }
}
