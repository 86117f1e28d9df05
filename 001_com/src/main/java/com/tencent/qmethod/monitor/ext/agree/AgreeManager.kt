/*
 * Collects privacy-agreement records and account events and passes them to AgreeReporter, stamping
 * each record with the stored organization id and a user type first. Records made before login go
 * into a pending list under SAVE_KEY_PENDING_REPORT_AFTER_LOGIN, and updateAccount replays them
 * for the logged-in account and then empties that list. lastUserAppInfo maps the last account, and
 * each account, to the app version last reported for it, and an app-version event is sent only
 * when that version changes. Most of this work is queued through DefaultThreadHandler.a().post
 * rather than done in the caller.
 */
package com.tencent.qmethod.monitor.ext.agree

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.report.base.meta.ReportBaseInfo
import com.tencent.qmethod.pandoraex.api.PandoraEx
import com.tencent.qmethod.pandoraex.api.PandoraExStorage
import com.tencent.qmethod.pandoraex.core.DefaultThreadHandler
import com.tencent.qmethod.pandoraex.core.PLog
import org.json.JSONObject

/**
 * 隐私协议同意事件管理器
 */

object AgreeManager {

    internal const val TAG = "AgreeManager"
    private const val SAVE_KEY_PENDING_REPORT_AFTER_LOGIN = "AgreeManager"
    private const val SAVE_KEY_LAST_USER_AND_REPORTED_VERSION = "AgreeManager_AppVer"

    // 账号注销
    private const val AGREE_EVENT_ACCOUNT_UNREGISTER = 1

    // 账号更新了APP版本
    private const val AGREE_EVENT_ACCOUNT_UPDATE_APP_VERSION = 2

    private var organizationId = ""
    private const val KEY_LAST_USER = "lastUser"
    /**
     * Holds KEY_LAST_USER with the latest account plus one entry per account id, e.g.
     * {"lastUser":"u1","u1":"1.0"}.
     */
    private var lastUserAppInfo = JSONObject()

    fun initWithOrganizationId(organizationId: String) {
        AgreeManager.organizationId = organizationId
        // The load is posted, so lastUserAppInfo stays an empty object until that block has run.
        loadLastAccountUseAppInfo()
    }

    /**
     * 账号登录的时候调用此方法，上报登录前缓存的记录并检测账号是否更新了APP版本
     * @param account String 要更新为的账号
     */
    fun updateAccount(account: String) {
        DefaultThreadHandler.a().post {
            // 登录成功后尝试执行登录前的agree上报
            loadAgreeList()?.forEach {
                reportAccount(account, it)
            }
            // The clear is posted from inside this block, so it is queued only after every pending
            // record has gone to reportAccount.
            clearAgreeList()
        }
        reportAccountAppVersionIfUpdated(account)
    }

    fun createAgreeRecord(): AgreeRecord {
        return AgreeRecord()
    }

    /**
     * 账号注销上报
     */
    fun reportUnRegisterAccount(accountId: String) {
        AgreeReporter.reportAgreeEvent(accountId, AGREE_EVENT_ACCOUNT_UNREGISTER)
    }

    /**
     * Overwrites userId, userType and organizationId, so a replayed pending record takes the
     * logged-in account whatever it held before.
     */
    internal fun reportAccount(account: String, data: AgreeRecord) {
        data.userId = account
        data.userType = AgreeRecord.USER_TYPE_ACCOUNT
        data.organizationId = organizationId
        AgreeReporter.reportAgreeRecord(data)
    }

    internal fun reportAccountAfterLogin(data: AgreeRecord) {
        addAgreeList(mutableListOf(data))
    }

    /**
     * AgreeRecord defines no equals or hashCode, so the HashSet drops only a repeat of the very
     * same instance, and the order of the records is not kept.
     */
    private fun addAgreeList(data: List<AgreeRecord>) {
        DefaultThreadHandler.a().post {
            val mutableSet = HashSet<AgreeRecord>()
            mutableSet.addAll(data)
            loadAgreeList()?.let {
                mutableSet.addAll(it)
            }
            PandoraExStorage.a(PandoraEx.a(), SAVE_KEY_PENDING_REPORT_AFTER_LOGIN, mutableSet.toList())
        }
    }

