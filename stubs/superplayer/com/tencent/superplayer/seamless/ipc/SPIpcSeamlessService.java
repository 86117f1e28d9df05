// Stand-in for the Super player's seamless-play service (SPIpcSeamlessService): binds and takes scene jumps;
// no player engine stands behind it, so a jump only logs its bundle.
package com.tencent.superplayer.seamless.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.superplayer.utils.LogUtil;

public class SPIpcSeamlessService extends Service {
    private static final String TAG = "SPIpcSeamlessService";

    private final ISeamlessService.Stub binder = new ISeamlessService.Stub() {
        @Override
        public void jumpScene(Bundle bundle) {
            LogUtil.i(TAG, "jumpScene " + bundle);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
