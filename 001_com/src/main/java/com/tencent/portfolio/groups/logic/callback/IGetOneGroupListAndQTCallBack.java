package com.tencent.portfolio.groups.logic.callback;

/**
 * Reports the end of loading one group's stock list and quotes; a failure carries the group id,
 * the error code and the quote port.
 */
public interface IGetOneGroupListAndQTCallBack {
    void onGetOneGroupListAndQTComplete();

    void onGetOneGroupListAndQTFailed(String groupId, int errCode, int quoPort);
}
