/*
 * Reports SDK start-up figures to RAFTMeasure under one component config built from a fixed name
 * and version. Each call to reportStartUpInfoToRaft first turns on crash monitoring, then reports
 * whether init succeeded under "init_success" and the elapsed cost as an average under
 * "init_cost".
 */
package com.tencent.rdelivery.reshub.core

import android.content.Context
import com.tencent.raft.measure.RAFTMeasure
import com.tencent.raft.measure.config.RAFTComConfig

/**
 * 腾讯RaftX SDK 辅助工具类
 * 监控云控SDK启动情况以及开启崩溃监控
 */
object RaftxHelper {

    private const val COM_NAME = "Reshub-Android"
    private const val COM_VERSION = "1.8.20-RC02"
    private const val SLI_INIT_STATUS = "init_success"
    private const val SLI_INIT_COST = "init_cost"

    /**
     * Created once when the object is first used and reused for all three calls.
     */
    private val RAFT_COM_CONFIG = RAFTComConfig(COM_NAME, COM_VERSION)

    /**
     * 上报初始化信息
     */
    fun reportStartUpInfoToRaft(context: Context, initSuccess: Boolean, cost: Long) {
        // 打开崩溃采集信息
        RAFTMeasure.enableCrashMonitor(context, RAFT_COM_CONFIG)
        // 上报初始化是否成功
        RAFTMeasure.reportSuccess(context, RAFT_COM_CONFIG, SLI_INIT_STATUS, initSuccess)
        // 上报初始化耗时
        RAFTMeasure.reportAvg(context, RAFT_COM_CONFIG, SLI_INIT_COST, cost)
    }

}
