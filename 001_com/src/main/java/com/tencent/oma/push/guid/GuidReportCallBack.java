package com.tencent.oma.push.guid;

/**
 * this interface is used to get the result of the reportAsync
 */
public interface GuidReportCallBack {
    /**
     * the interface will be called when the report is successful
     */
    void onSuccess();

    /**
     * the interface will be called when the report is error
     * @param errorno errorno is the status code of the error
     * @param errormsg errormsg is the description of the error
     */
    void onError(int errorno,String errormsg);
}
