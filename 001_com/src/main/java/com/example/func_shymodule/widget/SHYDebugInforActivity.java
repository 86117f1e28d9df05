/*
 * Full-screen activity that hosts the debug panel. It inflates the panel content into a container
 * in its own layout, and it wires both the close button and the back key to the same close helper.
 */
package com.example.func_shymodule.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_shymodule.R;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;

public class SHYDebugInforActivity extends TPBaseActivity {

    public static final String K_DEBUG_INFOR = "infor";

    /**
     * Static hand-off for the data source. It must be assigned before the activity starts, because
     * onCreate passes it straight to SHYDebugInfor, which reads it right away.
     */
    public static SHYDebugDataSourceInterface shyDebugDataSourceInterface;

    private SHYDebugInfor debugInfor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shy_debug_infor);
        ViewGroup container = findViewById(R.id.content_container);
        // Inflating with the container as parent but without attaching gives the content layout
        // params from the container. The explicit addView below then attaches it.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.shy_debug_content, container, false);

        container.addView(contentView);

        debugInfor = new SHYDebugInfor(contentView, this, shyDebugDataSourceInterface);

        findViewById(R.id.developers_options__close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPActivityHelper.closeActivity(SHYDebugInforActivity.this);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same close helper as the close button instead of the default back
        // handling.
        TPActivityHelper.closeActivity(this);
    }
}
