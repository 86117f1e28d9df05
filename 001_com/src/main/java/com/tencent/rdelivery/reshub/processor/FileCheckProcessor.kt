/*
 * Checks the downloaded resource file against its expected MD5 as one step of the processor chain.
 * By priority it runs after decryption and before unzip. A cross-process file lock is held while
 * the file is checked, and while it is deleted on a mismatch. On success, either localPath is set
 * to the download or the request is left for the unzip step.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.isRequestUnzipAllowed
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.util.MultiProcessFileOperateSynchronizer
import java.io.File

/**
 * 文件校验责任链
 * <p>
 * 校验逻辑：MD5
 */
class FileCheckProcessor : AbsProcessor() {

    override val priority = FILE_CHECK_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig
        if (config == null) {
            // Without a config there is nothing to check, so the chain ends here with code 205.
            unexpectedEnd(chain, req, 205)
            return
        }
        // If either patch flag is set, the MD5 check is skipped and the request goes straight to
        // the next processor.
        if (req.filePatchChecked || req.bigResPatchChecked) {
            chain.next(req)
            return
        }
        // The lock must be released on both the failure and success paths before the chain moves
        // on.
        val synchronizer = MultiProcessFileOperateSynchronizer(req)
        synchronizer.lockFileOperate()
        val errorInfo = checkMd5(config)
        if (!errorInfo.isResLoadSuccess) {
            // 校验失败，删除文件
            FileUtil.deleteFile(File(config.downloadPath), true)
            synchronizer.unlockFileOperate()
            onComplete(false, 205, req, chain, errorInfo)
            return
        }
        synchronizer.unlockFileOperate()
        // 校验成功且不用解压
        if (!req.isRequestUnzipAllowed()) {
            // When no unzip will follow, the downloaded file itself becomes the final local
            // resource.
            config.localPath = config.downloadPath
        }
        chain.next(req)
    }

    /**
     * A fresh ErrorInfo counts as success in proceed; only a mismatch fills in code 2006 and the
     * expected hash.
     */
    private fun checkMd5(config: ResConfig): ErrorInfo {
        return ErrorInfo().apply {
            if (!config.isMd5Matched()) {
                errorCode = 2006
                extraMessage = "Expect MD5: ${config.expectedMd5}"
            }
        }
    }

}
