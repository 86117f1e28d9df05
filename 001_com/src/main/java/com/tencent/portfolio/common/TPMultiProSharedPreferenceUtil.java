/*
 * Static helpers over one lazily created multi-process SharedPreferences file named by SP_NAME.
 * Each getter returns the stored value, or the given default when the key is absent or no
 * preferences object exists. Each setter writes with apply() and does nothing when no preferences
 * object exists.
 */
package com.tencent.portfolio.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.utils.MultiprocessSharedPreferences;

/**
 * 多进程的SP统一 
 * 
 */
public class TPMultiProSharedPreferenceUtil {
    private static SharedPreferences sharedPreferences;

    private static String SP_NAME="TEST";
    
    public static SharedPreferences getPreferences() {
		// The package name is set on every call, so it is already in place when the first call
		// creates the preferences below.
		MultiprocessSharedPreferences.setPackageName("com.tencent.portfolio.activity");
		// Created once in MODE_PRIVATE and reused for the rest of the process.
		if (sharedPreferences == null) {
			sharedPreferences = MultiprocessSharedPreferences.getSharedPreferences(PConfiguration.sApplicationContext, SP_NAME, Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
    
    public static boolean getBoolean(String key , boolean defaultValue){
    	
    	SharedPreferences sp =  getPreferences();
    	if(sp != null){
    		return sp.getBoolean(key, defaultValue);
    	}else {
			return defaultValue;
		}
    }
    
    /**
     * The value is a boxed Boolean that putBoolean unboxes, so passing null throws
     * NullPointerException.
     */
    public static void putBoolean(String key , Boolean value){
    	SharedPreferences sp = getPreferences();
    	if(sp != null){
    		sp.edit().putBoolean(key, value).apply();
    	}
    }
    
    public static String  getString(String key , String defaultValue){
    	SharedPreferences sp =  getPreferences();
    	if(sp != null){
    		return sp.getString(key, defaultValue);
    	}else {
			return defaultValue;
		}
    }
    
    public static void putString(String key , String value){
    	SharedPreferences sp =  getPreferences();
    	if(sp != null){
    		sp.edit().putString(key, value).apply();
    	}
    }
    
    public static int  getInt(String key , int defaultValue){
    	SharedPreferences sp = getPreferences();
    	if(sp != null){
    		return sp.getInt(key, defaultValue);
    	}else {
			return defaultValue;
		}
    }
    
    public static void putInt(String key , int value){
    	SharedPreferences sp = getPreferences();
    	if(sp != null){
    		sp.edit().putInt(key, value).apply();
    	}
    }
    
    public static long  getLong(String key , long defaultValue){
    	SharedPreferences sp =  getPreferences();
    	if(sp != null){
    		return sp.getLong(key, defaultValue);
    	}else {
			return defaultValue;
		}
    }
    
    public static void putLong(String key , long value){
    	SharedPreferences sp = getPreferences();
    	if(sp != null){
    		sp.edit().putLong(key, value).apply();
    	}
    }

}
