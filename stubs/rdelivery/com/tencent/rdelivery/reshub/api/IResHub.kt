// Stand-in for ResHub's per-app resource hub (com.tencent.rdelivery.reshub.api.IResHub): loads resources (one or a batch)
// through the processor chain and answers what is stored locally.
package com.tencent.rdelivery.reshub.api

interface IResHub {
    /** Fetches the latest config of a resource, downloads its file and tells the callback where it is. */
    fun loadLatest(resId: String, callback: IResCallback)

    /** Each resource's usable local copy, else its latest one from remote. */
    fun batchLoad(resIds: Set<String>, callback: IBatchCallback?)
    fun batchLoadLatest(resIds: Set<String>, callback: IBatchCallback?)
    /** The versions the given delivery tasks hand out. */
    fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, callback: IBatchCallback?)
    fun batchPreloadLatest(resIds: Set<String>, callback: IBatchCallback?)
    /** The remote configs only; the results have no local path. */
    fun batchFetchConfig(resIds: Set<String>, callback: IBatchCallback?)

    /** The usable local resource, or null. */
    fun get(resId: String): IRes?

    /** The local resource when it is the latest delivered version, or null. */
    fun getLatest(resId: String): IRes?

    /** The local resource of that delivery task, or null. */
    fun getSpecific(resId: String, taskId: Long): IRes?

    fun getResStatus(resId: String): LocalResStatus

    /** Cancels the resource's downloads; false when there were none or one would not stop. */
    fun cancelLoad(resId: String): Boolean
}
