// Stand-in for ResHub's decrypt step (com.tencent.rdelivery.reshub.processor.DecryptProcessor): a file delivered encrypted
// is decrypted in place with the config's key; the cipher is the SDK's crypto helper's, which refuses here (see
// CryptoUtil), so encrypted resources fail to load.
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.util.CryptoUtil
import java.io.File

class DecryptProcessor : AbsProcessor() {
    override val priority = DECRYPT_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val config = req.resConfig!!
        if (config.encryptKey.isEmpty() || req.filePatchChecked || req.bigResPatchChecked || config.isMd5Matched()) {
            chain.next(req)
            return
        }
        val file = File(config.downloadPath)
        try {
            file.writeBytes(CryptoUtil.aesDecrypt(file.readBytes(), config.encryptKey.toByteArray()))
        } catch (e: Exception) {
            file.delete()
            onComplete(false, FAIL_DECRYPT, req, chain, errorInfo(FAIL_DECRYPT, e.toString()).apply { exception = e })
            return
        }
        chain.next(req)
    }
}
