/*
 * Shows two switches for automatic news document download, one for Wi-Fi and one for cellular
 * data. Each switch is set from AppRunningStatus before its listener is attached, and each toggle
 * saves the new value back through the matching save method.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.widget.SwitchButton;

public class NewsDocAutoDownloadActivity extends TPBaseActivity {
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.settings_news_doc_autodownload_activity);

        ImageView cancel = (ImageView) findViewById(R.id.setting_title_cancel);
        // The null check lets a layout without this cancel image still open.
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(NewsDocAutoDownloadActivity.this);
                }
            });
        }
        // The saved state is applied before setOnToggleChanged, so this initial sync never reaches
        // the saving listener below.
        if (AppRunningStatus.shared().getNewsAutodownloadWifiStatus()) {
            ((SwitchButton)findViewById(R.id.recommend_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton)findViewById(R.id.recommend_switch_button)).setToggleOff(false);
        }
        ((SwitchButton)findViewById(R.id.recommend_switch_button)).setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppRunningStatus.shared().saveNewsAutodownloadWifiStatus(on,true);
            }
        });
        // Same sequence for the cellular switch: apply the saved state, then attach the saving
        // listener.
        if (AppRunningStatus.shared().getNewsAutodownloadCellStatus()) {
            ((SwitchButton)findViewById(R.id.switch_button2)).setToggleOn(false);
        } else {
            ((SwitchButton)findViewById(R.id.switch_button2)).setToggleOff(false);
        }
        ((SwitchButton)findViewById(R.id.switch_button2)).setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppRunningStatus.shared().saveNewsAutodownloadCellStatus(on,true);
            }
        });
    }
}
