/*
 * Developer screen that can show a memory-info overlay and, through two buttons, broadcast memory
 * debug events inside the app. The overlay is added in onCreate and removed in onDestroy, each
 * time only if the stored memory-info flag is on. Both buttons send a bare intent, with no extras,
 * through LocalBroadcastManager, so only receivers registered with it in this process get it.
 */
package com.tencent.portfolio.shdynamic.develop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPMemoryInfo;
import com.tencent.portfolio.R;

public class HybridMemoryDevelopOptionActivity extends TPBaseActivity {

    private ViewGroup rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hybrid_memory_develop_option_activity);

        // Kept in a field because the overlay must be removed from the same container it was added
        // to.
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);

        /* 顶部导航 */
        findViewById(R.id.setting_title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HybridMemoryDevelopOptionActivity.this);
            }
        });


        // The overlay is added only when the flag is on at creation time; onDestroy reads the flag
        // again to decide on removal.
        if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            TPMemoryInfo.shared().showMemory(this, rootLayout);
        }

        findViewById(R.id.preload_dev_memory_extlimit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string is the only data sent; a receiver must register for exactly
                // this action to react.
                Intent intent = new Intent("Notify_Memory_Debug_Limit");
                LocalBroadcastManager.getInstance(HybridMemoryDevelopOptionActivity.this).sendBroadcast(intent);
            }
        });

        findViewById(R.id.preload_dev_memory_system_lowmemory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("Notify_Memory_Debug_LowMem");
                LocalBroadcastManager.getInstance(HybridMemoryDevelopOptionActivity.this).sendBroadcast(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal runs only if the flag is still on at destroy time, so the add here and the
        // removal stay paired only while the flag does not change in between.
        if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            TPMemoryInfo.shared().removeMemoryInfo(this, rootLayout);
        }
    }
}
