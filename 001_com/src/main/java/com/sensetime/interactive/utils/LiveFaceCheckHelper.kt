/*
 * Builds the liveness detector configuration off the main thread and delivers it to a listener.
 * initLiveFaceCheck launches a coroutine that runs initConfig, which reads the license and copies
 * each model asset into the cache through copyFile. The result is then posted back on the main
 * thread.
 */
package com.sensetime.interactive.utils

import android.content.Context
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig
import com.sensetime.ssidmobile.sdk.liveness.model.config.ModelsConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LiveFaceCheckHelper {
    fun initLiveFaceCheck(context: Context, listener: FaceCheckListener?) {
        //协程
        GlobalScope.launch {
            // Any Exception from the license read or a copy is printed and becomes null, so on
            // failure the listener is never called.
            val detectorConfig: DetectorConfig? = try {
                initConfig(context)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // initSuccess runs on the main thread; a null listener simply drops the config.
            withContext(Dispatchers.Main) {
                if (detectorConfig != null) {
                    listener?.initSuccess(detectorConfig)
                }
            }
        }
    }

    private fun initConfig(context: Context): DetectorConfig {
        val licenseContent = FileUtil.getLicenseContent(context, "SSID-3.0_B37C673A-A0D2-40AB-9E8F-924A958D0F6F.lic")
        val modelsConfig: ModelsConfig = ModelsConfig.Builder()
            .setHunterModelPath(copyFile(context, "KM_Hunter_LargeFace_Gray_ppl_9.6.4_half_compression_v2_origin.model"))
            .setAlignModelPath(copyFile(context, "KM_Align_occlusion_106_1.19.6.model"))
            .setAugustModelPath(copyFile(context, "KM_August_Face_Gray_PPL_2.6.3_half_compression_v2_origin.model"))
            .setEyeStateModelPath(copyFile(context, "KM_eyestate_ppl_3.6.1_half_compression_v2_origin.model"))
            .setHeadPoseModelPath(copyFile(context, "KM_Headpose_106_ppl_2.3.0_half_compression_v2_origin.model"))
            .setLivenessModelPath(copyFile(context, "KM_RGB_Liveness_General_Full_FP32_10.1.59_half_compression_v2_origin.model"))
            .setPageantModelPath(copyFile(context, "KM_Pageant_88id_Fcfp32_ppl_1.0.7_half_compression_v2_origin.model"))
            .build()
        // The license and all seven model paths must be ready before this build, so one step that
        // throws stops the whole config.
        return DetectorConfig.Builder().setLicenseContent(licenseContent).setModelsConfig(modelsConfig).build()
    }

    private fun copyFile(context: Context, fileName: String): String {
        // Targets cacheDir/models/ and returns the path FileUtil reports, which becomes the model
        // path.
        return FileUtil.copyAssetsToFile(context, fileName, context.cacheDir.absolutePath + "/models/")
    }

    /*****************************
     * Callback
     */
    interface FaceCheckListener {
        fun initSuccess(DetectorConfig: DetectorConfig)
    }

}
