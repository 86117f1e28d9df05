// Stand-in for ResHub's per-app resource hub (com.tencent.rdelivery.reshub.api.IResHub).
package com.tencent.rdelivery.reshub.api

interface IResHub {
    /** Fetches the latest config of a resource, downloads its file and tells the callback where it is. */
    fun loadLatest(resId: String, callback: IResCallback)
}
