/*
 * Reports progress per group key through onQTReceived and completion through onComplete.
 */
package com.example.libinterfacemodule.modules.groups.callback;

public interface IGetOneGroupListAndQTCallBack {
    void onComplete();

    void onQTReceived(String groupKey, int index, int progress);

}
