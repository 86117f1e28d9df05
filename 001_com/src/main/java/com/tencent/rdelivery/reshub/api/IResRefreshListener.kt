package com.tencent.rdelivery.reshub.api

/**
 * 资源刷新监听器，当配置中的资源更新或删除时，会触发回调
 */
interface IResRefreshListener {

    /**
     * 当资源更新时触发回调
     *
     * @param resId 资源ID
     */
    fun onResUpdated(resId: String, res: IRes)

    /**
     * 当资源删除时触发回调
     *
     * @param resId 资源ID
     */
    fun onResRemoved(resId: String, res: IRes)
}
