/*
 * Full-screen host for the debug panel. It inflates the content layout into its container and
 * hands it to SHYDebugInfor, along with the data source a caller left in the static field. The
 * close button and the back key both close through the same helper, and the static source is
 * cleared on destroy.
 */
package com.example.funcshymodule.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.funcshymodule.R;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * ClassName       SHYDebugInforActivity
 * <br/>PackageName 	com.example.funcshymodule.widget
 * <br/>Description 	显示信息的界面
 *
 */
public class SHYDebugInforActivity extends TPBaseActivity {
    /**
     * Must be assigned before the activity is created. It is read once in onCreate and reset to
     * null in onDestroy, so each opening needs it set again; a null value gives empty lists.
     */
    public static SHYDebugDataSourceInterface shyDebugDataSourceInterface;

    private SHYDebugInfor debugInfor;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shy_debug_infor);

        ViewGroup phoneContainer = (ViewGroup) findViewById(R.id.content_container);
        // Inflated with attachToRoot false and then added by hand, so it gets the container's
        // layout params and is added exactly once.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.shy_debug_content, phoneContainer, false);
        phoneContainer.addView(view);

        debugInfor = new SHYDebugInfor(view, this, shyDebugDataSourceInterface);
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(SHYDebugInforActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        shyDebugDataSourceInterface = null;
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 增加 APP 监控
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 增加 APP 监控
        MethodMonitor.beforeActivityOnNewIntent(this, intent);

        super.onNewIntent(intent);
    }
}
