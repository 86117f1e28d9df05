package com.tencent.foundation.plugin;

import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.plugin.utils.TPPluginConstants;

public class TPPluginIntent extends Intent {
    public TPPluginIntent(String dexPath, Context packageContext, Class<?> cls) {
    }
    /**
     * @param packageContext from which to get plugin path 
     * @param classToStart indicate the class to start 
     * @param dexpath plugin dex path to load class
     * @param className class name to load
     * @param needNewTask if true, start with FLAG_ACTIVITY_SINGLE_TOP
     */
    public TPPluginIntent(Context packageContext, Class<?> classToStart, String dexpath, String className,
            boolean needNewTask) {
        super(packageContext, classToStart);
        
        putExtra("extra_class", className);
        
        String dexpathString = (TPPluginConstants.getPluginPath(packageContext)
                + dexpath);
        putExtra("extra_dexpath", dexpathString);
        if (needNewTask) {
            setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        
    }

    
    

}
