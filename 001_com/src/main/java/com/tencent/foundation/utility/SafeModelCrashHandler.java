/*
 * Singleton uncaught-exception handler. Once init installs it, any uncaught exception makes it run
 * LauncherConfig.processCrash for the application, unless the channel ID is "16", and then hand
 * the exception to the handler that was the default before init, so normal crash handling still
 * follows.
 */
package com.tencent.foundation.utility;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SafeModelCrashHandler implements Thread.UncaughtExceptionHandler {

	private static SafeModelCrashHandler sInstance = new SafeModelCrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	private SafeModelCrashHandler() {
		
	}
	
	public static SafeModelCrashHandler getInstance() {
        return sInstance;
    }
	
	public Thread.UncaughtExceptionHandler getDefaultHandler() {
		return mDefaultHandler;
	}
	public void init() {
		// The saved handler doubles as an installed flag: once a non-null default has been saved,
		// further init calls change nothing.
		if(null == mDefaultHandler){
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
			
			try {
				throw new RuntimeException("get os water mark !!!");
			} catch (Exception e) {
				Writer info = new StringWriter();
				PrintWriter printWriter = new PrintWriter(info);
				e.printStackTrace(printWriter);	
			}	
		}
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// sChannelID must be non-null here, or this handler itself throws.
		if(!PConfigurationCore.sChannelID.equals("16"))
			LauncherConfig.processCrash(JarEnv.mApplication);
		if(null != mDefaultHandler)
			mDefaultHandler.uncaughtException(thread, ex);
		
	}

}
