/*
 * Closes streams while ignoring null and swallowing every Throwable, so cleanup in finally blocks
 * never throws.
 */
package com.tencent.foundation.utility;

import java.io.Closeable;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class TPIoUtil {
	private static final String TAG = TPIoUtil.class.getSimpleName();
	
	/**
	 * 安全关闭IO流
	 * @param closeable
	 */
	public static void closeSafely(Closeable closeable)
	{
		if(closeable!=null)
		{
			try {
				closeable.close();
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * ObjectInput and ObjectOutput are not Closeable, so they need overloads of their own.
	 */
	public static void closeSafely(ObjectInput objectInput)
	{
		if(objectInput != null)
		{
			try {
				objectInput.close();
			} catch (Throwable e) {
			}
		}
	}
	
	public static void closeSafely(ObjectOutput objectOutput)
	{
		if(objectOutput != null)
		{
			try {
				objectOutput.close();
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * ObjectInputStream is both Closeable and ObjectInput, so without this exact overload a call
	 * would be ambiguous.
	 */
	public static void closeSafely(ObjectInputStream objectInput)
	{
		if(objectInput != null)
		{
			try {
				objectInput.close();
			} catch (Throwable e) {
			}
		}
	}

	public static void closeSafely(ObjectOutputStream objectOutput)
	{
		if(objectOutput != null)
		{
			try {
				objectOutput.close();
			} catch (Throwable e) {
			}
		}
	}
}
