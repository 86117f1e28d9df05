package com.tencent.foundation.framework;

public interface IFoundationBroadCast {

    /**
     * FoundationActivity回到前台
     */
    void onActivityGoingFront();

    /**
     * FoundationActivity进入后台
     */
    void onActivityGoingBack();

    /**
     * FoundationActivity即将finish之前通知
     */
    void onPreBroadcastFinishMe();

    /**
     * FoundationActivity即将finish之后通知
     */
    void onDoBroadcastFinishMe();

    /**
     * FoundationActivity PushActivity时的通知
     *
     * @param url
     *         PushActivity的url,即这个Activity能够对应的url
     * @param title
     *         title
     */
    void onPushActivity(String url, String title);

    /**
     * FoundationActivity PopActivity时的通知
     *
     * @param url
     *         PopActivity的url,即这个Activity能够对应的url
     * @param title
     *         title
     */
    void onPopActivity(String url, String title);

}
