// Stand-in for ResHub's resource config (com.tencent.rdelivery.reshub.ResConfig): the remote description of one
// resource version (JSON delivered as the config value of its id) and, once loaded, where its file lies. It is the
// resource handed to the host.
package com.tencent.rdelivery.reshub

import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.model.DiffInfo
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class ResConfig : IRes {
    var id: String = ""
    var version: Long = 0
    var taskId: Long = 0
    var downloadUrl: String = ""
    var expectedMd5: String = ""
    /** Download priority within a batch: higher goes first. */
    var E: Long = 0
    /** 1: never unzip, whatever the file type. */
    var disableUnzip: Int = 0
    /** Switched off remotely: the local copy is not handed out. */
    var disabled: Boolean = false
    /** A zip of the file itself, downloaded instead when given. */
    var compOrigFileUrl: String = ""
    /** The file is delivered encrypted with this key when not empty. */
    var encryptKey: String = ""
    var diffInfo: List<DiffInfo>? = null
    var bigResPatchInfo: String? = null
    var bigResDiffInfo: List<DiffInfo>? = null

    var downloadPath: String = ""
    var localPath: String = ""

    /** The callers' name for [version]. */
    val b: Long
        get() = version

    fun isMd5Matched(): Boolean = expectedMd5.equals(FileUtil.md5(File(downloadPath)), ignoreCase = true)

    override fun getResId(): String = id
    override fun getResPath(): String = localPath
    override fun getResSize(): Long = File(downloadPath).length()

    fun toJson(): JSONObject = JSONObject()
        .put("id", id).put("version", version).put("task_id", taskId).put("url", downloadUrl).put("md5", expectedMd5)
        .put("priority", E).put("disable_unzip", disableUnzip).put("disabled", disabled)
        .put("comp_orig_url", compOrigFileUrl).put("encrypt_key", encryptKey)
        .put("download_path", downloadPath).put("local_path", localPath)

    override fun toString() = "ResConfig{id=$id, version=$version, path=$localPath}"

    companion object {
        /** Reads a delivered config: {"version", "url", "md5", "task_id", "priority", "disable_unzip", "disabled",
         * "comp_orig_url", "encrypt_key", "diff": [...], "big_res_patch", "big_res_diff": [...]} and the local paths. */
        fun fromJson(id: String, json: JSONObject) = ResConfig().apply {
            this.id = id
            version = json.optLong("version")
            taskId = json.optLong("task_id")
            downloadUrl = json.optString("url")
            expectedMd5 = json.optString("md5")
            E = json.optLong("priority")
            disableUnzip = json.optInt("disable_unzip")
            disabled = json.optBoolean("disabled")
            compOrigFileUrl = json.optString("comp_orig_url")
            encryptKey = json.optString("encrypt_key")
            diffInfo = json.optJSONArray("diff")?.let(::diffs)
            bigResPatchInfo = json.optString("big_res_patch").ifEmpty { null }
            bigResDiffInfo = json.optJSONArray("big_res_diff")?.let(::diffs)
            downloadPath = json.optString("download_path")
            localPath = json.optString("local_path")
        }

        private fun diffs(array: JSONArray) = (0 until array.length()).map { DiffInfo.fromJson(array.getJSONObject(it)) }
    }
}

/** The big-resource patch that applies to the given local version, if any. */
fun ResConfig.findBigResDiffInfo(localVersion: Long): DiffInfo? = bigResDiffInfo?.firstOrNull { it.fromVersion == localVersion }

/** The folder a request's resource version is unzipped into. */
fun ResLoadRequest.getUnZipResDir(): String = File(getResDir(), "unzip").absolutePath
