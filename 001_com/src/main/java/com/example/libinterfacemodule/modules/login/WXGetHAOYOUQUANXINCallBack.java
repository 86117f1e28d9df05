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

    // Callers' names for the two results.
    default void onLoginSuccess() {
        onSuccess();
    }

    default void onLoginFail() {
        onFailure();
    }

    default void onFailed() {
        onFailure();
    }
}
