// Stand-in for the WeChat OpenSDK (older SDK: request base). WeChat is not present here: nothing is sent to it.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
