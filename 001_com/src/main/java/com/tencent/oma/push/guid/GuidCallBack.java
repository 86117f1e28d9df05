package com.tencent.oma.push.guid;

/**
 * this interface is used to get the result of the getGuidAsync
 */
public interface GuidCallBack {
    /**
     * the interface is called when the callback of the getGuidAsync is successful
     * @param msg msg is the guid
     */
    void onSuccess(String msg);

    /**
     * this interface will be called when the callback of the getGuidAsync is error
     * @param errorno errorno is the status code of the error
     * @param errormsg errormsg is the description of the error
     */
    void onError(int errorno,String errormsg);
}
