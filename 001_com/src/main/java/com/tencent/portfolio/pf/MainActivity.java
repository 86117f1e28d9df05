/*
 * Host activity whose layout holds two clickable views. Each click asks TPPlugin to open an
 * activity by class name inside a named plugin, "plugin1" or "plugin2", passing a fresh empty
 * Intent and a timeout argument of -1. The boolean result is ignored, and any exception is logged
 * so a failed launch does not crash the host.
 */
package com.tencent.portfolio.pf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.portfolio.pf.i.TPPlugin;

public class MainActivity extends Activity {
    /**
     * Log tag taken from the class's simple name, so it follows a rename of the class.
     */
    static final String TAG = MainActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        findViewById(R.id.b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    TPPlugin.startActivity(MainActivity.this, intent, "plugin1",
                            "com.tencent.portfolio.plugindemo.PluginActivity", -1);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
        findViewById(R.id.a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    TPPlugin.startActivity(MainActivity.this, intent, "plugin2",
                            "com.tencent.portfolio.plugindemo2.MainActivity", -1);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
}
