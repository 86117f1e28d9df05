// Stand-in for the RDelivery SDK's local-data listener (com.tencent.rdelivery.listener.LocalDataInitListener):
// told once the stored config has been loaded.
package com.tencent.rdelivery.listener;

public interface LocalDataInitListener {
    void onInitFinish();
}
