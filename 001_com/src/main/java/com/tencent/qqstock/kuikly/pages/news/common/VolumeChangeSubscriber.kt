/*
 * Keeps one shared subscriber that listens through a pager's event module for two system volume
 * broadcasts, routing both to one handler. A broadcast is handled only after
 * subscribeVolumeDidChangedEvent has stored a pager, because the handler exits while pager is
 * null. On a real change, the handler stores the new volume, writes a mute flag to global memory
 * storage, and then tells every registered observer. The event refs are kept so that unsubscribe
 * can remove both callbacks from the same pager.
 */
package com.tencent.qqstock.kuikly.pages.news.common

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import kotlin.math.abs

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
class VolumeChangeSubscriber private constructor() {

    companion object {
        const val NEW_VOLUME_DID_CHANGE_EVENT_NAME = "SystemVolumeDidChange"
        const val OLD_VOLUME_DID_CHANGE_EVENT_NAME = "AVSystemController_SystemVolumeDidChangeNotification"

        const val TAG = "SingletonVolumeHandler"

        @Volatile
        private var instance: VolumeChangeSubscriber? = null

        /**
         * The first call creates and stores the instance, and later calls return that same object.
         */
        fun getInstance(): VolumeChangeSubscriber {
            return instance ?: VolumeChangeSubscriber().also {
                instance = it
            }
        }
    }

    /**
     * Last volume seen, starting at 0.0. Because of that start value, a first broadcast of 0.0
     * counts as no change and notifies nobody.
     */
    var volume = 0.0

    // 记录监听成功后的事件id，用于反注册
    private var oldVolumeDidChangeCallbackRef: String? = null
    private var newVolumeDidChangeCallbackRef: String? = null

    /**
     * As a set, it keeps an observer added twice only once, and notifies observers in set order
     * rather than in the order they were added.
     */
    private val observers = HashSet<VolumeChangeObserver>()

    var pager: IPager? = null

    fun subscribeVolumeDidChangedEvent(pager: IPager) {
        // Subscribing again with the same pager is a no-op. A different pager replaces the stored
        // one after the callbacks on the previous pager are unsubscribed.
        if (this.pager != pager) {
            // Removes the callbacks using the old pager before it is replaced; on the first call
            // pager is null, so this only clears the refs.
            unsubscribeVolumeDidChangedEvent()
            this.pager = pager
            with(pager.acquireModule("KuiklyBridgeEventModule") as EventModule) {
                oldVolumeDidChangeCallbackRef = subscribeEvent(
                    pager,
                    OLD_VOLUME_DID_CHANGE_EVENT_NAME
                ) {
                    KLog.i(TAG, "${this@VolumeChangeSubscriber} 收到广播${OLD_VOLUME_DID_CHANGE_EVENT_NAME} data=$it")
                    handleVolumeChangeNotification(it)
                }
                newVolumeDidChangeCallbackRef = subscribeEvent(
                    pager,
                    NEW_VOLUME_DID_CHANGE_EVENT_NAME
                ) {
                    KLog.i(TAG, "${this@VolumeChangeSubscriber} 收到广播${NEW_VOLUME_DID_CHANGE_EVENT_NAME} data=$it")
                    handleVolumeChangeNotification(it)
                }
            }
        }
    }

    /**
     * The stored refs and pager are cleared, so a later subscribe with the same pager registers
     * again.
     */
    fun unsubscribeVolumeDidChangedEvent() {
        // If no pager is stored there is nothing to unregister, and a null ref is skipped for its
        // event.
        pager?.run {
            with(this.acquireModule("KuiklyBridgeEventModule") as EventModule) {
                oldVolumeDidChangeCallbackRef?.let {
                    unSubscribeEvent(
                        this@run,
                        OLD_VOLUME_DID_CHANGE_EVENT_NAME,
                        it
                    )
                }
                newVolumeDidChangeCallbackRef?.let {
                    unSubscribeEvent(
                        this@run,
                        NEW_VOLUME_DID_CHANGE_EVENT_NAME,
                        it
                    )
                }
            }
        }
        // These are cleared even when no pager was stored.
        oldVolumeDidChangeCallbackRef = null
        newVolumeDidChangeCallbackRef = null
        pager = null
    }

    fun addObserver(observer: VolumeChangeObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: VolumeChangeObserver) {
        observers.remove(observer)
    }

    private fun handleVolumeChangeNotification(data: JSONObject?) {
        pager?.let { pager ->
            data?.let {
                // If Volume yields 0.0, for example, the handler reads the AVSystemController
                // parameter field instead.
                var volume = it.optDouble("Volume")
                // Volume字段取不到有效值时改用另一字段
                if (volume < 1e-6) {
                    volume = it.optDouble("AVSystemController_AudioVolumeNotificationParameter")
                }

                // 只有volume变化时才触发通知回调
                if (abs(volume - this@VolumeChangeSubscriber.volume) >= 1e-6) {
                    this@VolumeChangeSubscriber.volume = volume
                    // Any volume below 1e-6 counts as mute: 0.0 gives true, while 0.3 gives false.
                    val isMute = volume < 1e-6
                    with(pager.acquireModule("KuiklyStorageModule") as TPStorageModule) {
                        // Written before observers run, so an observer that reads this item sees
                        // the new flag.
                        putGlobalMemoryItem("video_player_mute", isMute)
                    }
                    // Observers get no arguments; they can read the new value from this instance's
                    // volume.
                    for (observer in observers) {
                        observer.volumeChanged()
                    }
                }
            }
        }
    }
}
