// Stand-in for ResHub's unzip step (com.tencent.rdelivery.reshub.processor.UnzipProcessor): an archive the unzip rules
// allow is unpacked into the version's folder, which becomes the resource's path; other files are handed out as they are.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.isRequestUnzipAllowed
import com.tencent.rdelivery.reshub.core.unzipFile
import com.tencent.rdelivery.reshub.getUnZipResDir
import java.io.File

class UnzipProcessor : AbsProcessor() {
    override val priority = UNZIP_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig!!
        if (req.bigResPatchChecked) {
            config.localPath = req.getUnZipResDir()
            chain.next(req)
            return
        }
        if (!req.isRequestUnzipAllowed()) {
            if (config.localPath.isEmpty()) config.localPath = config.downloadPath
            chain.next(req)
            return
        }
        onProgress(8, req, null)
        val dir = req.getUnZipResDir()
        FileUtil.deleteFile(File(dir), true)
        val result = unzipFile(config.downloadPath, dir)
        if (result != 0) {
            FileUtil.deleteFile(File(dir), true)
            val info = errorInfo(result, "unzip failed")
            onProgress(9, req, info)
            onComplete(false, FAIL_UNZIP, req, chain, info)
            return
        }
        config.localPath = dir
        onProgress(9, req, null)
        chain.next(req)
    }
}
