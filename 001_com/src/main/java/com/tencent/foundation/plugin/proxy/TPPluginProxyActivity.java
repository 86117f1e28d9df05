/*
 * Hosts a plugin screen inside a real activity. The intent extras name a plugin archive path and a
 * class name. The archive is loaded through TPPluginLoader, and the class is instantiated from the
 * plugin's class loader as an IPluginInterface. Every lifecycle and key callback is then forwarded
 * to that object. Once the plugin context is loaded, resources and theme come from the plugin, so
 * views inflated here resolve plugin resource ids.
 */
package com.tencent.foundation.plugin.proxy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.plugin.IPluginInterface;
import com.tencent.foundation.plugin.TPPluginContext;
import com.tencent.foundation.plugin.TPPluginLoader;
import com.tencent.foundation.plugin.utils.TPPluginConstants;

public class TPPluginProxyActivity extends TPBaseActivity {
    /**
     * Stays null when the class cannot be loaded or instantiated; each forwarding method checks
     * for this and then does only the host's own work.
     */
    protected IPluginInterface mRemoteActivity;
    private Resources.Theme mPluginTheme;
    private TPPluginContext mPluginContext;
    private String mDexPath;
    private String mClass;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle bundle)
    {
        // Extras are captured before super.onCreate, and the plugin context is loaded only
        // afterwards, so while super.onCreate runs getResources and getTheme still return the
        // host's.
        mDexPath = getIntent().getStringExtra(TPPluginConstants.EXTRA_DEXPATH);
        mClass = getIntent().getStringExtra(TPPluginConstants.EXTRA_CLASS);
        super.onCreate(bundle);
        mPluginContext = TPPluginLoader.getInstance(this).loadApk(mDexPath);
        //设置theme
        Resources.Theme theme = mPluginContext.resources.newTheme();
        // The second argument forces this style's attributes to override any already set in the
        // freshly created theme.
        theme.applyStyle(android.R.style.Theme_Black_NoTitleBar, true);
        mPluginTheme = theme;
        try {
            // 加载Apk中的Activity
            mRemoteActivity = (IPluginInterface)mPluginContext.classLoader.loadClass(mClass).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (mRemoteActivity != null) {
        	// onLoadPlugin must come before onCreate so the plugin object already holds the proxy
        	// and plugin context when its own onCreate runs.
        	mRemoteActivity.onLoadPlugin(this, mPluginContext);
            mRemoteActivity.onCreate(bundle);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	String dexPath = getIntent().getStringExtra(TPPluginConstants.EXTRA_DEXPATH);
    	String className = getIntent().getStringExtra(TPPluginConstants.EXTRA_CLASS);
    	// Acts only when both extras read from getIntent() are non-empty and equal the path and
    	// class captured in onCreate; otherwise the intent is ignored.
    	if(!TextUtils.isEmpty(dexPath) && dexPath.equals(mDexPath)
    			&& !TextUtils.isEmpty(className) && className.equals(mClass)) {
    		if(mRemoteActivity != null) {
    			mRemoteActivity.onNewIntent(intent);
    		} else { //插件Activity还没初始化好时又收到Intent，直接startActivity
    			// Builds a fresh launch of this proxy that carries the same class and path extras.
    			Intent pluginIntent = new Intent();
    			pluginIntent.putExtra(TPPluginConstants.EXTRA_CLASS, className);
    			pluginIntent.putExtra(TPPluginConstants.EXTRA_DEXPATH, dexPath);
    			pluginIntent.setClass(this, TPPluginProxyActivity.class);
    			startActivity(pluginIntent);
    		}
    	}
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		if(mRemoteActivity != null) { 
			mRemoteActivity.onStart();
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
		if(mRemoteActivity != null) { 
			mRemoteActivity.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mRemoteActivity != null) { 
			mRemoteActivity.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(mRemoteActivity != null) { 
			mRemoteActivity.onStop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The plugin gets the event first. super is called only when there is no plugin object or
		// the plugin returns false; for example, the stub's default false lets the host handle the
		// key.
		return (mRemoteActivity != null ? mRemoteActivity.onKeyDown(keyCode, event) : false) || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return (mRemoteActivity != null ? mRemoteActivity.onKeyUp(keyCode, event) : false) || super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mRemoteActivity != null) { 
			mRemoteActivity.onDestroy();
			// Unloading follows the plugin's onDestroy, so the plugin can still use the proxy and
			// context during its own teardown.
			mRemoteActivity.onUnloadPlugin();
		}
	}

	@Override
	public Resources getResources() {
		// Falls back to the host resources before onCreate has loaded the plugin context, or if it
		// has no resources.
		if(mPluginContext != null && mPluginContext.resources != null) {
			return mPluginContext.resources;
		}
		return super.getResources();
	}

	@Override
	public Resources.Theme getTheme() {
		if(mPluginTheme != null) {
			return mPluginTheme;
		}
		return super.getTheme();
	}
    
}
