/*
 * Lets callers construct the object and make field and method calls while every argument is
 * discarded. No state is kept, so calls can come in any order. Several constructors delegate in a
 * chain that ends at the empty five-argument one.
 */
package com.tencent.smtt.export.external;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;

/**
 * 空实现：构造方法与各方法均不做任何操作，有返回值的方法均返回null。
 */

public class UselessClass {
    private static final String TAG = "UselessClass";

	public  UselessClass(String dv, Context context, String[] plugins, String shellDirName)
	{
		this(dv, context, plugins, shellDirName, null);
	}
	
	public  UselessClass(String dv, Context context, String[] plugins, String shellDirName, Map<String, Object> params)
	{
		
	}

	/**
	 * Hands off with dv null and className as shellDirName; that constructor then adds a null
	 * params map.
	 */
	public  UselessClass(Context context, String[] plugins, String className) {
		this(null, context, plugins, className);
    }

	/**
	 * Outside the delegation chain, so nothing here reaches the five-argument constructor.
	 */
	public  UselessClass(Context context, String[] plugins, String shellDirName, UselessClass classLoader)
	{
	}
    

    public  UselessClass(Context context, String shellDirName, String coreName)
	{
		// Wraps the single directory name in a one-element array. The AppMethodBeat pair below
		// runs only after the whole chain returns.
		this(context, new String[]{shellDirName}, coreName);
		AppMethodBeat.i(96363);
		AppMethodBeat.o(96363);
	}
    
    public  UselessClass(Context context, String[] plugins, String className, String methodName)
    {}

	public static void initTbsSettings(Map<String, Object> tbsSettings){}
    
    public Object doNothing(String functionName){
    	return null;
    }
    
	public Object returnNull(Object rec, String className, String methodName, Class<?>[] paramTypes, Object... paramValues){
		return null;
	}
    
    public Object doNothing(String functionName, Class<?>[] paramTypes, Object... paramValues){
    	return null;
    }
    
	public Object returnNull(String className, String methodName, Class<?>[] paramTypes, Object... paramValues){
		return null;
	}
	
    /**
     * Any class or field name yields null.
     */
    public Object getStaticField(String specificClassName, String fieldName){
    	return null;
    }
	
    public void setStaticField(String specificClassName, String fieldName, Object value){
    }
	
}
