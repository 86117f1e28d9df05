/*
 * Lets script code get an image from the gallery or the camera after the needed runtime
 * permissions are granted. call handles only "pickImage", and only when a callback is present;
 * other methods go to the base class. pickImage branches on "source". The gallery branch requests
 * media or storage permissions, depending on SDK and target level. The camera branch requests
 * CAMERA and tells the camera to write to a FileProvider file. After permission is granted, the
 * callback is stored in KRBridge under a new call id and an activity is started for result with
 * request code 0, 2 or 1. This code calls the callback directly only for bad input.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.tencent.appconfig.PConfigurationCore
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.utility.TPPathUtil
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.fileprovider.FileProvider7
import com.tencent.portfolio.func_kuiklymodule.R
import com.tencent.portfolio.utils.SoulPermissionUtils
import java.io.File

class KRTPImagePickerModule : KuiklyRenderBaseModule() {

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        // With a null callback, pickImage is not run and call returns null.
        val resp = when (method) {
            METHOD_PICK_IMAGE -> {
                if (callback != null){
                    pickImage(params, callback)
                } else null
            }
            else -> super.call(method, params, callback)
        }
        return resp
    }

    private fun pickImage(params: String?, callback: KuiklyRenderCallback) {
        if (params.isNullOrEmpty()) {
            // Empty params, or a source other than "Gallery" or "Camera", get an immediate reply
            // with success 0.
            callback(mapOf("success" to 0))
        }else{
            val jsonParams = params.toJSONObjectSafely()

            val source = jsonParams.optString("source")
            if ("Gallery" == source) {
                var permArray = emptyArray<String>()
                // READ_MEDIA_IMAGES exists from Android 13 (TIRAMISU). It is requested only when
                // SoulPermission also reports a target API above 33; otherwise the older read and
                // write storage permissions are requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
                    permArray = arrayOf("android.permission.READ_MEDIA_IMAGES")
                } else {
                    // 否则请求读写外部存储的权限
                    permArray = arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                }
                SoulPermissionUtils.getInstance().requestPermissions(
                    Permissions.build(*permArray),
                    object : CheckRequestPermissionsListener {
                        override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                            val i = Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            )
                            i.setType("image/*")
                            i.addCategory(Intent.CATEGORY_DEFAULT)

                            // The callback is stored under a fresh id before launch. Nothing in
                            // this module calls it after that.
                            val pickCallbackId = KRBridge.instance.generateCallId()
                            KRBridge.instance.addCallback(pickCallbackId, callback)
                            try {
                                // Request codes 0, 2 and 1 tell apart the gallery pick, the
                                // content fallback and the camera capture.
                                activity?.startActivityForResult(i, 0)
                            } catch (t: ActivityNotFoundException) {
                                val screenIntent = Intent(Intent.ACTION_GET_CONTENT)
                                screenIntent.type = "image/*"
                                activity?.startActivityForResult(screenIntent, 2)
                            }

                        }

                        override fun onPermissionDenied(refusedPermissions: Array<Permission>) {
                            context?.let{
                                // A denial only shows a toast. The script callback is never
                                // invoked on this path.
                                TPToast.shortTimeShow(it.applicationContext.resources.getString(R.string.common_storage_deny_tips))
                            }
                        }
                    },
                    true
                )

            } else if ("Camera" == source) {
                SoulPermissionUtils.getInstance().requestPermission(
                Manifest.permission.CAMERA, object : CheckRequestPermissionListener {
                    override fun onPermissionOk(permission: Permission) {
                        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        i.addCategory(Intent.CATEGORY_DEFAULT)

                        // With EXTRA_OUTPUT set, ACTION_IMAGE_CAPTURE writes the full-size photo
                        // to this file rather than returning it in the result intent.
                        val filePath = TPPathUtil.getFullPath("OCR_ADD_PORTFOLIO_CAMERA_PIC", 8577924)
                        val captureFile = File(filePath)
                        // 调用FileProvider 获取uri
                        val captureUri = FileProvider7.getUriForFile(context, captureFile)
                        //把Uri给Intent
                        i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                        // Lets the camera app write to the content URI that FileProvider7 returned
                        // for the capture file.
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        val pickCallbackId = KRBridge.instance.generateCallId()
                        KRBridge.instance.addCallback(pickCallbackId, callback)

                        try {
                            activity?.startActivityForResult(i, 1)
                        } catch (ex: Exception) {
                            TPToast.shortTimeShow("启动相机失败，请确认授权相机权限后再重试")

                            BeaconReport.getInstance().report(
                                BeaconEvent.builder()
                                    .withAppKey("YOUR_BEACON_APP_KEY")
                                    .withCode("search_ocr_camara_failed")
                                    .withParams("ev_code", ex.javaClass.name)
                                    .withParams("ev_msg", ex.message ?: "")
                                    .withParams("app_version", PConfigurationCore.sAppVersion)
                                    .withParams("os_version", Build.VERSION.SDK_INT.toString())
                                    .build()
                            )


                        }
                    }

                    // As with the gallery branch, a camera denial only shows a toast and gives no
                    // callback.
                    override fun onPermissionDenied(permission: Permission) {
                        context?.let {
                            TPToast.shortTimeShow(it.applicationContext.resources.getString(R.string.common_camera_deny_tips))
                        }
                    }
                },
                    true
                )

            } else {
                callback(mapOf("success" to 0))
            }
        }
    }

    companion object {
        const val RESULT_OK = 0
        const val MODULE_NAME = "KuiklyBridgeImagePickerModule"
        const val METHOD_PICK_IMAGE = "pickImage"
    }
}
