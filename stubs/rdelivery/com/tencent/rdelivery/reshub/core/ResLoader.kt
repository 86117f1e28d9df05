// Stand-in for ResHub's loader (com.tencent.rdelivery.reshub.core.ResLoader): makes one request per resource and runs it
// through the processor chain on its own thread.
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.processor.fetchResConfigProcessors
import com.tencent.rdelivery.reshub.processor.loadResProcessors
import com.tencent.rdelivery.reshub.util.ThreadUtil

class ResLoader(private val hub: ResHubCenter.Hub) {

    fun load(resId: String, callback: IResCallback?, batchContext: BatchContext?, validateResFile: Boolean) =
        run(request(resId, ResLoadRequest.Mode.LOAD, callback, batchContext, validateResFile), loadResProcessors)

    fun loadLatest(
        resId: String,
        callback: IResCallback?,
        batchContext: BatchContext? = null,
        validateResFile: Boolean = true
    ) = run(request(resId, ResLoadRequest.Mode.LATEST, callback, batchContext, validateResFile), loadResProcessors)

    fun loadSpecific(
        resId: String,
        taskId: Long,
        callback: IResCallback?,
        batchContext: BatchContext?,
        validateResFile: Boolean
    ) = run(request(resId, ResLoadRequest.Mode.SPECIFIC, callback, batchContext, validateResFile, taskId), loadResProcessors)

    fun preloadLatest(resId: String, callback: IResCallback?, validateResFile: Boolean) =
        run(request(resId, ResLoadRequest.Mode.PRELOAD, callback, null, validateResFile), loadResProcessors)

    fun fetchConfig(resId: String, callback: IResCallback?) =
        run(request(resId, ResLoadRequest.Mode.FETCH, callback, null, true), fetchResConfigProcessors)

    private fun request(
        resId: String,
        mode: ResLoadRequest.Mode,
        callback: IResCallback?,
        batchContext: BatchContext?,
        validateResFile: Boolean,
        taskId: Long = 0
    ) = ResLoadRequest(resId, hub.appInfo, hub, mode, callback, batchContext, validateResFile, taskId)

    private fun run(req: ResLoadRequest, processors: List<AbsProcessor>) {
        if (!GlobalLoadingTask.start(req)) return
        ThreadUtil.runInThread("ResHubLoad-${req.resId}") {
            ProcessorChain().apply { addProcessorList(processors) }.start(req)
        }
    }
}
