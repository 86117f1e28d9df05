package com.tencent.qqstock.kmp.lib.core.traderequest.internal

import com.tencent.qqstock.kmp.lib.core.auth.api.LoginService
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRequestBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.platform.SynchronizedMap
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeSessionDto

/**
 * Trade session manager (internal)
 * Multi-account support: Uses compound key (openId_brokerCode_accountMode)
 * 
 * Sessions are kept in an in-memory cache; on a cache miss they are loaded from the host bridge.
 */
internal class TradeSessionManager(
    private val bridgeAdapter: TradeRequestBridgeAdapter,
    private val loginService: LoginService
) {
    
    private val sessionCache = SynchronizedMap<String, TradeSessionDto>()
    private val loginLocks = SynchronizedMap<String, LoginLock>()

    private fun getCurrentOpenId(): String = loginService.userInfo?.openId ?: ""

    private fun buildCacheKey(brokerCode: String, accountMode: String): String {
        // With no logged-in user the openId part is empty, giving keys like "_broker_mode" that
        // all anonymous callers share.
        return "${getCurrentOpenId()}_${brokerCode}_${accountMode}"
    }
    
    /**
     * Get login lock for a specific broker and account mode
     * @param brokerCode Broker code
     * @param accountMode Account mode
     */
    fun getLoginLock(brokerCode: String, accountMode: String): LoginLock {
        val key = buildCacheKey(brokerCode, accountMode)
        // The same key always returns the same lock instance, so concurrent login attempts for one
        // account contend on one flag.
        return loginLocks.computeIfAbsent(key) { LoginLock() }
    }
    
    /**
     * Get session for a specific broker and account mode
     * Strategy: Memory cache first, then fallback to the host bridge
     * @param brokerCode Broker code
     * @param accountMode Account mode
     */
    fun getSession(brokerCode: String, accountMode: String): TradeSessionDto? {
        val key = buildCacheKey(brokerCode, accountMode)
        
        // A cached session is returned without asking the host, so it stays in use until cleared
        // or overwritten.
        sessionCache.get(key)?.let { return it }
        
        // Only a non-null host result is cached; a null result is not remembered, so the next call
        // queries the host again.
        val session = bridgeAdapter.getSessionFromHost(brokerCode, accountMode)
        if (session != null) {
            sessionCache.set(key, session)
            return session
        }
        
        return null
    }

    /**
     * Save session for a specific broker and account mode
     * Stores in the memory cache only
     * @param brokerCode Broker code
     * @param accountMode Account mode
     * @param session Trading session data
     */
    fun saveSession(brokerCode: String, accountMode: String, session: TradeSessionDto) {
        val key = buildCacheKey(brokerCode, accountMode)

        // The host bridge is not updated here, so after clearAllSessions this session cannot be
        // reloaded from the host.
        sessionCache.set(key, session)
    }

    /**
     * Clear session for a specific broker and account mode
     * Clears both memory cache and the host bridge
     * @param brokerCode Broker code
     * @param accountMode Account mode
     */
    fun clearSession(brokerCode: String, accountMode: String) {
        val key = buildCacheKey(brokerCode, accountMode)
        sessionCache.remove(key)
        // The host copy must also be removed; otherwise the next getSession would reload it from
        // the bridge.
        bridgeAdapter.clearSessionFromHost(brokerCode, accountMode)
    }
    
    /**
     * Clear all sessions
     * Only clears the memory cache
     */
    fun clearAllSessions() {
        // Host-side sessions remain, so later getSession calls can repopulate the cache from the
        // bridge.
        sessionCache.clear()
    }
}
