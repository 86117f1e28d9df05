/*
 * Keeps one process-wide binding to SPIpcSeamlessService and hands jump requests to it.
 * prepareJumpScene starts a bind unless a live binder is already held or a bind is still pending.
 * The ServiceConnection stores the ISeamlessService proxy when the service connects and clears it
 * on disconnect. jumpScene calls through that stored proxy, so it needs a completed connection
 * first.
 */
package com.tencent.superplayer.seamless.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.superplayer.utils.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 封装Service的通信，包括建立连接、断开等
 */
class SPIpcSeamlessServiceClient {
    public static final String TAG = "SPIpcSeamlessServiceClient";

    private Context mAppContext;

    ISeamlessService mSeamlessService; // aidl服务提供的代理
    private AtomicBoolean mIsConnecting = new AtomicBoolean(false);

    private static SPIpcSeamlessServiceClient sInstance = null;

    /**
     * Keeps only the application context, so the singleton does not hold on to the caller's
     * context; the context passed to the first getInstance call is the one used from then on.
     */
    private SPIpcSeamlessServiceClient(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static SPIpcSeamlessServiceClient getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SPIpcSeamlessServiceClient.class) {
                if (sInstance == null) {
                    sInstance = new SPIpcSeamlessServiceClient(context);
                }
            }
        }

        return sInstance;
    }

    public void prepareJumpScene() {
        connectServiceIfNeeded();
    }

    public void jumpScene(Bundle bundle) throws RemoteException {
        // mSeamlessService is null until onServiceConnected has run, and again after a disconnect.
        mSeamlessService.jumpScene(bundle);
    }

    public boolean isServiceAvailable() {
        // The field is read once so that the null check and the liveness check both see the same
        // proxy, even if the connection callback clears the field in between.
        ISeamlessService service = mSeamlessService;
        boolean isAvailable = service != null && service.asBinder().isBinderAlive();
        LogUtil.i(TAG, "isServiceAvailable = " + isAvailable);
        return isAvailable;
    }

    private void connectServiceIfNeeded() {
        if (isServiceAvailable()) {
            System.out.println("isServiceAvailable");
            return;
        }

        if (mIsConnecting.get()) {
            System.out.println("mIsConnecting");
            LogUtil.i(TAG, "isConnecting...return");
            return;
        }

        // The flag stays true after a successful connection and is reset only in
        // onServiceDisconnected, so until then later calls return at one of the two checks above.
        mIsConnecting.compareAndSet(false, true);

        Intent intent = new Intent(mAppContext, SPIpcSeamlessService.class);
        LogUtil.i(TAG, "try connect service");
        mAppContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 和Service连接的ServiceConnection.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG, "connected service");
            mSeamlessService = ISeamlessService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "service disconnected");
            mSeamlessService = null;
            mIsConnecting.compareAndSet(true, false);
        }
    };
}
