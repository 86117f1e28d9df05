// Stand-in for the Yuanbao OpenSDK (message base): the prompt the message asks Yuanbao with.
package com.tencent.yb.opensdk.msg;

public class BaseMsg {
    public String a;
}
