/*
 * Runs processors one at a time. Each processor passes the request on by calling next, and index
 * tracks the current position.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.util.safeProceed

open class ProcessorChain {

    private var index: Int = -1

    private val list: ArrayList<AbsProcessor> = arrayListOf()

    fun addProcessor(processor: AbsProcessor) {
        list.add(processor)
    }

    fun addProcessorList(processorList: List<AbsProcessor>) {
        list.addAll(processorList)
    }

    fun start(req: ResLoadRequest) {
        list.addAll(ResHubCenter.getInjectedProcessor())
        // Injected processors are added before sorting, so they fall into place by AbsProcessor's
        // own ordering.
        list.sort()
        next(req)
    }

    open fun next(req: ResLoadRequest) {
        // index starts at -1, so the first call runs element 0; past the end, next does nothing.
        index++
        if (index >= list.size) return
        list[index].safeProceed(req, this)
    }

    /**
     * 结束责任链，清除所有责任链节点
     */
    open fun end() {
        // Once cleared, any later next call finds an empty list and returns.
        list.clear()
    }

}
