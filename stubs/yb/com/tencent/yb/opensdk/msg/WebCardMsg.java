// Stand-in for the Yuanbao OpenSDK (web card message): a prompt with a titled card, the model
// context behind it and a thumbnail.
package com.tencent.yb.opensdk.msg;

public class WebCardMsg extends BaseMsg {
    public String j;
    public String k;
    public byte[] l;
}
