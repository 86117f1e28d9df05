/*
 * Runs trade requests against a bound broker and reuses a cached login session for each
 * (brokerCode, accountMode) pair, logging in under a per-pair lock only when no valid session is
 * cached. executeRequest resolves the broker and its entry URL. requestWithRetry takes the
 * lock-free cache path when it can and otherwise hands off to requestWithCodeLock, which tries the
 * lock once and either reuses a session, reports LOGIN_IN_PROGRESS, or fetches a code through
 * getCodeAndSendRequest. sendRequestAndHandleResponse sends through the bridge and checks for
 * session expiry with the default and per-request validators. On expiry it clears the session and
 * recurses up to MAX_RETRY_COUNT times; otherwise it saves and syncs any session found in the
 * response. The session manager's cache and locks, plus the replaceable default validator, are the
 * state shared across requests.
 */
package com.tencent.qqstock.kmp.lib.core.traderequest.internal

import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.BrokerService
import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRequestBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.platform.Url
import com.tencent.qqstock.kmp.lib.core.traderequest.api.SessionExpiredValidator
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequest
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequestService
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeResponseDto
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeSessionDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 交易请求服务默认实现
 *
 * 实现 per-(brokerCode, accountMode) 登录锁，防止并发登录：
 * 1. 先检查本地缓存是否有效 -> 有效直接请求
 * 2. 无效则拿锁，双重检查
 * 3. 拿锁后获取 code、发登录请求
 * 4. 登录成功后缓存 session，后续请求复用
 */
