/*
 * Listens to every report event through a BossReportObserver and matches event names,
 * case-insensitively, against rules fetched by UserBehaviorTagWujiConfig. Each hit is queued as a
 * tag record. A single daemon worker merges queued records into a JSON array stored under one key
 * in the hybrid key-value DB, keeping at most three distinct tag keys ordered by last hit. setup
 * must run first, and events that arrive before the rules load are dropped. Report threads and the
 * worker share three pieces of state: the volatile mappingCache, which is replaced whole, the
 * concurrent pendingQueue, and the flushScheduled flag.
 */
package com.tencent.portfolio.tradex.base.behaviortag

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.bossreport.BossReportObserver
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor

import java.util.Properties
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONObject

/**
 * 用户行为标签管理器
 *
 * 在 setup() 中注册 BossReportObserver，监听所有 bossreport 打点事件。
 * 对比配置的用户行为标签映射，命中则将事件名对应的标签 key 持久化存储（最多 3 条）。
 */
object UserBehaviorTagManager {

    private const val TAG = "UserBehaviorTag"
    private const val STORAGE_KEY = "user_behavior_trade_tags"
    /**
     * The cap is applied in doFlush after duplicate keys are merged.
     */
    private const val MAX_RECORDS = 3

    // ====== 标签映射配置缓存（内存） ======
    @Volatile
    private var mappingCache: Map<String, List<TagMappingConfig>>? = null
    @Volatile
    private var hasSetup = false
    /**
     * Report threads add to this queue, and only the worker drains it in doFlush.
     */
    private val pendingQueue = ConcurrentLinkedQueue<TagRecord>()

    /**
     * 映射配置数据类
     * @param matchKey 匹配的参数key，为空时表示仅匹配事件名
     * @param matchValue 匹配的参数value
     * @param urlParamKey 命中后记录的标签key
     */
    private data class TagMappingConfig(
        val matchKey: String,
        val matchValue: String,
        val urlParamKey: String
    )

    /**
     * 标签记录
     * @param key 标签 key
     * @param ts 时间戳
     */
    private data class TagRecord(
        val key: String,
        val ts: Long
    )

    /**
     * One thread means flushes never overlap, so the read-merge-write of the stored array is not
     * interleaved. Daemon threads do not keep the process alive.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "user-behavior-tag-worker").apply { isDaemon = true }
    }
    /**
     * The flag collapses a burst of hits into one queued flush task.
     */
    private val flushScheduled = AtomicBoolean(false)

    /**
     * The observer is held in a field so one instance is registered with the report component.
     */
    private val reportObserver = BossReportObserver { reportKey, reportParams ->
        recordBehaviorTag(reportKey, reportParams)
    }

