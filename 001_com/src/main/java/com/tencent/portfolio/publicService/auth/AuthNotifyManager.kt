/*
 * Keeps one shared registry of auth-state listeners, held through weak references so that
 * registering does not keep a listener alive. Listeners are added at most once, matched by
 * equality, and removed by identity. noticeAuthStatusChange calls every listener still alive, in
 * the order they were added. The QQ and WeChat auth flows call it with type 0 and a token map on
 * success, and type 1 and an error map on failure.
 */
package com.tencent.portfolio.publicservice.auth

import com.example.libinterfacemodule.modules.login.PortfolioAuthStateListener
import java.lang.ref.WeakReference

enum class AuthNotifyManager {
    INSTANCE;

    /**
     * Each entry wraps one listener weakly. Entries whose listener has been collected are skipped
     * when notifying.
     */
    private val mAuthListenerKeeper: MutableList<WeakReference<PortfolioAuthStateListener?>> =
        ArrayList<WeakReference<PortfolioAuthStateListener?>>(8)


    // A null listener counts as already registered, so it is never added.
    fun checkAlreadyReigsterListener(listener: PortfolioAuthStateListener?): Boolean {
        if (listener == null) return true
        var authChangeRef: WeakReference<PortfolioAuthStateListener?>
        run {
            var i = 0
            val n: Int = mAuthListenerKeeper.size
            while (i < n) {
                authChangeRef = mAuthListenerKeeper[i]
                // Compares with equals, not identity, so an equal but distinct listener also
                // counts as registered.
                if (authChangeRef.get() == listener) {
                    return true
                }
                i += 1
            }
        }
        return false
    }


    /**
     * Returns true only when a new entry was added. It returns false for a null listener or for
     * one already registered.
     */
    fun addOnPortfolioAuthStateChangedListener(listener: PortfolioAuthStateListener?): Boolean {
        if (listener != null && !checkAlreadyReigsterListener(listener)) {
            val listenerWR: WeakReference<PortfolioAuthStateListener?> =
                WeakReference<PortfolioAuthStateListener?>(listener)
            return mAuthListenerKeeper.add(listenerWR)
        }
        return false
    }


    fun removeOnPortfolioAuthStateChangedListener(listener: PortfolioAuthStateListener): Boolean {
        // Walks backwards so that removeAt does not shift entries not yet visited. Every entry
        // identical to the listener is removed, and the result is always true.
        var i: Int = mAuthListenerKeeper.size - 1
        while (i >= 0) {
            val target: PortfolioAuthStateListener? = mAuthListenerKeeper[i].get()
            if (target != null && target === listener) {
                mAuthListenerKeeper.removeAt(i)
            }
            i--
        }
        return true
    }

    fun noticeAuthStatusChange(type: Int, data: Map<String, Any?>) {
        var target: PortfolioAuthStateListener?
        var listenerRef: WeakReference<PortfolioAuthStateListener?>
        var i = 0
        // Walks a copy of the list, so a listener that adds or removes entries during its callback
        // does not disturb this loop.
        val listeners = ArrayList<WeakReference<PortfolioAuthStateListener?>>(mAuthListenerKeeper)
        val n: Int = listeners.size
        while (i < n) {
            listenerRef = listeners[i]
            target = listenerRef.get()
            // A reference whose listener was collected yields null and is passed over.
            if (target != null) {
                target.onAuthStateChanged(type, data)
            }
            i += 1
        }
    }

}
