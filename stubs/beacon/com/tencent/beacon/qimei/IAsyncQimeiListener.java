// Stand-in for the Beacon SDK's device id callback (com.tencent.beacon.qimei.IAsyncQimeiListener).
package com.tencent.beacon.qimei;

public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
