/*
 * Decides for each app and ResConfig whether a resource should be unzipped.
 */
package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.reshub.ResConfig

interface IResHubUnzipConfigDelegate {

    /**
     * 是否需要解压
     */
    fun shouldUnzip(appInfo: IAppInfo, resConfig: ResConfig): Boolean
}