internal class TradeRequestServiceImpl(
    private val bridgeAdapter: TradeRequestBridgeAdapter,
    private val sessionManager: TradeSessionManager,
    private val brokerService: BrokerService,
    private val logService: LogService,
    private val buglyService: BuglyService
) : TradeRequestService {

    /**
     * Unknown keys are ignored so that extra fields in login_info still decode; otherwise the
     * decode would throw, parseSession would return null and no session would be saved.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // 默认登录态校验器，支持业务方注入
    private var defaultValidator: SessionExpiredValidator = DefaultSessionExpiredValidator()

    companion object {
        private const val TAG = "TradeRequestService"
        // retryCount starts at 0 and rises by one on each expiry, so an expired request is sent at
        // most 4 times: at counts 0, 1, 2 and 3, and the fourth expiry returns the "exceeded"
        // error.
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * Every request returned here runs through executeRequest, which reads the request's brokerId,
     * parameter builder and optional validator.
     */
    override fun newRequest(): TradeRequest = TradeRequest(
        // 核心回调：由 TradeRequest.execute() 委托到这里执行
        executor = ::executeRequest
    )

    /**
     * 交易核心执行器
     */
    private suspend fun executeRequest(request: TradeRequest): TradeResponseDto {
        // 1. 从 TradeRequest 取 brokerId，找对应券商（null 则用当前选中券商）
        val brokerId = request.brokerId
        // An explicit brokerId is matched against dealerCode among bound brokers and the first
        // match wins; a null brokerId falls back to the currently selected broker.
        val currentBroker = if (brokerId != null) {
            brokerService.getBoundBrokers().find { it.dealerCode == brokerId }
        } else {
            brokerService.getCurrentBroker()
        }
        // An unknown brokerId and having no current broker both end as NO_BROKER; only the message
        // differs.
        if (currentBroker == null) {
            val msg = if (brokerId != null) "未找到券商: $brokerId" else "未选择券商"
            logService.e(TAG, msg)
            return TradeResponseDto(isSuccess = false, responseJson = null, errorMessage = msg, errorCode = "NO_BROKER")
        }

        val brokerCode = currentBroker.dealerCode
        val accountMode = currentBroker.accountMode
        val brokerEntry = currentBroker.brokerEntry

        // The entry is needed both for the domain passed to getCode and for building the request,
        // so null or empty is rejected before any network call.
        if (brokerEntry.isNullOrEmpty()) {
            logService.e(TAG, "券商 $brokerCode 未配置 brokerEntry")
            return TradeResponseDto(isSuccess = false, responseJson = null, errorMessage = "券商未配置交易入口地址", errorCode = "NO_BROKER_ENTRY")
        }

        // 2. 开始请求流程
        return requestWithRetry(brokerCode, accountMode, brokerEntry, request, request.getSessionExpiredValidator(), 0)
    }

    /**
     * Reads the cache only; no login is triggered.
     */
    override fun getSession(brokerCode: String, accountMode: String): TradeSessionDto? {
        return sessionManager.getSession(brokerCode, accountMode)
    }

    /**
     * Once a pair is cleared, its next request has no cached session and must go through the
     * locked login path.
     */
    override fun clearSession(brokerCode: String, accountMode: String) {
        sessionManager.clearSession(brokerCode, accountMode)
    }

    override fun clearAllSessions() {
        sessionManager.clearAllSessions()
    }

    /**
     * The default validator is checked first on every response, so replacing it affects all later
     * requests; a per-request validator can only add expired cases, never remove them.
     */
    override fun setDefaultSessionExpiredValidator(validator: SessionExpiredValidator) {
        defaultValidator = validator
    }

    /**
     * 带重试的请求流程
     *
     * @param brokerCode 券商代码
     * @param accountMode 账户模式
     * @param brokerEntry 券商交易入口地址
     * @param request 交易请求
     * @param sessionExpiredValidator 请求级登录态校验器
     * @param retryCount 当前重试次数
     */
    private suspend fun requestWithRetry(
        brokerCode: String,
        accountMode: String,
        brokerEntry: String,
        request: TradeRequest,
        sessionExpiredValidator: SessionExpiredValidator?,
        retryCount: Int
    ): TradeResponseDto {
        // 外层：检查本地缓存
        val cachedSession = sessionManager.getSession(brokerCode, accountMode)
        // No lock is taken here; if this session turns out to be expired, the expiry branch runs
        // with isInLock false and comes back through this method.
        if (cachedSession != null && cachedSession.isValid()) {
            // 缓存有效，直接用缓存 session 发业务请求（无锁）
            return sendRequestAndHandleResponse(brokerCode, accountMode, brokerEntry, request, cachedSession, null, sessionExpiredValidator, retryCount)
        }

        // 缓存无效 -> 拿锁处理登录
        return requestWithCodeLock(brokerCode, accountMode, brokerEntry, request, sessionExpiredValidator, retryCount)
    }

    /**
     * 拿锁后的请求执行（双重检查 + session 共享）
     */
    private suspend fun requestWithCodeLock(
        brokerCode: String,
        accountMode: String,
        brokerEntry: String,
        request: TradeRequest,
        sessionExpiredValidator: SessionExpiredValidator?,
        retryCount: Int
    ): TradeResponseDto {
        // There is one lock per (brokerCode, accountMode), so different accounts can log in
        // concurrently while the same account logs in only once at a time.
        val mutex = sessionManager.getLoginLock(brokerCode, accountMode)

        // tryLock does not wait; a concurrent caller either uses a session the lock holder has
        // just saved or gets LOGIN_IN_PROGRESS, and any retry is left to the caller.
        if (!mutex.tryLock()) {
            logService.i(TAG, "Lock busy, checking if session is already available")

            // 已有人在为同参数登录，检查 cache 看 session 是否已经就绪
            val session = sessionManager.getSession(brokerCode, accountMode)
            if (session != null && session.isValid()) {
                logService.i(TAG, "Session available while lock busy, using existing session")
                // Session 已就绪，直接发请求
                return sendRequestAndHandleResponse(brokerCode, accountMode, brokerEntry, request, session, null, sessionExpiredValidator, retryCount)
            }

            // Session 还未就绪，返回等待状态让调用方重试
            logService.d(TAG, "Login in progress, no session available yet")
            // This result does not count against retryCount and does not touch the cache.
            return TradeResponseDto(
                isSuccess = false,
                responseJson = null,
                errorMessage = "正在登录中，请稍后重试",
                errorCode = "LOGIN_IN_PROGRESS"
            )
        }

        // The finally block releases the lock on every return and exception, including expiry
        // retries that recurse through getCodeAndSendRequest while still holding it.
        try {
            // 拿锁期间其他请求可能已经完成了登录，双重检查获取 session
            val sessionAfterLock = sessionManager.getSession(brokerCode, accountMode)
            // isInLock is true here, so an expiry goes straight to getCodeAndSendRequest and this
            // coroutine never tries the lock again while holding it.
            if (sessionAfterLock != null && sessionAfterLock.isValid()) {
                logService.i(TAG, "Session already available after lock, using existing session")
                // Session 已就绪，继续发业务请求
                return sendRequestAndHandleResponse(brokerCode, accountMode, brokerEntry, request, sessionAfterLock, null, sessionExpiredValidator, retryCount, isInLock = true)
            }

            // Session 确实无效，获取 code 并走完整登录请求流程
            return getCodeAndSendRequest(brokerCode, accountMode, brokerEntry, request, sessionExpiredValidator, retryCount, "Session invalid, getting code for login")
        } finally {
            // 重要：释放锁
            mutex.unlock()
        }
    }

    /**
     * 获取 code 并发送请求（登录流程，调用方持有锁）
     *
     * @param logMessage 用于说明调用场景的日志信息
     */
    private suspend fun getCodeAndSendRequest(
        brokerCode: String,
        accountMode: String,
        brokerEntry: String,
        request: TradeRequest,
        sessionExpiredValidator: SessionExpiredValidator?,
        retryCount: Int,
        logMessage: String
    ): TradeResponseDto {
        logService.i(TAG, logMessage)
        // 从 brokerEntry 解析域名，获取 code
        val domain = Url(brokerEntry).domain ?: ""
        // A brokerEntry whose URL has no domain passes an empty string to getCode.
        val code = bridgeAdapter.getCode(brokerCode, domain)
        // A missing code ends the flow at once with GET_CODE_FAILED, with no retry.
        if (code.isNullOrEmpty()) {
            logService.e(TAG, "getCode failed")
            return TradeResponseDto(
                isSuccess = false,
                responseJson = null,
                errorMessage = "获取登录授权码失败",
                errorCode = "GET_CODE_FAILED"
            )
        }

        // 使用 code 发送登录请求
        return sendRequestAndHandleResponse(brokerCode, accountMode, brokerEntry, request, null, code, sessionExpiredValidator, retryCount, isInLock = true)
    }

    /**
     * 发送业务请求并处理响应
     *
     * brokerCode/accountMode 用于登录态失效时清除缓存 session 并重新获取 code。
     *
     * @param isInLock 当前是否持有登录锁
     */
    private suspend fun sendRequestAndHandleResponse(
        brokerCode: String,
        accountMode: String,
        brokerEntry: String,
        request: TradeRequest,
        session: TradeSessionDto?,
        code: String?,
        sessionExpiredValidator: SessionExpiredValidator?,
        retryCount: Int,
        isInLock: Boolean = false
    ): TradeResponseDto {
        // 发送业务请求
        val cookie = session?.toCookieString() ?: ""
        // Exactly one credential is passed: the cached session's cookie with a null code, or an
        // empty cookie with the login code.
        val finalParams = request.buildRequestParams(brokerEntry, cookie, code)

        // Bridge exceptions are reported and returned as REQUEST_ERROR; they neither use up
        // retries nor clear the session.
        val responseJson = try {
            bridgeAdapter.sendRequest(brokerCode, finalParams)
        } catch (e: Exception) {
            // 捕获桥接异常
            buglyService.reportException(e, "TradeRequestService.sendRequest")
            return TradeResponseDto(
                isSuccess = false,
                responseJson = null,
                errorMessage = e.message,
                errorCode = "REQUEST_ERROR"
            )
        }

        // retcode is null when the response is null, not valid JSON, not an object, or lacks a
        // primitive retcode; the validators still receive that null.
        val retcode = parseRetcode(responseJson)

        // 处理响应 - 判断是否登录态失效
        // 先用默认校验器判断，再用请求级校验器补充判断
        val isExpired = defaultValidator.isSessionExpired(retcode) ||
            sessionExpiredValidator?.isSessionExpired(retcode) == true

        // 统一处理登录态失效
        if (isExpired) {
            // Expiry branch: clear the stale session and retry, bounded by MAX_RETRY_COUNT.
            logService.d(TAG, "Session expired, retcode=$retcode, retryCount=$retryCount")

            // 检查重试次数
            if (retryCount >= MAX_RETRY_COUNT) {
                // At retryCount 3 the expired response is returned with the retcode as errorCode
                // instead of logging in again.
                logService.e(TAG, "Exceeded max retry count")
                return TradeResponseDto(
                    isSuccess = false,
                    responseJson = responseJson,
                    errorMessage = "登录态失效，重试次数超限",
                    errorCode = retcode
                )
            }

            // 清除过期 session，重新走登录流程
            if (session == null || sessionManager.getSession(brokerCode, accountMode) == session) {
                // In the cached-session path, clearing happens only if the cache still holds the
                // exact session that was sent, so a newer session saved meanwhile by another
                // request (A sent, B saved) is kept; in the code path (session null), it always
                // clears.
                sessionManager.clearSession(brokerCode, accountMode)
            }

            // 如果当前已在锁内，直接递归处理避免重复拿锁
            if (isInLock) {
                // Outside the lock, the retry goes back through requestWithRetry instead, which
                // may find a session that another request has just saved.
                return getCodeAndSendRequest(brokerCode, accountMode, brokerEntry, request, sessionExpiredValidator, retryCount + 1, "Session expired in lock, getting new code")
            }

            // 不在锁内，走标准流程（会重新拿锁）
            return requestWithRetry(brokerCode, accountMode, brokerEntry, request, sessionExpiredValidator, retryCount + 1)
        }

        // 请求成功 - 解析并更新 session
        val newSession = parseSession(responseJson)
        // Any response, even with a non-zero retcode, can carry login_info; it is cached and
        // synced to the host only if it decodes and isValid, otherwise the current cache stays as
        // it is.
        if (newSession != null && newSession.isValid()) {
            // 先更新 SDK 缓存（建立新 session 复用机制）
            sessionManager.saveSession(brokerCode, accountMode, newSession)
            // 同步 session 到原生侧
            bridgeAdapter.syncSessionToHost(brokerCode, accountMode, newSession)
        }

        // Only retcode "0" counts as success; a null retcode gives isSuccess false with a null
        // errorCode.
        return TradeResponseDto(
            isSuccess = retcode == "0",
            responseJson = responseJson,
            errorCode = if (retcode == "0") null else retcode,
            session = newSession
        )
    }

    /**
     * 解析 retcode
     */
    private fun parseRetcode(responseJson: String?): String? {
        // The return inside the argument gives null for null input before any parsing; parse and
        // type errors also give null.
        return try {
            val element = json.parseToJsonElement(responseJson ?: return null)
            element.jsonObject["retcode"]?.jsonPrimitive?.content
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 解析 session
     */
    private fun parseSession(responseJson: String?): TradeSessionDto? {
        return try {
            val element = json.parseToJsonElement(responseJson ?: return null)
            // A missing login_info gives null; a non-object login_info throws and is caught, which
            // also gives null.
            val loginInfo = element.jsonObject["login_info"]?.jsonObject
            loginInfo?.let { json.decodeFromJsonElement(TradeSessionDto.serializer(), it) }
        } catch (e: Exception) {
            null
        }
    }
}
