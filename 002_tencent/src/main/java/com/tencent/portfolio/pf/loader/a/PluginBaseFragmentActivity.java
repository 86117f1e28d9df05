/*
 * Runs the same lifecycle hooks as the plain Activity base, here on androidx FragmentActivity for
 * screens that host fragments. The context is wrapped at attach time; create is bracketed by
 * beforeCreate and afterCreate; restoreState and onActivityDestroy run before their framework
 * calls. Unlike the Activity base, it does not override finish.
 */
package com.tencent.portfolio.pf.loader.a;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.pf.lifecycle.PluginLifecycleHooks;

/**
 * 插件Activity基类
 */
public class PluginBaseFragmentActivity extends FragmentActivity
{
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(PluginLifecycleHooks.wrapBaseContext(this, newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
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
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        PluginLifecycleHooks.restoreState(this, savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
