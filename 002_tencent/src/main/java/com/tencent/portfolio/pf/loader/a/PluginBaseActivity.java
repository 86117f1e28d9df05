/*
 * Android Activity base class that runs PluginLifecycleHooks around its lifecycle. At attach time
 * the base context is replaced by whatever wrapBaseContext returns. Create, restore and destroy
 * each call a hook before the framework method, and create also calls one after it.
 */
package com.tencent.portfolio.pf.loader.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.portfolio.pf.lifecycle.PluginLifecycleHooks;

/**
 * 插件Activity基类
 */
public class PluginBaseActivity extends Activity
{
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(PluginLifecycleHooks.wrapBaseContext(this, newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // beforeCreate sees the activity before Activity.onCreate runs, and afterCreate sees it
        // once that call has returned.
        PluginLifecycleHooks.beforeCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        PluginLifecycleHooks.afterCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        PluginLifecycleHooks.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        // Only delegates to Activity.finish, so no hook runs when the activity finishes.
        super.finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        PluginLifecycleHooks.restoreState(this, savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
