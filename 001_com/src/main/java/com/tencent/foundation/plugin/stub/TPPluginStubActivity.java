/*
 * Base class for plugin screens: it implements every IPluginInterface callback as a no-op, keeps
 * the proxy activity and plugin context handed over in onLoadPlugin, and routes view work through
 * that proxy. Subclasses override only the callbacks they need. The two references are set only
 * between onLoadPlugin and onUnloadPlugin.
 */
package com.tencent.foundation.plugin.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.plugin.IPluginInterface;
import com.tencent.foundation.plugin.TPPluginContext;
import com.tencent.foundation.plugin.TPPluginLayoutInflater;

public class TPPluginStubActivity implements IPluginInterface {

	private TPBaseActivity mProxyActivity;
	private TPPluginContext mPluginContext;

	public void setContentView(int layout) {
		// Requires onLoadPlugin to have run, since both fields are dereferenced. A new inflater
		// with the plugin's resources and class loader is built on each call, so layout ids and
		// custom view classes resolve from the plugin archive.
		TPPluginLayoutInflater mInflater = new TPPluginLayoutInflater(mProxyActivity, mPluginContext.resources,mPluginContext.classLoader); 
		mProxyActivity.setContentView(mInflater.inflate(layout, null, false));
	}
	
	public View findViewById(int id) {
		// Searches the proxy's content view, which setContentView filled with the plugin layout.
		return mProxyActivity.findViewById(id);
	}

	public Context getContext() {
		return mProxyActivity;
	}

	public TPBaseActivity getHostActivity() {
		return mProxyActivity;
	}

	@Override
	public void onLoadPlugin(TPBaseActivity activity, TPPluginContext pluginContext) {
        mProxyActivity = activity;
		mPluginContext = pluginContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onUnloadPlugin() {
		mProxyActivity = null;
		mPluginContext = null;		
	}

	@Override
	public void onNewIntent(Intent i) {
		
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false lets the proxy pass the event on to its own default handling.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return false;
	}

}
