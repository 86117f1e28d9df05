/*
 * Loads a set of resource ids as one batch by handing each id to ResLoader as its own request with
 * its own BatchItemCallback, then merges the per-item outcomes into one batch result. Every entry
 * point first calls prepareLoadingResIds, which rebuilds the pending set and the progress map
 * before any request starts. Item callbacks report progress, which is averaged across the batch.
 * When an item completes, its id is removed from the pending set and the user's batch callback
 * fires once nothing is pending. All shared state is read and written only inside @Synchronized
 * methods.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.filterEmptyString
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoader
import com.tencent.rdelivery.reshub.util.doUserBatchCompleteCallback

/**
 * 批量加载器，负责将多个资源拆分为单个任务进行加载
 */
class BatchLoader(
    private val resIds: Set<String>,
    private val batchCallback: IBatchCallback?,
    private val loader: ResLoader,
    private val resAndTaskIds: Map<String, Long> = emptyMap()
) {

    // 是否所有资源都加载成功
    private var isAllSuccess = true

    // 等待加载完成的资源列表
    private val pendingResIds = HashSet<String>()

    // 最终加载结果数据
    private val resultMap = HashMap<String, IRes>()

    // 最终加载错误数据
    private val errorMap = HashMap<String, IResLoadError>()

    // 记录当前加载的进度，用以计算整体进度
    private val progressMap = HashMap<String, Float>()

    /**
     * 批量加载
     */
    fun load(validateResFile: Boolean = true) {
        // Prepared before any request starts, so callbacks always find the pending set and
        // progress map already filled.
        val validBatchResIds = prepareLoadingResIds()
        LogDebug.info("ResHubBatchLoader", "Start Batch Load($validBatchResIds)...")
        // Only load, loadLatest and loadSpecific pass a batch context; preloadLatest and
        // fetchConfig pass none.
        val batchContext = createBatchContext(validBatchResIds)
        validBatchResIds.forEach {
            loader.load(it, BatchItemCallback(it), batchContext, validateResFile)
        }
    }

    /**
     * 批量加载最新版本资源
     */
    fun loadLatest(validateResFile: Boolean = true) {
        val validBatchResIds = prepareLoadingResIds()
        LogDebug.info("ResHubBatchLoader", "Start Batch Load Latest($validBatchResIds)...")
        val batchContext = createBatchContext(validBatchResIds)
        validBatchResIds.forEach {
            loader.loadLatest(it, BatchItemCallback(it), batchContext, validateResFile = validateResFile)
        }
    }

    /**
     * 批量加载任务资源
     */
    fun loadSpecific(validateResFile: Boolean = true) {
        val validBatchResIds = prepareLoadingResIds()
        // Keeps only the task entries whose id survived validation, and the batch context is built
        // from these keys.
        val currentResAndTaskIds = resAndTaskIds.filter { it.key in validBatchResIds }
        LogDebug.info("ResHubBatchLoader", "Start Batch Load Task($currentResAndTaskIds)...")
        val batchContext = createBatchContext(currentResAndTaskIds.keys)
        currentResAndTaskIds.forEach {
            loader.loadSpecific(it.key, it.value, BatchItemCallback(it.key), batchContext, validateResFile)
        }
    }

    /**
     * 批量预拉取所有资源最新版本
     */
    fun preloadLatest(validateResFile: Boolean = true) {
        val validBatchResIds = prepareLoadingResIds()
        LogDebug.info("ResHubBatchLoader", "Start Batch Preload Latest($validBatchResIds)...")
        validBatchResIds.forEach {
            loader.preloadLatest(it, BatchItemCallback(it), validateResFile)
        }
    }

    /**
     * 批量拉取远程配置
     */
    fun fetchConfig() {
        val validBatchResIds = prepareLoadingResIds()
        LogDebug.info("ResHubBatchLoader", "Start Batch Fetch Config($validBatchResIds)...")
        validBatchResIds.forEach {
            loader.fetchConfig(it, BatchItemCallback(it))
        }
    }

    /**
     * Synchronized because item callbacks may arrive on other threads while the pending set is
     * being rebuilt. With no valid ids no item will ever finish, so the batch completes here.
     */
    @Synchronized
    private fun prepareLoadingResIds(): Set<String> {
        val validBatchResIds = resIds.filterEmptyString()
        pendingResIds.clear()
        pendingResIds.addAll(validBatchResIds)
        progressMap.clear()
        validBatchResIds.forEach {
            // Each valid id starts at 0, so the average in onItemProgress is taken over the whole
            // batch from the first report.
            progressMap[it] = 0f
        }
        if (validBatchResIds.isEmpty()) {
            checkAllFinished()
        }
        return validBatchResIds
    }

    /**
     * 判断是否所有资源都加载完成
     */
    @Synchronized
    private fun checkAllFinished() {
        // This fires every time an item finishes with nothing pending. If validation leaves no
        // ids, no item ever finishes, so prepareLoadingResIds calls this once itself.
        if (pendingResIds.isNullOrEmpty()) {
            batchCallback?.doUserBatchCompleteCallback(isAllSuccess, resultMap, errorMap)
        }
    }

    /**
     * 记录某个资源加载完成，错误完成或者成功完成
     */
    @Synchronized
    private fun onItemFinish(resId: String, isSuccess: Boolean, res: IRes?, error: IResLoadError) {
        // A success with no resource still counts as a failure; e.g. isSuccess true and res null
        // puts the error in errorMap and clears isAllSuccess for good.
        val isSuccessWithResource = isSuccess && null != res
        isAllSuccess = isAllSuccess && isSuccessWithResource
        if (!isSuccessWithResource) {
            errorMap[resId] = error
        }
        if (null != res) {
            // A non-null resource is kept even when the item failed, so an id can appear in both
            // resultMap and errorMap.
            resultMap[resId] = res
        }
        // Must come before checkAllFinished, or the last item would still be pending and the batch
        // callback would never fire.
        pendingResIds.remove(resId)
        LogDebug.info("ResHubBatchLoader", "Batch Item($resId) Finished. Success: $isSuccess ErrorCode: ${error.code()}, ${error.message()}")
        checkAllFinished()
    }

    /**
     * 记录某个资源加载的进度
     */
    @Synchronized
    private fun onItemProgress(resId: String, progress: Float) {
        progressMap[resId] = progress
        val totalCount = progressMap.size
        if (totalCount == 0) {
            return
        }
        // Example: four ids reporting 1.0, 0.5, 0 and 0 give a sum of 1.5 and a total progress of
        // 0.375.
        val sum = progressMap.values.sum()
        val totalProgress = sum / totalCount
        // Counts finished items, not items with progress; with one of four finished, current is 4
        // - 3 = 1.
        val current = totalCount - pendingResIds.size
        batchCallback?.onBatchProgress(current, totalCount, totalProgress)
    }

    /**
     * 创建批量加载的Context
     */
    private fun createBatchContext(validBatchResIds: Set<String>): BatchContext? {
        // Built only when the global batch-priority flag is on; otherwise requests get a null
        // context.
        return if (ResHubCenter.enableBatchPriorityCallDownload) {
            BatchContext(validBatchResIds)
        } else {
            null
        }
    }

    /**
     * Binds each request to its resId so that ResLoader's callbacks reach the synchronized batch
     * handlers.
     */
    private inner class BatchItemCallback(val resId: String) : IResCallback {
        override fun onProgress(progress: Float) {
            onItemProgress(resId, progress)
        }

        override fun onComplete(isSuccess: Boolean, res: IRes?, error: IResLoadError) {
            onItemFinish(resId, isSuccess, res, error)
        }
    }
}
