/*
 * Exposes each default Tinker application-like lifecycle handler under a super_ name, so a holder
 * of this object can run the inherited behaviour on demand, with every call logged.
 */
package com.tencent.portfolio.appinit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.tencent.tinker.entry.DefaultApplicationLike;

public class CallSuperApplicationLike extends DefaultApplicationLike {

	private static final String TAG = "CallSuperApplication";
	
	/**
	 * Passes every argument straight to DefaultApplicationLike without any added setup.
	 */
	public CallSuperApplicationLike(Application application, int tinkerFlags,
                                    boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                    long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        
    }

	/**
	 * Each super_ method runs the inherited handler first and logs only after it returns, so a log
	 * line means the default handling finished without throwing.
	 */
	public void super_onCreate() {
		super.onCreate();
		Log.d(TAG, "super_onCreate");
	}

	public void super_onLowMemory() {
		super.onLowMemory();
		Log.d(TAG, "super_onLowMemory");
	}

	public void super_onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.d(TAG, "super_onTrimMemory");
	}

	public void super_onTerminate() {
		super.onTerminate();
		Log.d(TAG, "super_onTerminate");
	}

	public void super_onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "super_onConfigurationChanged");
	}

	public void super_onBaseContextAttached(Context base) {
		super.onBaseContextAttached(base);
		Log.d(TAG, "super_onBaseContextAttached");
	}
}
