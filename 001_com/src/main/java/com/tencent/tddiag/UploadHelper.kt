/*
 * Collects the options for one log upload through chained setters, each returning the same helper,
 * and hands them all to TDDiag.uploadLogs when run is called. Setters may be called in any order
 * before run, and later calls replace earlier values. The one exception is the extra-path list:
 * setExtraPaths and setExtraFiles share one field, so it can be set only once.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.UploadListener
import java.io.File

class UploadHelper(private val label: String) {
    private var startTimestamp: Long = 0
    private var endTimestamp: Long = 0
    private var extraPathList: List<String>? = null
    private var summary: String? = null
    private var extraInfo: String? = null
    private var listener: UploadListener? = null
    private var saveSync = false
    /**
     * Without a setSizeLimit call, the largest Long is passed as the limit.
     */
    private var sizeLimit = Long.MAX_VALUE

    fun setTimestamp(startTimestamp: Long, endTimestamp: Long): UploadHelper {
        this.startTimestamp = startTimestamp
        this.endTimestamp = endTimestamp
        return this
    }

    fun setExtraPaths(pathList: List<String>): UploadHelper {
        // Only one call to either setExtraPaths or setExtraFiles is allowed; a second call to
        // either throws IllegalStateException instead of merging the lists.
        if (this.extraPathList != null) {
            throw IllegalStateException("setExtraPaths or setExtraFiles already called")
        }
        this.extraPathList = pathList
        return this
    }

    fun setExtraFiles(fileList: List<File>): UploadHelper {
        if (this.extraPathList != null) {
            throw IllegalStateException("setExtraPaths or setExtraFiles already called")
        }
        // Files are stored as absolute paths, so run passes the same kind of string list as
        // setExtraPaths does.
        this.extraPathList = fileList.map { it.absolutePath }
        return this
    }

    fun setExtraInfo(summary: String?, extraInfo: String?): UploadHelper {
        this.summary = summary
        this.extraInfo = extraInfo

        return this
    }

    fun setListener(listener: UploadListener) : UploadHelper {
        this.listener = listener

        return this
    }

    /**
     * This is a one-way switch with no way back to false; a fresh helper is needed for an upload
     * without it.
     */
    fun setSaveSync(): UploadHelper {
        saveSync = true
        return this
    }

    fun setSizeLimit(sizeLimit:Long ) : UploadHelper {
        this.sizeLimit = sizeLimit

        return this
    }

    /**
     * The fields are read at call time, so calling run twice calls uploadLogs twice with the same
     * settings. Unset timestamps go as 0 and unset nullable fields go as null.
     */
    fun run() {
        TDDiag.uploadLogs(
            this.label,
            this.startTimestamp,
            this.endTimestamp,
            this.extraPathList,
            this.summary,
            this.extraInfo,
            this.listener,
            saveSync,
            this.sizeLimit
        )
    }
}
