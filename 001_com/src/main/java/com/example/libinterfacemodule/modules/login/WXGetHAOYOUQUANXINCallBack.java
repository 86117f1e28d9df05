package com.example.libinterfacemodule.modules.login;

/**
 * WeChat friend circle request callback interface
 */
public interface WXGetHAOYOUQUANXINCallBack {
    /**
     * Called when the request succeeds
     */
    void onSuccess();

    /**
     * Called when the request fails
     */
    void onFailure();

}
