/*
 * Runs the plugin service's queued work on its background looper: message 0 loads the plugin
 * config, and message 1 starts an activity intent only after the jar it names is checked.
 */
package com.tencent.foundation.plugin.manager;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.foundation.plugin.utils.TPPluginConstants;

import java.io.File;
import java.io.IOException;

class PluginHandler extends Handler{
	final TPPluginManagerService service;

	public PluginHandler(TPPluginManagerService service , Looper looper){
		super(looper);
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The service reads this flag so it does not queue a second init while this one runs.
			service.isIniting = true;
			TPPluginManager.getInstance(service).initPluginInfo();
			service.isIniting = false;
			break;
		case 1:
			if(msg.obj == null || !(msg.obj instanceof Intent)){
				break;
			}
			Intent intent = (Intent)msg.obj;
			ComponentName component = intent.getComponent();
			if(component == null || !service.getPackageName().equals(component.getPackageName())){
				break;
			}
			// Needed because the activity is started from a Service context rather than from an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			String pkgPath = intent.getStringExtra("extra_dexpath");
			if(TextUtils.isEmpty(pkgPath)){
				break;
			}
			
			File plugin = new File(pkgPath);
			
			// A missing, misplaced or unverified jar gets the toast; an intent that failed the
			// earlier checks is dropped silently.
			if(isInPluginFolder(plugin) && TPPluginManager.getInstance(service).checkPluginJar(plugin.getName())){
				service.startActivity(intent);
			}else{
				Toast.makeText(service, "该插件不存在 ！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	 }

	/**
	 * Compares canonical paths, so "<plugin folder>/sub/../x.jar" still matches, while a file of
	 * the same name outside the folder does not; a resolution error counts as outside.
	 */
	private boolean isInPluginFolder(File plugin) {
		File expected = new File(TPPluginConstants.getPluginPath(service) + plugin.getName());
		try {
			return expected.getCanonicalPath().equals(plugin.getCanonicalPath());
		} catch (IOException e) {
			return false;
		}
	}
}
