/*
 * Keeps a process-wide set of weakly held EnvelopeReqCallBack listeners and calls onDataChanged on
 * each one that is still alive. Every add, remove and notify first drops references whose targets
 * were garbage collected. Registering therefore does not keep a listener alive, and dead entries
 * do not pile up. Callers register with addCallBack or addCallBacks, trigger notifyCallBacks, and
 * remove listeners when done. curtainEnd is a separate flag that other code reads and sets here.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/**
 *  广播通知，批量处理回调
 */
object RedEnvelopeNotifier {
    /**
     * 幕布流程是否已结束
     */
    var curtainEnd: Boolean = false

    /**
     * The copy-on-write set lets notifyCallBacks loop over a snapshot while a callback adds or
     * removes listeners. WeakReference uses identity equality, so the set itself cannot spot two
     * references to one listener.
     */
    private val mCallbacks = CopyOnWriteArraySet<WeakReference<EnvelopeReqCallBack>>()

    /**
     * 添加单个回调 - 自动处理弱引用和重复检测
     */
    fun addCallBack(callBack: EnvelopeReqCallBack?) {
        callBack ?: return

        // 清理已被回收的引用
        cleanupStaleReferences()

        // 检查是否已经存在此回调（基于实际对象引用）
        val existingRef = mCallbacks.find { it.get() === callBack }
        // The identity search above is what prevents duplicates, so adding the same object twice
        // keeps one entry.
        if (existingRef == null) {
            mCallbacks.add(WeakReference(callBack))
        }
    }

    /**
     * 批量添加回调
     */
    fun addCallBacks(callBacks: List<EnvelopeReqCallBack>?) {
        callBacks?.forEach { addCallBack(it) }
    }

    /**
     * 通知所有回调 - 自动处理弱引用清理
     */
    fun notifyCallBacks() {
        // 先清理无效引用
        cleanupStaleReferences()

        if (mCallbacks.isEmpty()) return

        // 遍历有效的回调
        mCallbacks.forEach { weakRef ->
            weakRef.get()?.let { callback ->
                try {
                    callback.onDataChanged()
                } catch (e: Exception) {
                    // 防止单个回调异常影响其他回调
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 移除特定回调
     */
    fun removeCallBack(callBack: EnvelopeReqCallBack?): Boolean {
        callBack ?: return false
        cleanupStaleReferences()
        // Returns true only if a live entry pointing to this exact object was removed, and false
        // for null or an unregistered callback.
        return mCallbacks.removeIf { weakRef ->
            weakRef.get() === callBack
        }
    }

    /**
     * 批量移除回调
     */
    fun removeCallBacks(callBacks: List<EnvelopeReqCallBack>?) {
        callBacks?.forEach { removeCallBack(it) }
    }

    /**
     * 清理无效的弱引用
     */
    private fun cleanupStaleReferences() {
        mCallbacks.removeIf { weakRef ->
            weakRef.get() == null
        }
    }

}
