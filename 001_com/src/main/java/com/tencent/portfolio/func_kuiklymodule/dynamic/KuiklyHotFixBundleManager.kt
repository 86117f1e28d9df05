/*
 * Keeps the hot-fix bundle directory in memory, loads it once from MMKV when the object is first
 * used, and writes it back on each set. It resolves per-page bundle files under that directory. A
 * page's file is the directory plus pageName.apk and is returned only if the file exists.
 * Otherwise the empty string means there is no hot-fix bundle.
 */
package com.tencent.portfolio.func_kuiklymodule.dynamic

import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.portfolio.utils.TPMmkvUtil
import java.io.File

object KuiklyHotFixBundleManager {

    private var kuiklyHotFixBundlePath: String = ""

    init {
        kuiklyHotFixBundlePath = TPMmkvUtil.getString("kuikly_hot_fix_bundle_path", "")
    }

    fun getkuiklyHotFixBundlePath(): String {
        return kuiklyHotFixBundlePath
    }

    /**
     * Memory and MMKV are updated together, so later reads and the next load after a restart
     * agree.
     */
    fun setKuiklyHotFixBundlePath(path: String) {
        kuiklyHotFixBundlePath = path
        // 更新 MMKV 中的值
        TPMmkvUtil.putString("kuikly_hot_fix_bundle_path", path)
    }

    // 尝试获取 kuikly hotfix context code 路径，如果文件存在则返回路径，否则返回空字符串
    fun tryToGetKuiklyHotFixContextCodePath(pageName: String): String {
        val hotfixBundlePath = "$kuiklyHotFixBundlePath/$pageName.apk"

        try {
            val fileRef: java.io.File = java.io.File(hotfixBundlePath)
            if (fileRef.exists()) {
                return  hotfixBundlePath   // ✅ 关键：文件存在才返回路径
            }
        } catch (e: Exception) {
            // An exception during the check is printed and reported as a Beacon event carrying its
            // message. Control then falls through to the empty result.
            e.printStackTrace()

            BeaconReport.getInstance().report(
                BeaconEvent.builder()
                    .withAppKey("YOUR_BEACON_APP_KEY")
                    .withCode("kuikly_hotfix_bundle_path_error")
                    .withParams("reason", e.message)
                    .build()
            )
        }

        return ""
    }

}
