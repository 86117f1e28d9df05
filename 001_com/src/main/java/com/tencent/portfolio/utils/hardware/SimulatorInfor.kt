/*
 * Lazily runs an emulator check once against the application context and caches both its boolean
 * result and the string that the check's callback delivers. Both getters trigger that read on
 * first access.
 */
package com.tencent.portfolio.utils.hardware

import android.content.Context

import com.tencent.appconfig.PConfigurationCore

enum class SimulatorInfor() {
    INSTANCE;

    private var mSimulatorStr: String? = null
    private var mIsSimulator = false
    private var mDataReaded = false

    private fun checkIsRunningInEmulator(contex: Context?,tlistR: EmulatorCheckCallback?): Boolean {
        return EmulatorCheckUtil.a().a(contex,tlistR)
    }

    val isSimulator: Boolean
        get() {
            if (!mDataReaded) {
                readSimulatorInfor()
            }
            return mIsSimulator
        }

    fun getSimulatorInfor(): String? {
        if (!mDataReaded) {
            readSimulatorInfor()
        }
        return mSimulatorStr
    }

    fun readSimulatorInfor() {
        try {
            mIsSimulator = checkIsRunningInEmulator(
                PConfigurationCore.sApplicationContext) { simulatorStr -> mSimulatorStr = simulatorStr }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This flag is set even when the check throws, so later calls return the cached defaults
        // instead of retrying.
        mDataReaded = true
    }
}
