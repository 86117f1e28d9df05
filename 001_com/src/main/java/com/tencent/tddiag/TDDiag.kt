package com.tencent.tddiag

import android.content.Context
import com.tencent.tddiag.core.TDosDiagnoseCore
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.util.GuardUtil
import com.tencent.tddiag.util.ProcessUtil
import java.io.File
import kotlin.jvm.JvmStatic

object TDDiag {

  /**
   * TDDiag SDK的初始化接口
   * 按当前进程是否为主进程决定host
   *
   * @param context 这里传入即可，内部会转换为ApplicationContext
   * @param config  TDDiag SDK启动配置
   */
  @JvmStatic
  fun initialize(context: Context, config: TDDiagConfig) = initializeInternal(context, config, null)

  /**
   * TDDiag SDK的初始化接口
   *
   * @param context 这里传入即可，内部会转换为ApplicationContext
   * @param config  TDDiag SDK启动配置
   * @param host    是否作为宿主进程初始化
   */
  @JvmStatic
  fun initialize(context: Context, config: TDDiagConfig, host: Boolean) = initializeInternal(context, config, host)

  // host为null时按当前进程是否为主进程判断
  @JvmStatic
  private fun initializeInternal(context: Context, config: TDDiagConfig, host: Boolean?) {
    // Only the application context is kept, so passing an Activity does not leak it through the
    // SDK singleton.
    val appContext = context.applicationContext
    GuardUtil.initGuard(appContext)
    // Initialization errors are contained here, so a failing core init never reaches the caller's
    // startup path. The guard is installed first so that it already applies when init runs.
    runSafely {
      TDosDiagnoseCore.init(
          appContext,
          config,
          host ?: ProcessUtil.isMainProcess(appContext)
      )
    }
  }

  /**
   * 传入用户ID
   *
   * @param id 用于标示用户身份的ID
   */
  @JvmStatic
  fun setUserId(id: String) = dataCollectContext {
    // This runs inside dataCollectContext, so whether the ID is stored depends on that wrapper's
    // checks and is not guaranteed.
    TDosDiagnoseCore.setGuid(id)
  }

  /**
   * 将Push的data透传给SDK
   *
   * @param data Push透传上来的data字段
   */
  @JvmStatic
  fun onPush(data: String) = dataCollectContext {
    TDosDiagnoseCore.onPush(data)
  }

  /**
   * 上报文件
   *
   * @param label     上报标签
   * @param fileList  需要上报的文件
   * @param summary   上报摘要
   * @param extraInfo 额外信息
   * @param listener  上报回调
   * @param saveSync  是否阻塞
   */
  @JvmStatic
  fun uploadFiles(
    label: String,
    fileList: List<File>,
    summary: String? = null,
    extraInfo: String? = null,
    listener: UploadListener? = null,
    saveSync: Boolean = false
  ) = uploadLogs(label, 0, 0, fileList.map { it.absolutePath }, summary, extraInfo, listener, saveSync)

  /**
   * 上报文件
   *
   * @param label     上报标签
   * @param pathList  需要上报的文件路径
   * @param summary   上报摘要
   * @param extraInfo 额外信息
   * @param listener  上报回调
   * @param saveSync  是否阻塞
   */
  @JvmStatic
  fun uploadPaths(
    label: String,
    pathList: List<String>,
    summary: String? = null,
    extraInfo: String? = null,
    listener: UploadListener? = null,
    saveSync: Boolean = false
  ) = uploadLogs(label, 0, 0, pathList, summary, extraInfo, listener, saveSync)

  /**
   * 上报接口
   * 若只上报文件，可使用 [uploadPaths] 或 [uploadFiles]
   *
   * @param label          上报标签
   * @param startTimestamp 起始时间
   * @param endTimestamp   结束时间
   * @param extraPathList  额外文件列表，请传绝对路径
   * @param summary        上报摘要
   * @param extraInfo      额外信息
   * @param listener       上报回调
   * @param saveSync       是否阻塞
   * @param sizeLimit      压缩包大小上限
   */
  @JvmStatic
  fun uploadLogs(
    label: String,
    startTimestamp: Long,
    endTimestamp: Long,
    extraPathList: List<String>? = null,
    summary: String? = null,
    extraInfo: String? = null,
    listener: UploadListener? = null,
    saveSync: Boolean = false,
    sizeLimit: Long = Long.MAX_VALUE
  ) = dataCollectContext {
    // Both file-only wrappers forward 0 for start and end timestamps, so a time window of zero
    // marks an upload that carries only the listed paths. The leading 3 and 0 are fixed for every
    // call made through this entry point.
    TDosDiagnoseCore.uploadLog(
        3,
        0,
        startTimestamp,
        endTimestamp,
        extraPathList,
        label,
        summary,
        extraInfo,
        listener,
        saveSync,
        sizeLimit
    )
  }
  
  /**
   * 尝试主动同步服务端配置
   *
   * @param force 是否强制同步
   */
  @JvmStatic
  fun syncConfig(
    force: Boolean = false
  ) = dataCollectContext(false) {
    // Unlike the other entry points, this one passes false to dataCollectContext, so a config sync
    // is not handled like a user-data collection call.
    TDosDiagnoseCore.sync(force)
  }
}
