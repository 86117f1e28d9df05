// Stand-in for ResHub's duplicate step (com.tencent.rdelivery.reshub.processor.CopyDuplicateFileProcessor): a file with
// the expected MD5 that another stored resource already has is copied instead of downloaded.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest
import java.io.File

class CopyDuplicateFileProcessor : AbsProcessor() {
    override val priority = COPY_DUPLICATE_FILE_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig!!
        val target = File(config.downloadPath)
        if (!target.exists() && config.expectedMd5.isNotEmpty()) {
            req.hub.localRes.getAllResConfigs().firstOrNull {
                it.expectedMd5.equals(config.expectedMd5, ignoreCase = true) && it.isMd5Matched()
            }?.let { File(it.downloadPath).copyTo(target, overwrite = true) }
        }
        chain.next(req)
    }
}
