/*
 * Returns an integer version for a resource ID within an app.
 */
package com.tencent.rdelivery.reshub.api

interface IResHubVersionDelegate {


    /**
     * 返回资源的版本号
     */
    fun getResVersion(appInfo: IAppInfo, resId: String): Int
}
