/*
 * Subclasses implement callback. nativeCallback queues a call to it on the Handler given to the
 * constructor, so callback runs asynchronously on that Handler's thread rather than on the
 * caller's.
 */
package com.tencent.mtt.hippy.bridge;

import android.os.Handler;

public abstract class NativeCallback
{
	private final Handler mHandler;
	public NativeCallback(Handler handler)
	{
		mHandler = handler;
	}

	public abstract void callback(long instanceId, String name, String msg);

	/**
	 * bridge 回调post到mHandler所在线程执行
	 *
	 * @param name    方法名
	 * @param msg    消息内容
	 */
	public final void nativeCallback(final long instanceId, final String name, final String msg)
	{
		mHandler.post(() -> callback(instanceId, name, msg));
	}
}
