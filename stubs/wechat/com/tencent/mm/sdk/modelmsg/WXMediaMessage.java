// Stand-in for the WeChat OpenSDK (older SDK: media message). WeChat is not present here: nothing is sent to it.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
}
