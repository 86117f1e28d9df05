/*
 * Decides whether this process is in the foreground by reading its own oom_score_adj and oom_adj
 * values from /proc/self, and returns 1 for foreground, 2 for background and 0 for unknown. Both
 * values are cached under one timestamp and stay fresh for 500 ms; getAppState and addExtraInfo
 * re-read them once that window passes. init starts a HandlerThread and a FileObserver on
 * /proc/self. A MODIFY event naming either file is handled on that thread: the cache is
 * invalidated and a fresh state is pushed to the listener. destroy stops the watcher and then the
 * thread.
 */
package com.lannefen.tds.fg.observer

import android.app.Application
import android.os.Build
import android.os.FileObserver
import android.os.Handler
import android.os.HandlerThread
import com.lannefen.tds.fg.core.ForegroundCore
import com.lannefen.tds.fg.core.ForegroundStateChangeListener
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class OomAdjObserver : IAppStateObserver {

    companion object {
        const val NAME = "OomAdjObserver"

        // 文件路径
        private const val OOM_ADJ_PATH = "/proc/self/oom_adj"
        private const val OOM_SCORE_ADJ_PATH = "/proc/self/oom_score_adj"

        // === OOM adj 阈值说明 ===
        //
        // OOM (Out Of Memory) 调整值用于Android系统内存管理
        // 数值越小,进程优先级越高,越不容易被系统杀死
        //
        // - <= 0: FOREGROUND_APP (前台应用)
        // - <= 100: VISIBLE_APP (可见但非前台,如对话框后的应用)
        //
        // 判定规则:
        // - IN_FOREGROUND (前台): adj <= 100
        // - IN_BACKGROUND (后台): adj > 100

        // Foreground detection thresholds
        private const val FOREGROUND_THRESHOLD = 100 // 宽容检测:所有可见状态视为前台

        /**
         * A score of exactly 100 still counts as foreground; 101 and above count as background.
         */
        private const val FOREGROUND_SCORE_THRESHOLD = 100

        // oom_adj 关键值
        private const val FOREGROUND_APP_ADJ = 0          // 前台应用
        private const val VISIBLE_APP_ADJ = 100           // 可见应用
        private const val PERCEPTIBLE_APP_ADJ = 200       // 可感知的后台应用
        private const val BACKUP_APP_ADJ = 300            // 备份应用
        private const val HEAVY_WEIGHT_APP_ADJ = 400      // 重型应用
        private const val SERVICE_ADJ = 500               // 服务
        private const val HOME_APP_ADJ = 600              // 主页
        private const val PREVIOUS_APP_ADJ = 700          // 上一个应用
        private const val SERVICE_B_ADJ = 800             // 服务B
        private const val CACHED_APP_MIN_ADJ = 900        // 缓存应用

        // oom_score_adj 关键值
        private const val FOREGROUND_APP_SCORE_ADJ = 0
        private const val VISIBLE_APP_SCORE_ADJ = 100
        private const val PERCEPTIBLE_APP_SCORE_ADJ = 200

        // 缓存过期时间
        private const val CACHE_EXPIRATION_MS = 500L

        // 无效值常量 - 使用INT最小值作为无效值标记(避免和正常值(负数)冲突)
        private const val INVALID_VALUE = Int.MIN_VALUE
    }

    private var app: Application? = null
    private var listener: ForegroundStateChangeListener? = null

    // FileObserver 相关
    private var oomAdjObserver: FileObserver? = null
    private var oomScoreAdjObserver: FileObserver? = null

    // 使用独立的HandlerThread处理文件监听(避免主线程阻塞)
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    // 缓存机制
    private val cachedOomAdj = AtomicInteger(INVALID_VALUE)
    /**
     * Both cache fields start at INVALID_VALUE, and updateCache writes it back whenever a read
     * fails, so a failed read is never mistaken for a real adj of 0 or a negative value.
     */
    private val cachedOomScoreAdj = AtomicInteger(INVALID_VALUE)
    /**
     * Zero means the cache was never filled or was invalidated; because age is measured against
     * the current time, zero always reads as expired.
     */
    private val cacheTimestamp = AtomicLong(0)

    override fun getName(): String = NAME

    /**
     * The handler is built from the started thread's looper before the watcher is set up, so early
     * events have somewhere to post; the final updateCache primes the cache on the calling thread.
     */
    override fun init(app: Application, listener: ForegroundStateChangeListener) {
        this.app = app
        this.listener = listener

        // 初始化 Handler 用于处理文件变化(使用独立线程)
        handlerThread = HandlerThread("OomAdjObserver-FileWatcher").apply {
            start()
        }
        handler = Handler(handlerThread!!.looper)

        // 启动文件监听
        setupFileObservers()

        // 初始化缓存
        updateCache()
    }

    // 返回值: 0 未知, 1 前台, 2 后台
    override fun getAppState(): Int {
        // 使用独立的配置开关
        if (!ForegroundCore.config.isAllowPrivatePolice) {
            return 0
        }
        // Within the 500 ms window, oom_score_adj wins when valid and oom_adj is the fallback; if
        // both cached values are invalid, the code falls through to a fresh read instead of
        // returning 0.
        return try {
            // 缓存未过期时直接使用缓存值判断前后台
            // 优先使用 oom_score_adj,如果无效则使用 oom_adj
            // 使用 INVALID_VALUE 来判断是否读取失败,允许 oom_adj 为负数时仍能获取值
            if (!isCacheExpired()) {
                val oomScoreAdj = cachedOomScoreAdj.get()
                if (oomScoreAdj != INVALID_VALUE) {
                    // For example, a cached score of 200 returns 2 and a score of -800 returns 1.
                    return if (oomScoreAdj > FOREGROUND_SCORE_THRESHOLD) 2 else 1
                }

                val oomAdj = cachedOomAdj.get()
                if (oomAdj != INVALID_VALUE) {
                    // The legacy value is rescaled before comparison, so an oom_adj of 1 becomes
                    // 58 and counts as foreground, while 2 becomes 117 and counts as background.
                    return if (legacyAdjToScoreAdj(oomAdj) > FOREGROUND_THRESHOLD) 2 else 1
                }
            }

            // 缓存过期或无效,重新读取
            updateCache()

            // After the re-read the same preference applies; 0 is returned only when neither file
            // yields an integer.
            return when {
                cachedOomScoreAdj.get() != INVALID_VALUE -> {
                    val newScoreAdj = cachedOomScoreAdj.get()
                    if (newScoreAdj > FOREGROUND_SCORE_THRESHOLD) 2 else 1
                }
                cachedOomAdj.get() != INVALID_VALUE -> {
                    val newAdj = cachedOomAdj.get()
                    if (legacyAdjToScoreAdj(newAdj) > FOREGROUND_THRESHOLD) 2 else 1
                }
                else -> 0
            }
        } catch (e: Exception) {
            ForegroundCore.log.write(NAME, "Failed to get app state", e)
            0
        }
    }

    /**
     * Refreshes only an expired cache, then adds each value with its state name only if it was
     * read successfully; the cache age and watcher presence are always added.
     */
    override fun addExtraInfo(map: HashMap<String, String>) {
        try {
            if (isCacheExpired()) {
                updateCache()
            }

            val oomAdj = cachedOomAdj.get()
            if (oomAdj != INVALID_VALUE) {
                map["oom_adj"] = oomAdj.toString()
                // The name is computed from the rescaled value, so a raw oom_adj of 6 appears as
                // "Backup (adj=352)", showing the rescaled number.
                map["oom_adj_state"] = getOomAdjStateName(legacyAdjToScoreAdj(oomAdj))
            }

            val oomScoreAdj = cachedOomScoreAdj.get()
            if (oomScoreAdj != INVALID_VALUE) {
                map["oom_score_adj"] = oomScoreAdj.toString()
                map["oom_score_adj_state"] = getOomScoreAdjStateName(oomScoreAdj)
            }

            // 缓存信息
            map["cache_age_ms"] = (System.currentTimeMillis() - cacheTimestamp.get()).toString()
            map["file_observer_active"] = (oomAdjObserver != null || oomScoreAdjObserver != null).toString()

        } catch (e: Exception) {
            ForegroundCore.log.write(NAME, "Failed to add extra info", e)
        }
    }

    /**
     * 设置文件观察者
     * 注意:/proc/self 是进程特定的,每个进程有自己的 PID
     * /proc/self/oom_adj 等文件对每个应用都存在,内容是调用进程的信息
     *
     * 实现:
     * 1. 使用独立的HandlerThread处理文件变化(避免主线程阻塞)
     * 2. 监听 MODIFY 事件,只处理 oom_adj 和 oom_score_adj
     * 3. 主动缓存失效(而不是只被动过期)
     */
    private fun setupFileObservers() {
        try {
            // 监听 /proc/self 的文件变化
            val procSelfDir = File("/proc/self")
            if (procSelfDir.exists() && procSelfDir.isDirectory) {

                // Watches the /proc/self directory rather than each file, so path is the bare file
                // name; events for other entries are ignored.
                val observer = object : FileObserver(procSelfDir.absolutePath, FileObserver.MODIFY) {
                    override fun onEvent(event: Int, path: String?) {
                        if (path == "oom_adj" || path == "oom_score_adj") {
                            // The post moves invalidation and the listener call onto the
                            // HandlerThread; handler?. turns an event arriving after destroy into
                            // a no-op.
                            handler?.post {
                                ForegroundCore.log.write(NAME, "OOM file changed: $path")
                                // 主动失效缓存,立即准备下次读取
                                invalidateCache()
                                // 通知状态变化
                                notifyStateChange()
                            }
                        }
                    }
                }

                // 启动监听
                observer.startWatching()
                // This one directory watcher covers both files, so it is the only observer stored.
                oomAdjObserver = observer
                ForegroundCore.log.write(NAME, "File observer started for /proc/self")
            }

        } catch (e: Exception) {
            ForegroundCore.log.write(NAME, "Failed to setup file observers", e)
        }
    }

    /**
     * 检查缓存是否过期
     */
    private fun isCacheExpired(): Boolean {
        val now = System.currentTimeMillis()
        val age = now - cacheTimestamp.get()
        // The comparison is strictly greater, so a cache exactly 500 ms old is still used.
        return age > CACHE_EXPIRATION_MS
    }

    /**
     * 使缓存失效,下次调用 getAppState() 时会重新读取
     */
    internal fun invalidateCache() {
        // The values are kept but the timestamp is reset, so the next getAppState or addExtraInfo
        // call sees the cache as expired and re-reads both files.
        cacheTimestamp.set(0)
    }

    /**
     * 更新缓存
     */
    private fun updateCache() {
        // The timestamp is taken before the two reads, so the cache age counts from the start of
        // the refresh.
        val now = System.currentTimeMillis()

        val scoreAdj = readOomScoreAdj()
        cachedOomScoreAdj.set(scoreAdj ?: INVALID_VALUE)

        val adj = readOomAdj()
        cachedOomAdj.set(adj ?: INVALID_VALUE)

        cacheTimestamp.set(now)

        ForegroundCore.log.write(NAME, "Cache updated: oom_adj=$adj, oom_score_adj=$scoreAdj")
    }

    /**
     * 通知状态变化
     */
    internal fun notifyStateChange() {
        // Runs after invalidateCache, so this is a fresh read. The result is not compared with any
        // earlier state, so the listener can receive the same state repeatedly. Nothing is sent
        // when the config flag makes getAppState return 0.
        val newState = getAppState()
        // 只在状态确定时通知（非未知）
        if (newState != 0) {
            listener?.onChange(newState, this)
        }
    }

    /**
     * 清理资源
     *
     * 线程销毁方式:
     * - 先停止所有文件监听
     * - 安全停止HandlerThread
     * - 最后清空缓存
     */
    fun destroy() {
        // Watchers are stopped first so no new work is posted, and then the thread is quit;
        // quitSafely lets messages already due finish before the looper exits.
        try {
            // 1. 停止文件观察者
            oomAdjObserver?.stopWatching()
            oomAdjObserver = null

            oomScoreAdjObserver?.stopWatching()
            oomScoreAdjObserver = null

            // 2. 停止HandlerThread
            // Android API 18+ 都支持 quitSafely()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread?.quitSafely()
            }
            handlerThread = null
            handler = null

            // 3. 清空缓存
            invalidateCache()

        } catch (e: Exception) {
            ForegroundCore.log.write(NAME, "Error during cleanup", e)
        }
    }

    // ========== 文件读取方法 ==========

    private fun readOomAdj(): Int? {
        return readProcFile(OOM_ADJ_PATH)?.toIntOrNull()
    }

    // The legacy oom_adj file uses the kernel's -17..15 scale; map it onto the -1000..1000
    // oom_score_adj scale the thresholds and state names are written for.
    private fun legacyAdjToScoreAdj(oomAdj: Int): Int {
        // Integer division truncates toward zero: 15 maps to 882, -17 to -1000 and -1 to -58.
        return oomAdj * 1000 / 17
    }

    private fun readOomScoreAdj(): Int? {
        return readProcFile(OOM_SCORE_ADJ_PATH)?.toIntOrNull()
    }

    /**
     * Returns the trimmed first line, or null when the file is missing, unreadable or empty, or
     * when reading throws; callers turn non-numeric text into null via toIntOrNull.
     */
    private fun readProcFile(path: String): String? {
        return try {
            val file = File(path)
            if (!file.exists() || !file.canRead()) {
                ForegroundCore.log.write(NAME, "File not accessible: $path")
                return null
            }
            BufferedReader(FileReader(file)).use { reader ->
                reader.readLine()?.trim()
            }
        } catch (e: Exception) {
            ForegroundCore.log.write(NAME, "Error reading file: $path", e)
            null
        }
    }

    // ========== 状态名称方法 ==========

    private fun getOomAdjStateName(oomAdj: Int): String {
        // Takes a value on the oom_score_adj scale. Each named level matches only exactly, and a
        // value between levels gets the lower level's label plus the number, so a negative value
        // becomes "Foreground (adj=…)".
        return when {
            oomAdj == FOREGROUND_APP_ADJ -> "Foreground App"
            oomAdj < VISIBLE_APP_ADJ -> "Foreground (adj=$oomAdj)"
            oomAdj == VISIBLE_APP_ADJ -> "Visible App"
            oomAdj < PERCEPTIBLE_APP_ADJ -> "Visible (adj=$oomAdj)"
            oomAdj == PERCEPTIBLE_APP_ADJ -> "Perceptible App"
            oomAdj < BACKUP_APP_ADJ -> "Perceptible (adj=$oomAdj)"
            oomAdj == BACKUP_APP_ADJ -> "Backup App"
            oomAdj < HEAVY_WEIGHT_APP_ADJ -> "Backup (adj=$oomAdj)"
            oomAdj == HEAVY_WEIGHT_APP_ADJ -> "Heavy Weight App"
            oomAdj < SERVICE_ADJ -> "Heavy Weight (adj=$oomAdj)"
            oomAdj == SERVICE_ADJ -> "Service"
            oomAdj < HOME_APP_ADJ -> "Service (adj=$oomAdj)"
            oomAdj == HOME_APP_ADJ -> "Home App"
            oomAdj < PREVIOUS_APP_ADJ -> "Home (adj=$oomAdj)"
            oomAdj == PREVIOUS_APP_ADJ -> "Previous App"
            oomAdj < SERVICE_B_ADJ -> "Previous (adj=$oomAdj)"
            oomAdj == SERVICE_B_ADJ -> "B Service"
            oomAdj < CACHED_APP_MIN_ADJ -> "B Service (adj=$oomAdj)"
            oomAdj >= CACHED_APP_MIN_ADJ -> "Cached App"
            else -> "Unknown (adj=$oomAdj)"
        }
    }

    /**
     * Uses inclusive upper bounds, so 250 is reported as "Backup App" and anything above 900 as
     * "Low Priority Cached".
     */
    private fun getOomScoreAdjStateName(oomScoreAdj: Int): String {
        return when {
            oomScoreAdj <= FOREGROUND_APP_SCORE_ADJ -> "Foreground App"
            oomScoreAdj <= VISIBLE_APP_SCORE_ADJ -> "Visible App"
            oomScoreAdj <= PERCEPTIBLE_APP_SCORE_ADJ -> "Perceptible App"
            oomScoreAdj <= BACKUP_APP_ADJ -> "Backup App"
            oomScoreAdj <= HEAVY_WEIGHT_APP_ADJ -> "Heavy Weight App"
            oomScoreAdj <= SERVICE_ADJ -> "Service"
            oomScoreAdj <= HOME_APP_ADJ -> "Home App"
            oomScoreAdj <= PREVIOUS_APP_ADJ -> "Previous App"
            oomScoreAdj <= SERVICE_B_ADJ -> "B Service"
            oomScoreAdj <= CACHED_APP_MIN_ADJ -> "Cached App"
            else -> "Low Priority Cached"
        }
    }
}
