// Stand-in for the WeChat OpenSDK (file object). WeChat is not present here: nothing is sent to it.
package com.tencent.mm.opensdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public byte[] fileData;
    public String filePath;

    public WXFileObject() {
    }

    public WXFileObject(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int type() {
        return TYPE_FILE;
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
