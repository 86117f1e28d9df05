package com.tencent.portfolio.pf.i;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 插件Activity基类, 生命周期中的处理交由Factory完成.
 */
public class PluginBaseActivity extends Activity {
    @Override
    protected void attachBaseContext(Context base) {
        // 由Factory根据传入的Context创建新的Context对象.
        Context newBase = Factory.createActivityContext(this, base);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the Factory can prepare the activity before framework
        // restoration starts.
        Factory.activityBeforeOnCreate(this, savedInstanceState);

        super.onCreate(savedInstanceState);

        Factory.activityOnCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity is still fully usable.
        Factory.activityOnDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs before super so the Factory sees the bundle before views restore from it.
        Factory.activityRestoreInstanceState(this, savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }
}