    /**
     * 初始化：注册 BossReportObserver 监听打点事件
     */
    fun setup() {
        // Repeated calls return here, so the observer is added once and the rules load once.
        if (hasSetup) return
        hasSetup = true
        PLog.log(PLogTag.TRADE_LOG, "$TAG setup")
        try {
            // When no report component is available, the safe call skips registration.
            MDMG.getBossReportComponent()?.addReportObserver(reportObserver)
        } catch (e: Exception) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG setup addReportObserver error: ${e.message}")
        }
        // The rules load after the observer is registered, and mappingCache stays null until
        // onSuccess. Hits received before that are ignored.
        loadMapping()
    }

    /**
     * 加载标签映射配置并缓存到内存
     */
    private fun loadMapping() {
        UserBehaviorTagWujiConfig.requestConfig(object : UserBehaviorTagWujiConfig.ConfigCallback {
            override fun onSuccess(response: UserBehaviorTagResponse) {
                // If response.data is null, the result is an empty map, and recordBehaviorTag then
                // returns early.
                val mapping = buildMapping(response.data)
                mappingCache = mapping
                PLog.log(PLogTag.TRADE_LOG, "$TAG loadMapping success: eventCount=${mapping.size}")
            }

            override fun onFailed() {
                // 不重试，直接上报失败事件
                PLog.log(PLogTag.TRADE_LOG, "$TAG loadMapping failed, no retry")
                // setup is the only caller of loadMapping and cannot rerun, so after a failure no
                // tags are recorded by this object.
                reportWujiFail("request failed")
            }
        })
    }

    /**
     * 将配置列表转换为映射结构
     */
    private fun buildMapping(configs: List<UserBehaviorTagConfigBean>?): Map<String, List<TagMappingConfig>> {
        val result = HashMap<String, MutableList<TagMappingConfig>>()
        configs?.forEach { config ->
            val mtaEventName = config.mtaEventName
            val urlParamKey = config.urlParamKey
            // Rules missing an event name or a tag key are skipped.
            if (mtaEventName.isEmpty() || urlParamKey.isEmpty()) return@forEach
            // The event name is lowercased here and in recordBehaviorTag, so matching ignores
            // case.
            val event = mtaEventName.lowercase()
            // 映射结构是 map<mtaEventName, list<TagMappingConfig>>，同一事件可对应多条规则
            result.getOrPut(event) { mutableListOf() }.add(
                TagMappingConfig(config.key, config.value, urlParamKey)
            )
        }
        return result
    }

    /**
     * 记录用户行为标签
     */
    fun recordBehaviorTag(
        reportKey: String?,
        reportParams: Properties?
    ) {
        try {
            val mapping = mappingCache
            // A null or empty mapping also ends here, covering both the period before loading and
            // an empty rule list.
            if (reportKey.isNullOrEmpty() || mapping.isNullOrEmpty()) return

            val event = reportKey.lowercase()
            val configs = mapping[event] ?: return
            if (configs.isEmpty()) return

            val now = System.currentTimeMillis()
            var hasNew = false
            // 一次上报可能命中多条规则，逐条入队
            configs.forEach { config ->
                val shouldRecord = if (config.matchKey.isEmpty()) {
                    true
                } else {
                    val actualValue = reportParams?.get(config.matchKey)
                    actualValue != null && actualValue.toString() == config.matchValue
                }
                if (shouldRecord) {
                    // Every hit from one event shares the same timestamp, `now`.
                    pendingQueue.add(TagRecord(config.urlParamKey, now))
                    logTagHit(reportKey, reportParams, config)
                    hasNew = true
                }
            }
            // 命中则异步刷盘
            if (hasNew) {
                scheduleFlush()
            }
        } catch (e: Exception) {
            // 静默处理
        }
    }

    private fun scheduleFlush() {
        // Only the caller that moves the flag from false to true submits a task. Later hits just
        // enqueue and rely on that task.
        if (flushScheduled.compareAndSet(false, true)) {
            worker.execute {
                // The flag is cleared before draining. A record added during a flush therefore
                // schedules another task instead of waiting.
                flushScheduled.set(false)
                doFlush()
            }
        }
    }

    private fun doFlush() {
        try {
            // A task that finds the queue already drained by an earlier flush exits here.
            if (pendingQueue.isEmpty()) return

            // Without the DB component, queued records stay in pendingQueue for the next flush.
            val hybridDb = MDMG.getComponent(HyBridKeyValueDBManagerComponent::class.java) ?: return

            val existing = readRecords(hybridDb).toMutableList()
            var needWrite = false

            var record = pendingQueue.poll()
            while (record != null) {
                // Removing the old entry and appending the new one orders the list by last hit.
                // For example, existing [a, b, c] plus a new b gives [a, c, b].
                existing.removeAll { it.key == record!!.key }
                existing.add(record)
                needWrite = true
                record = pendingQueue.poll()
            }
            if (!needWrite) return

            // Only the newest three are kept. With 5 entries, subList(2, 5) keeps the last three.
            val toWrite = if (existing.size > MAX_RECORDS) {
                existing.subList(existing.size - MAX_RECORDS, existing.size).toList()
            } else {
                existing.toList()
            }
            writeRecords(hybridDb, serialize(toWrite))
            PLog.log(PLogTag.TRADE_LOG, "$TAG doFlush: records=${toWrite.size}")
        } catch (e: Exception) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG doFlush error: ${e.message}")
        }
    }

    private fun readRecords(db: HyBridKeyValueDBManagerComponent): List<TagRecord> {
        val records = mutableListOf<TagRecord>()
        try {
            val json = db.getString(STORAGE_KEY)
            // A missing or empty stored value yields no history.
            if (json.isNullOrEmpty()) return records
            val arr = JSONArray(json)
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i) ?: continue
                val key = obj.optString("key", "")
                // Entries without a key are dropped, and a missing ts becomes 0.
                if (key.isNotEmpty()) {
                    records.add(TagRecord(key = key, ts = obj.optLong("ts", 0L)))
                }
            }
        } catch (_: Exception) {
            // 解析失败忽略，视为无历史记录
        }
        return records
    }

    private fun serialize(records: List<TagRecord>): String {
        val arr = JSONArray()
        records.forEach { record ->
            arr.put(JSONObject().apply {
                put("key", record.key)
                put("ts", record.ts)
            })
        }
        return arr.toString()
    }

    private fun writeRecords(db: HyBridKeyValueDBManagerComponent, json: String) {
        // containsKey decides between updateString and putString on the single storage key.
        if (db.containsKey(STORAGE_KEY)) {
            db.updateString(STORAGE_KEY, json)
        } else {
            db.putString(STORAGE_KEY, json)
        }
    }

    /**
     * 上报配置获取失败
     */
    private fun reportWujiFail(errDesc: String) {
        try {
            // The failure is sent as a monitor event, with the reason under "err_desc".
            TradeMonitor.sendEvent(
                TradeMonitor.newEvent("trade_user_behavior_tag_wuji_fail")
                    .withParams("err_desc", errDesc)
            )
        } catch (e: Exception) {
            PLog.log(PLogTag.TRADE_LOG, "$TAG reportWujiFail error: ${e.message}")
        }
    }

    private fun logTagHit(
        reportKey: String,
        reportParams: Properties?,
        config: TagMappingConfig
    ) {
        // The log line reads like "tagHit event=E, behaviorTag=K", with match fields added only
        // for keyed rules.
        val parts = mutableListOf(
            "tagHit event=$reportKey",
            "behaviorTag=${config.urlParamKey}"
        )
        if (config.matchKey.isNotEmpty()) {
            parts.add("matchKey=${config.matchKey}")
            parts.add("matchValue=${config.matchValue}")
        }
        parts.add("params=${serializeProps(reportParams)}")

        PLog.log(PLogTag.TRADE_LOG, TAG + " " + parts.joinToString(", "))
    }

    /**
     * 将打点参数序列化为 JSON 字符串，便于日志输出
     */
    private fun serializeProps(params: Properties?): String {
        // Null or empty parameters log as "{}".
        if (params == null || params.isEmpty()) return "{}"
        return try {
            val json = JSONObject()
            // stringPropertyNames includes only entries whose key and value are both Strings, so
            // other entries are left out of the JSON.
            params.stringPropertyNames().forEach { name ->
                json.put(name, params.getProperty(name))
            }
            json.toString()
        } catch (_: Exception) {
            // If JSON building throws, the Properties' own toString is logged instead.
            params.toString()
        }
    }
}
