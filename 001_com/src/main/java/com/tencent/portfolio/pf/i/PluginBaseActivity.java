package com.tencent.portfolio.pf.i;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 插件Activity基类, 生命周期中的处理交由ActivityCallback完成.
 */
public class PluginBaseActivity extends Activity {
    @Override
    protected void attachBaseContext(Context base) {
        // 由ActivityCallback根据传入的Context创建新的Context对象.
        Context newBase = ActivityCallback.createActivityContext(this, base);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the ActivityCallback can prepare the activity before framework
        // restoration starts.
        ActivityCallback.activityBeforeOnCreate(this, savedInstanceState);

        super.onCreate(savedInstanceState);

        ActivityCallback.activityOnCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity is still fully usable.
        ActivityCallback.activityOnDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs before super so the ActivityCallback sees the bundle before views restore from it.
        ActivityCallback.activityRestoreInstanceState(this, savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }
}
