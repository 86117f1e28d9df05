/*
 * Lets the user choose between two quote color modes, 0 and 1. Tapping either option row updates
 * the ticks on screen, stores the mode in BaseUtilsRunningStatus and broadcasts the change. When
 * the screen opens, the ticks are set from the stored mode. The back key and the return image both
 * close the screen through TPActivityHelper.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

public class DisplaySettingsActivity extends TPBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_hangqingcolor_view_controller);
        ((ImageView) findViewById(R.id.id_setting_button_return_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DisplaySettingsActivity.this);
            }
        });
        findViewById(R.id.setting_hangqing_color_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticks are updated first, then the mode is stored, then the change is
                // broadcast, so the broadcast goes out only after the new mode has been set.
                DisplaySettingsActivity.this.updateColorSelection(0);
                BaseUtilsRunningStatus.getInstance().setShowMode(0, true);
                BaseUtilsRunningStatus.getInstance().broadcastShowModeChange();
            }
        });
        findViewById(R.id.setting_hangqing_color_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplaySettingsActivity.this.updateColorSelection(1);
                BaseUtilsRunningStatus.getInstance().setShowMode(1, true);
                BaseUtilsRunningStatus.getInstance().broadcastShowModeChange();
            }
        });
        // The initial ticks reflect the stored mode, so reopening the screen shows the last
        // choice.
        updateColorSelection(BaseUtilsRunningStatus.getInstance().getShowMode());
    }

    /**
     * The argument is the selected mode: 0 ticks the first row, 1 ticks the second, and any other
     * value hides both ticks. A lookup that returns null is skipped, so a layout that lacks either
     * image does not crash here.
     */
    private void updateColorSelection(int startIndex) {
        ImageView mRedImageView = (ImageView) findViewById(R.id.setting_hangqing_color_content_1);
        if (mRedImageView != null) {
            // INVISIBLE keeps the space for the tick, so the rows do not shift
            // when the selection changes.
            mRedImageView.setVisibility(startIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView mGreenImageView = (ImageView) findViewById(R.id.setting_hangqing_color_content_2);
        if (mGreenImageView != null) {
            // The test is written as a negation, but the result is the same: the tick is visible
            // only when the mode is 1.
            mGreenImageView.setVisibility(startIndex != 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }
}
