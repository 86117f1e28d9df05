// Stand-in for ResHub's compressed-file download step (com.tencent.rdelivery.reshub.processor.CompOrigFileDownloadProcessor):
// when the config offers the file zipped, the zip is downloaded beside the file's place; on failure the plain download
// step fetches the file itself.
package com.tencent.rdelivery.reshub.processor

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.downloadDelegate
import java.io.File

class CompOrigFileDownloadProcessor : AbsProcessor() {
    override val priority = COMP_ORIG_FILE_DOWNLOAD_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig!!
        if (config.compOrigFileUrl.isEmpty() || req.filePatchChecked || req.bigResPatchChecked ||
            (File(config.downloadPath).isFile && config.isMd5Matched())
        ) {
            chain.next(req)
            return
        }
        val comp = compFile(config.downloadPath)
        comp.parentFile?.mkdirs()
        downloadDelegate.download(config.compOrigFileUrl, comp.path, object : IRDownload.IDownloadCallback {
            override fun onProgress(receivedSize: Long, totalSize: Long) {}

            override fun onComplete(info: IRNetwork.ResultInfo) {
                if (!info.isSuccess) comp.delete()
                chain.next(req)
            }
        })
    }
}

/** Where the zipped form of a file is downloaded to. */
internal fun compFile(downloadPath: String) = File("$downloadPath.comp")
