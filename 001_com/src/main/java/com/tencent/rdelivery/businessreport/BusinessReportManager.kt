/*
 * Samples, stores and batch-uploads business report events for one RDelivery instance. The public
 * addReportEvent samples an event and saves it as JSON in an instance-specific IRStorage, keyed by
 * its uuid. It then posts triggerBatchReport on the main-thread handler, either now or after
 * reportConfig.reportDelay. triggerBatchReport loads up to maxBatchSize stored events, drops those
 * already tried five times, saves raised retry counts and sends the batch on a network task. On
 * success, the listener applies the server's config and deletes the sent events. The isReporting
 * flag keeps one batch in flight, and the same storage also holds the serialized ReportConfig
 * under reportConfigKey.
 */
package com.tencent.rdelivery.businessreport

import android.os.Handler
import android.os.Looper

import com.tencent.raft.standard.storage.IRStorage
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.util.withExtraTag

import java.util.UUID

import org.json.JSONObject

/**
 * 业务上报管理类
 *
 * 主要负责：
 * 1、上报数据内容
 * 2、上报数据存储
 * 3、上报配置信息存储
 * 4、批量上报触发判断
 */
class BusinessReportManager(
    private val dependencyInjector: DependencyInjector,
    private val setting: RDeliverySetting
) {
    /**
     * Every post of reportRunnable goes through this main-looper handler, so triggerBatchReport
     * always runs on the main thread; each repost first removes pending callbacks, which keeps at
     * most one run queued.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val reportRunnable = Runnable { triggerBatchReport() }

    // 添加上报状态标志
    @Volatile
    var isReporting = false

    /**
     * The storage id includes the instance identifier, so each RDelivery instance keeps its own
     * event store; the config entry lives in this same store, which is why event scans skip
     * reportConfigKey.
     */
    private var eventMsgStorage: IRStorage = dependencyInjector.storageFactory.createIRStorage(
        STORAGE_ID_PREFIX_BUSINESS_REPORT_DATA + setting.generateRDeliveryInstanceIdentifier()
    )

    private var reportConfigKey = STORAGE_KEY_PREFIX_REPORT_CONFIG + setting.generateRDeliveryInstanceIdentifier()

    private val reportConfig: ReportConfig

    init {
        // 初始化上报配置
        val configStored = eventMsgStorage.getString(reportConfigKey, "")
        // A missing or empty stored string gives all defaults; the parsing constructor also keeps
        // defaults for any field it fails to read.
        reportConfig = if (configStored.isNullOrEmpty()) {
            ReportConfig()
        } else {
            ReportConfig(configStored)
        }

        // 延迟初次上报
        handler.postDelayed(reportRunnable, INITIAL_DELAY)

        setting.logger?.d(
            "RDelivery_BRManager",
            "init reportConfig = ${reportConfig.toJsonString()}"
        )
    }

    /**
     * 添加上报事件
     * @param event 事件名
     * @param cost 耗时
     * @param errCode 错误码
     * @param extInfo 扩展信息
     * @param reportImmediately 是否立即上报
     */
    fun addReportEvent(
        event: String,
        cost: Long,
        errCode: Int,
        extInfo: Map<String, String>,
        reportImmediately: Boolean
    ) {
        // 得到采样率，得到可能异常，采样率默认1
        val count = runCatching {
            // Sampling values are strings per event name; a missing entry, or one that toInt
            // rejects, gives 1, so the event is always kept.
            reportConfig.samplingMap[event]?.toInt() ?: 1
        }.getOrDefault(1)

        // 如果采样率大于0，则随机判断是否命中。采样率为0不上报
        val isHitSampling = if (count > 0) {
            // Keeps about one in count events: with count 10, randomNum lies in 0..9 and only 0
            // hits; count 1 always hits, and count 0 or below drops every event.
            val randomNum = (0 until count).random()
            setting.logger?.d(
                "RDelivery_BRManager",
                "addReportEvent isHitSampling,event = $event, count = $count, randomNum = $randomNum"
            )
            randomNum == 0
        } else {
            false
        }

        if (!isHitSampling) {
            setting.logger?.d(
                "RDelivery_BRManager",
                "addReportEvent return for not hit sampling,event: $event"
            )
            return
        }

        // 上报数据赋值
        val eventMsg = EventMsg()
        eventMsg.eventName = event
        eventMsg.uuid = UUID.randomUUID().toString()
        eventMsg.systemId = setting.systemId
        eventMsg.appVer = setting.hostAppVersion
        eventMsg.sysVer = setting.androidSystemVersion
        eventMsg.eventTime = System.currentTimeMillis()
        eventMsg.sdkVer = "1.3.37"
        eventMsg.netType = dependencyInjector.netInterface.getNetworkStatus().value
        eventMsg.cost = cost
        eventMsg.sampling = count
        eventMsg.errCode = errCode
        eventMsg.extInfo.putAll(extInfo)

        // 添加上报事件
        addReportEvent(eventMsg, reportImmediately)
    }

    private fun addReportEvent(event: EventMsg, isRealTime: Boolean) {
        // 存储事件
        saveEvent(event)

        // Real-time events cancel any pending run and post one right away; otherwise the pending
        // run is pushed back by a full reportDelay, so a steady stream of non-real-time events
        // keeps deferring the batch.
        if (isRealTime) {
            // 立即执行上报
            handler.removeCallbacks(reportRunnable)
            handler.post(reportRunnable)
        } else {
            // 延迟执行上报
            scheduleDelayedReport()
        }
    }

    /**
     * 存储事件
     */
    private fun saveEvent(event: EventMsg) {
        // Each event is its own entry under its uuid, so saving again with the same uuid
        // overwrites it and deleteEvent removes just that event.
        eventMsgStorage.putString(event.uuid, event.toJsonObject().toString())
    }

    /**
     * 删除事件
     */
    private fun deleteEvent(event: EventMsg) {
        eventMsgStorage.remove(event.uuid)
    }

    /**
     * 获取所有事件，限制返回的事件数量
     */
    private fun loadAllEvents(maxCount: Int): List<EventMsg> {
        // Reads every key except the config key, parses its JSON into an EventMsg and skips
        // entries that fail to parse; because the sequence is lazy, take(maxCount) stops after
        // maxCount parsed events, in whatever order allKeys returns.
        return eventMsgStorage.allKeys()?.asSequence()
            ?.filter { it != reportConfigKey && it != null }
            ?.mapNotNull { key ->
                eventMsgStorage.getString(key, null)?.let { jsonString ->
                    runCatching {
                        EventMsg.fromJsonObject(JSONObject(jsonString))
                    }.getOrNull()
                }
            }
            ?.take(maxCount)
            ?.toList() ?: emptyList()
    }

    /**
     * Returns early while a batch is in flight; the flag is cleared only by the empty-batch path
     * below or by the listener's onSuccess or onFail.
     */
    private fun triggerBatchReport() {
        // 判断上一次上报是否完成，未完成则直接返回
        if (isReporting) {
            setting.logger?.d(
                "RDelivery_BRManager".withExtraTag(setting.extraTagStr),
                "triggerBatchReport return for last task not finish "
            )
            return
        }

        // 设置上报状态
        isReporting = true

        // 获取要上报的事件，最多为最大批量上报数量
        val events = loadAllEvents(reportConfig.maxBatchSize).toMutableList()

        // 删除重试多次的事件
        events.removeAll {
            // Events that have already counted five send attempts are removed both from storage
            // and from this batch, which bounds retries.
            if (it.retryCount >= 5) {
                deleteEvent(it)
                true
            } else {
                false
            }
        }

        // 如果事件为空，重置isReportingStatus,并新存储上报事件，则开启延迟上报
        if (events.isEmpty()) {
            isReporting = false
            setting.logger?.d(
                "RDelivery_BRManager".withExtraTag(setting.extraTagStr),
                "triggerBatchReport return for empty events "
            )
            // Entries can remain even when this batch came out empty; for example, with
            // maxBatchSize 10, all ten loaded events may have hit the retry limit and been deleted
            // while three more are still stored, so another run is scheduled.
            if (eventMsgStorage.allKeys()?.any { it != reportConfigKey } == true) {
                scheduleDelayedReport()
            }
            return
        }

        // 上报工程条件满足时，执行批量上报
        setting.logger?.d(
            "RDelivery_BRManager".withExtraTag(setting.extraTagStr),
            "Starting batch report for events: ${events.joinToString(", ") { it.eventName }}"
        )

        // 提前增加重试次数
        events.forEach {
            // The raised retry count is saved before sending, so the attempt counts even if only
            // onFail runs; the batch list itself keeps the counts that were read from storage.
            val retriedEvent = EventMsg(it)
            retriedEvent.retryCount += 1
            saveEvent(retriedEvent)
        }

        val listener = object : BusinessReportResultListener() {
            override fun onSuccess(
                maxBatchSize: Int?,
                reportDelay: Int?,
                samplingList: Map<String, String>?
            ) {
                setting.logger?.d(
                    "RDelivery_BRManager".withExtraTag(setting.extraTagStr),
                    "reportBusinessEvent, batch onSuccess"
                )

                // 更新本地配置 & 删除数据
                updateReportConfig(maxBatchSize, reportDelay, samplingList)
                // Only the events in this batch are deleted; events stored while the request was
                // running remain and trigger the follow-up schedule below.
                events.forEach { deleteEvent(it) }
                isReporting = false

                // 如果存在未上报事件，则开启延迟上报
                if (eventMsgStorage.allKeys()?.any { it != reportConfigKey } == true) {
                    scheduleDelayedReport()
                }
            }

            // Failure only clears the flag; the events stay stored with their raised retry counts
            // and are sent again at the next trigger, up to the five-attempt limit.
            override fun onFail(errorCode: Int, failedReason: String) {
                isReporting = false
                setting.logger?.d(
                    "RDelivery_BRManager".withExtraTag(setting.extraTagStr),
                    "reportBusinessEvent, batch onFail, err: $errorCode, reason: $failedReason"
                )
            }
        }

        // 创建批量上报请求
        val batchRequest =
            BusinessReportRequest.RequestHandler.createRequest(events, listener, setting)

        // 执行网络任务
        dependencyInjector.taskInterface.startTask(
            IRTask.TaskType.NETWORK_TASK,
            object : IRTask.Task("reportBusinessEvent", IRTask.Priority.NORMAL_PRIORITY) {
                // The request is built on the main thread but sent from the network task; the
                // listener's callbacks then decide what happens next.
                override fun run() {
                    // 执行批量上报请求
                    BusinessReportRequest.RequestHandler.send(
                        batchRequest,
                        dependencyInjector.netInterface,
                        setting
                    )
                }
            })
    }

    /**
     * 更新上报配置信息
     */
    private fun updateReportConfig(
        maxBatchSize: Int?,
        reportDelay: Int?,
        samplingList: Map<String, String>?
    ) {
        // The merged config is saved under reportConfigKey, so the next manager for this instance
        // starts from the server values instead of defaults.
        reportConfig.update(maxBatchSize, reportDelay, samplingList)
        eventMsgStorage.putString(reportConfigKey, reportConfig.toJsonString())
    }

    /**
     * 实际执行延迟上报
     */
    private fun scheduleDelayedReport() {
        handler.removeCallbacks(reportRunnable)
        // Cancels any pending run and reposts it after reportDelay milliseconds, which defaults to
        // 5000.
        handler.postDelayed(reportRunnable, reportConfig.reportDelay)
    }

    companion object {
        // 首次上报延迟时间
        private const val INITIAL_DELAY = 5000L

        // 本地数据存储id前缀
        private const val STORAGE_ID_PREFIX_BUSINESS_REPORT_DATA = "busi_report_data_"

        // 上报配置存储key前缀
        private const val STORAGE_KEY_PREFIX_REPORT_CONFIG = "key_report_config_"
    }
}
