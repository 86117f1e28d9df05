// Stand-in for the RDelivery SDK's multi-key request listener (com.tencent.rdelivery.listener.MultiKeysReqResultListener).
package com.tencent.rdelivery.listener;

import com.tencent.rdelivery.data.RDeliveryData;

import java.util.List;

public interface MultiKeysReqResultListener {
    void onSuccess(List<RDeliveryData> datas);

    void onFail(String reason);
}
