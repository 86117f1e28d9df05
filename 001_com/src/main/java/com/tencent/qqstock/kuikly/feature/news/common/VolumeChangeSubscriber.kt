/*
 * Tracks the system volume through one shared instance. It listens for two volume change events on
 * one pager at a time and records the latest volume. It then copies a mute flag into global memory
 * storage and notifies every registered observer. Call subscribeVolumeDidChangedEvent with a pager
 * before events arrive. unsubscribeVolumeDidChangedEvent drops both subscriptions and the pager,
 * and after that incoming notifications are ignored.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import kotlin.math.abs

/**
 * 单例
 */
class VolumeChangeSubscriber private constructor() {
    var pager: IPager? = null
    /**
     * These refs come back from subscribeEvent and are kept so the same callbacks can be removed
     * later; unsubscribe clears them.
     */
    private var oldVolumeDidChangeCallbackRef: String? = null
    private var newVolumeDidChangeCallbackRef: String? = null
    /**
     * The last recorded volume starts at 0.0, so a first notification that reads 0 counts as
     * unchanged and is ignored.
     */
    var volume: Double = 0.0
    /**
     * Because this is a set, adding the same observer twice registers it only once, and the order
     * of notification is not fixed.
     */
    private val observers = hashSetOf<VolumeChangeObserver>()

    fun addObserver(observer: VolumeChangeObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: VolumeChangeObserver) {
        observers.remove(observer)
    }

    fun subscribeVolumeDidChangedEvent(pager: IPager) {
        // Subscribing again with the current pager does nothing. A different pager first drops the
        // old subscriptions, so events are not handled twice.
        if (this.pager == pager) {
            return
        }
        unsubscribeVolumeDidChangedEvent()
        this.pager = pager
        val eventModule = pager.acquireModule<EventModule>("KuiklyBridgeEventModule")
        oldVolumeDidChangeCallbackRef = eventModule.subscribeEvent(
            pager,
            OLD_VOLUME_DID_CHANGE_EVENT_NAME,
            { json ->
                KLog.i(TAG, "${this@VolumeChangeSubscriber} 收到广播$OLD_VOLUME_DID_CHANGE_EVENT_NAME data=$json")
                handleVolumeChangeNotification(json)
            }
        )

        newVolumeDidChangeCallbackRef = eventModule.subscribeEvent(
            pager,
            NEW_VOLUME_DID_CHANGE_EVENT_NAME,
            { json ->
                KLog.i(TAG, "${this@VolumeChangeSubscriber} 收到广播$NEW_VOLUME_DID_CHANGE_EVENT_NAME data=$json")
                handleVolumeChangeNotification(json)
            }
        )
    }

    fun unsubscribeVolumeDidChangedEvent() {
        val pager = this.pager ?: return
        val eventModule = pager.acquireModule<EventModule>("KuiklyBridgeEventModule")
        oldVolumeDidChangeCallbackRef?.let { callback ->
            eventModule.unSubscribeEvent(
                pager,
                OLD_VOLUME_DID_CHANGE_EVENT_NAME,
                callback
            )
        }
        newVolumeDidChangeCallbackRef?.let { callback ->
            eventModule.unSubscribeEvent(
                pager,
                NEW_VOLUME_DID_CHANGE_EVENT_NAME,
                callback
            )
        }
        oldVolumeDidChangeCallbackRef = null
        newVolumeDidChangeCallbackRef = null
        this.pager = null
    }

    private fun handleVolumeChangeNotification(data: JSONObject?) {
        // Without a pager there is no active subscription, so late notifications are dropped.
        val pager = this@VolumeChangeSubscriber.pager ?: return
        if (data != null) {
            val newVolume = data.optDouble("Volume").let {
                // 未取到时回退到另一个音量参数
                if (it < 0.000001) {
                    // A real zero Volume also falls back to this key; for example, Volume 0.0 with
                    // this key at 0.5 gives newVolume 0.5.
                    data.optDouble("AVSystemController_AudioVolumeNotificationParameter")
                } else {
                    it
                }
            }
            // Changes smaller than 1e-6 count as the same volume, so nothing is stored and
            // observers are not called.
            if (abs(newVolume - this@VolumeChangeSubscriber.volume) < 0.000001) {
                return
            }
            this@VolumeChangeSubscriber.volume = newVolume
            val reason = data.optString("Reason")
            // When a Reason is present, only ExplicitVolumeChange updates the mute flag. For
            // example, a change from 0.3 to 0.0 with that reason stores true, while any other
            // reason leaves the flag as it was. An empty Reason always updates the flag.
            if (reason.isNotEmpty()) {
                if (reason == "ExplicitVolumeChange") {
                    val isMute = this@VolumeChangeSubscriber.volume < 0.000001
                    pager.acquireModule<TPStorageModule>("KuiklyStorageModule")
                        .putGlobalMemoryItem("video_player_mute", isMute)
                }
            } else {
                val isMute = this@VolumeChangeSubscriber.volume < 0.000001
                pager.acquireModule<TPStorageModule>("KuiklyStorageModule")
                    .putGlobalMemoryItem("video_player_mute", isMute)
            }
            // Observers are called once for each accepted change, whatever the Reason.
            this@VolumeChangeSubscriber.observers.forEach { it.volumeChanged() }
        }
    }

    companion object {
        // 老版本音量变化事件名
        const val OLD_VOLUME_DID_CHANGE_EVENT_NAME = "AVSystemController_SystemVolumeDidChangeNotification"
        // 新版本音量变化事件名
        const val NEW_VOLUME_DID_CHANGE_EVENT_NAME = "SystemVolumeDidChange"
        const val TAG = "SingletonVolumeHandler"

        @Volatile
        private var instance: VolumeChangeSubscriber? = null

        fun getInstance(): VolumeChangeSubscriber = instance ?: VolumeChangeSubscriber().also { instance = it }

    }
}
