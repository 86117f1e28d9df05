/*
 * Mutable record for one upload task: its type, task id, client info, label and summary, extra
 * paths and info, size limit, time range, upload identifiers, result URL and retry count. Fields
 * marked @Transient hold per-run state such as the temp path, credentials, timings, zip size, part
 * count, etags and the listener. These fields are skipped by serializers that honour the transient
 * modifier, such as Java serialization and Gson.
 */
package com.tencent.tddiag.upload

import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.TmpCosSecretInfo
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.protocol.UploadType

class UploadTask {
    @UploadType
    @JvmField
    var uploadType = 0
    @JvmField
    var taskId = 0L
    @JvmField
    var clientInfo: ClientInfo? = null
    @JvmField
    var summary: String? = null
    @JvmField
    var label: String? = null
    @JvmField
    var zipName: String? = null
    @JvmField
    var extraPathList: List<String>? = null
    @JvmField
    var extraInfo: String? = null
    var sizeLimit: Long = 0
    @JvmField
    var startTimestamp = 0L
    @JvmField
    var endTimestamp = 0L
    @JvmField
    var uploadId: String? = null
    @JvmField
    var objectKey: String? = null
    @JvmField
    var url: String? = null
    @JvmField
    var taskKey: String? = null
    @JvmField
    var retryCount: Int = 0

    @Transient
    var tmpPath: String? = null
    @Transient
    var ticket: TmpCosSecretInfo? = null
    @Transient
    var urlPrefix: String? = null
    @Transient
    var packStartTime = 0L
    @Transient
    var uploadStartTime = 0L
    @Transient
    var finishStartTime = 0L
    @Transient
    var zipSize = 0L
    @Transient
    var partCount = 0
    @Transient
    var etagList: Array<String?>? = null
    @Transient
    var listener: UploadListener? = null
}
