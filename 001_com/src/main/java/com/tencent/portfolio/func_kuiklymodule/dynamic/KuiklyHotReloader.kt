/*
 * Developer utilities for Kuikly dex loading: they download a bundle over HTTP into app storage
 * and record its path, clear that local bundle, and record which dex mode is active. The bundle
 * path and the mode are kept in MMKV under fixed keys, and the mode is stored as the enum ordinal.
 * tryToLoadContextCode runs fetchDexContextCode on a two-thread pool. The HTTP result arrives on
 * OkHttp's callback thread and is posted through TPThreadService before the MMKV write and the
 * toasts.
 */
package com.tencent.portfolio.func_kuiklymodule.dynamic

import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.utils.TPMmkvUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object KuiklyHotReloader {
    /**
     * Created on first use, with two worker threads shared by every fetch.
     */
    private val subThreadPoolExecutorLazy by lazy {
        Executors.newFixedThreadPool(2)
    }

    fun tryToLoadContextCode() {
        TPToast.shortTimeShow("开始更新...")
        // The callback gets either a file path with code 0 or an error message with -1. The string
        // is stored as the bundle path only on 0.
        fetchDexContextCode { res, errorCode ->
            TPThreadService.getInst().post {
                if (errorCode == 0) {
                    // 更新 MMKV 中的值
                    TPMmkvUtil.putString("kuikly_hot_reload_bundle_path", res)

                    TPToast.shortTimeShow("更新成功，已打开的 Kuikly Page 须重启 App 后生效")

                } else {
                    TPToast.shortTimeShow(res)
                }
            }
        }
    }

    fun cleanLocalHotReloadBundle() {
        try {
            val hotReloadBundlePath = TPMmkvUtil.getString("kuikly_hot_reload_bundle_path", "")
            val fileRef: java.io.File = java.io.File(hotReloadBundlePath)
            // The boolean result of delete is ignored, so the key reset and the success toast
            // happen whether or not a file was removed.
            fileRef.delete()
            TPMmkvUtil.putString("kuikly_hot_reload_bundle_path", "")
            TPToast.shortTimeShow("清理热重载本地文件成功")
        } catch (e: Exception) {
            TPToast.shortTimeShow("清理热重载本地文件时异常: ${e.message}")
        }

    }

    fun switchToHotFixMode() {
        // The ordinal is stored, so reordering the KuiklyDexMode constants would change the
        // meaning of values already saved.
        TPMmkvUtil.putInt("kuikly_dex_mode", KuiklyDexMode.HOTFIX.ordinal)
        TPToast.shortTimeShow("已切换至 HotFix 模式")
    }

    fun switchToHotReloadMode() {
        TPMmkvUtil.putInt("kuikly_dex_mode", KuiklyDexMode.HOTRELOAD.ordinal)
        TPToast.shortTimeShow("已切换至 HotReload 模式")
    }

    private fun getSubThreadPoolExecutor() = subThreadPoolExecutorLazy

    private fun execOnSubThread(block: () -> Unit) {
        getSubThreadPoolExecutor().execute {
            block()
        }
    }

    /**
     * Each call deletes and recreates the fixed target file before it makes the request, so the
     * earlier download is gone even if this one fails.
     */
    private fun fetchDexContextCode(dexFile: (String, Int) -> Unit) {
        execOnSubThread {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url("http://localhost:8899/kuikly_dynamic.apk")
                .build()
            // 创建目标目录和文件
            val destinationPath = PConfigurationCore.sApplicationContext?.filesDir?.absolutePath + "/kuikly"
            val destinationDirectory = File(destinationPath)
            if (!destinationDirectory.exists()) {
                destinationDirectory.mkdirs()
            }
            val file = File("$destinationPath/kuikly_dynamic.apk")
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            // enqueue is asynchronous, so the pool task ends here and the callbacks run on
            // OkHttp's own thread.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    dexFile.invoke("请求失败: ${e.message}", -1)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        val input = response.body?.byteStream()

                        try {
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(1024)
                                var bytesRead: Int = 0
                                // Copies in 1024-byte chunks until read returns -1, writing only
                                // the bytesRead bytes of each chunk.
                                while (input?.read(buffer).apply { bytesRead = this ?: 0 } != -1) {
                                    output.write(buffer, 0, bytesRead)
                                }
                                output.flush()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            dexFile.invoke("请求失败: ${e.message}", -1)
                            // Returns early so the failure is reported once and no success
                            // follows. The finally block still closes the response.
                            return
                        } finally {
                            response.close()
                        }
                        // On success the caller receives the absolute path, which it saves as the
                        // hot-reload bundle path.
                        dexFile.invoke(file.absolutePath, 0)
                    } else {
                        // A response that is not successful forwards its body text inside the
                        // error message.
                        dexFile.invoke("请求失败: ${response.body?.string()}", -1)
                    }
                }

            })

        }
    }

}