    private fun clearAgreeList() {
        DefaultThreadHandler.a().post {
            PandoraExStorage.a(PandoraEx.a(), SAVE_KEY_PENDING_REPORT_AFTER_LOGIN, arrayListOf<AgreeRecord>())
        }
    }

    private fun loadAgreeList(): List<AgreeRecord>? {
        return PandoraExStorage.b(PandoraEx.a(), SAVE_KEY_PENDING_REPORT_AFTER_LOGIN, AgreeRecord::class.java)
    }

    internal fun reportGuest(guestId: String, data: AgreeRecord) {
        data.userId = guestId
        data.userType = AgreeRecord.USER_TYPE_GUEST
        data.organizationId = organizationId
        AgreeReporter.reportAgreeRecord(data)
    }

    /**
     * 账号的APP版本有更新时上报
     */
    internal fun reportAccountAppVersionIfUpdated(account: String?) {
        DefaultThreadHandler.a().post {
            // Without an account there is no key to compare versions under, so nothing is checked
            // or sent.
            if (account.isNullOrEmpty()) {
                PLog.c(TAG, "lastAccount is empty")
                return@post
            }
            val currentAppVersion = ReportBaseInfo.userMeta.appVersion
            // This keeps "unknown" from ever being stored as an account's version.
            if ("unknown" == currentAppVersion) {
                PLog.c(TAG, "currentAppVersion is unset")
                return@post
            }
            // isAccountAppVersionUpdated also stores the new version, so a given account and
            // version triggers the event once.
            if (!isAccountAppVersionUpdated(account, currentAppVersion)) {
                return@post
            }
            AgreeReporter.reportAgreeEvent(account, AGREE_EVENT_ACCOUNT_UPDATE_APP_VERSION)
        }
    }

    /**
     * Returns true when the stored version differs, including an account seen for the first time,
     * whose lookup gives "". Example: from {"lastUser":"u1","u1":"1.0"}, u1 with 1.1 stores
     * "u1":"1.1" and returns true, and a second call with 1.1 returns false.
     */
    private fun isAccountAppVersionUpdated(account: String, appVersion: String): Boolean {
        // 看下账号是否变化
        val oldAccount = lastUserAppInfo.optString(KEY_LAST_USER, "")
        if (PMonitor.config.debug) {
            PLog.a(TAG, "oldAccount=$oldAccount newAccount=$account")
        }
        if (oldAccount != account) {
            lastUserAppInfo.put(KEY_LAST_USER, account)
            saveAccountUseAppInfo()
        }

        val oldVersion = lastUserAppInfo.optString(account, "")
        if (PMonitor.config.debug) {
            PLog.a(TAG, "account=$account oldVersion=$oldVersion newVersion=$appVersion")
        }
        if (oldVersion != appVersion) {
            lastUserAppInfo.put(account, appVersion)
            saveAccountUseAppInfo()
        } else {
            return false
        }
        return true
    }

    /**
     * 加载注册过版本的账号信息
     */
    private fun loadLastAccountUseAppInfo() {
        DefaultThreadHandler.a().post {
            // If building the object throws, an empty object is used, so every account then counts
            // as new.
            lastUserAppInfo = try {
                JSONObject(PandoraExStorage.a(PandoraEx.a(), SAVE_KEY_LAST_USER_AND_REPORTED_VERSION))
            } catch (e: Throwable) {
                JSONObject()
            }
            if (PMonitor.config.debug) {
                PLog.a(TAG, "lastUserAppInfo $lastUserAppInfo")
            }
        }
    }

    /**
     * 保存注册过版本的账号信息
     */
    private fun saveAccountUseAppInfo() {
        // The whole object is written each time, so every change rewrites all account entries.
        PandoraExStorage.a(
            PandoraEx.a(),
            SAVE_KEY_LAST_USER_AND_REPORTED_VERSION,
            lastUserAppInfo.toString()
        )
    }
}
