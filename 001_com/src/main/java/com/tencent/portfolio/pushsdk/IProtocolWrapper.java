/*
 * Contract to pack payload bytes for an endpoint, send bytes, and report through an
 * IProtocolListener.
 */
package com.tencent.portfolio.pushsdk;

import android.content.Context;

/**
 * pushsdk协议接口
 */

public interface IProtocolWrapper {
    byte[] packData(Context ctx, NetEndInfo endinfo, byte[] data);


    void setListener(IProtocolListener mListener);

    void send(byte[] data);
}
