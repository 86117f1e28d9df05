/*
 * Callbacks a plugin implements so that a host activity can load and unload it, and forward its
 * own lifecycle and key events to it.
 */
package com.tencent.foundation.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.foundation.framework.TPBaseActivity;

public interface IPluginInterface {
    void onLoadPlugin(TPBaseActivity pluginActivity, TPPluginContext pluginContext);
    
    void onUnloadPlugin();

    void onCreate(Bundle savedInstanceState);
    
    void onNewIntent(Intent intent);
    
    void onDestroy();

    void onStop();
    
    void onResume();
    
    void onPause();

    void onStart();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
