// Stand-in for ResHub's local resource checks (com.tencent.rdelivery.reshub.local.LocalResValidator): each check gives
// what is wrong, or null.
package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.report.ErrorInfo
import java.io.File

class LocalResValidator {
    fun checkDisabled(config: ResConfig): ErrorInfo? =
        if (config.disabled) error(ERROR_DISABLED, "res ${config.id} disabled") else null

    /** The loaded path must still exist, and a file that is handed out as it is must still match its MD5. */
    fun checkFileInvalid(config: ResConfig): ErrorInfo? = when {
        config.localPath.isEmpty() || !File(config.localPath).exists() -> error(ERROR_FILE_MISSING, "no file at '${config.localPath}'")
        config.localPath == config.downloadPath && !config.isMd5Matched() -> error(ERROR_FILE_CHANGED, "md5 changed")
        else -> null
    }

    private fun error(code: Int, message: String) = ErrorInfo().apply {
        errorCode = code
        extraMessage = message
    }

    companion object {
        const val ERROR_DISABLED = 3001
        const val ERROR_FILE_MISSING = 3002
        const val ERROR_FILE_CHANGED = 3003
    }
}
