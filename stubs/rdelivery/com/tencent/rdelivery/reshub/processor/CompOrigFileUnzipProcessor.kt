// Stand-in for ResHub's compressed-file unzip step (com.tencent.rdelivery.reshub.processor.CompOrigFileUnzipProcessor):
// the downloaded zip's file becomes the resource file; the zip is then removed.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import java.io.File
import java.util.zip.ZipInputStream

class CompOrigFileUnzipProcessor : AbsProcessor() {
    override val priority = COMP_ORIG_FILE_UNZIP_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig!!
        val comp = compFile(config.downloadPath)
        if (comp.isFile) {
            try {
                ZipInputStream(comp.inputStream().buffered()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null && entry.isDirectory) entry = zip.nextEntry
                    if (entry != null) File(config.downloadPath).outputStream().use { zip.copyTo(it) }
                }
            } catch (e: Exception) {
                LogDebug.d("ResHubCompOrig", "unzip ${comp.path} failed", e)
                File(config.downloadPath).delete()
            }
            comp.delete()
        }
        chain.next(req)
    }
}
