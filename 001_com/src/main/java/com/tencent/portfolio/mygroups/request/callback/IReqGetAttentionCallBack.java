package com.tencent.portfolio.mygroups.request.callback;

import com.tencent.portfolio.mygroups.data.AttentionData;

/**
 * 获得自选股接口
 */
public interface IReqGetAttentionCallBack {

    /**
     * 获得数据
     *
     * @param data 需要的数据
     * @param fromCache 数据是否从缓存中拿的
     */
    void onAttentionReceived(AttentionData data, boolean fromCache);

    /**
     * 网络请求失败
     *
     * @param resultCode 返回来的网络状态
     * @param requestId 请求ID
     */
    void onAttentionRequestFailed(int resultCode, int requestId, boolean needRetry);
}
