/*
 * Settings screen that turns the gesture password on or off and opens its setup screen.
 * AppRunningStatus stores 0 for on and 1 for off. At start, both the switch and the visibility of
 * the entry row come from that value, and the switch listener keeps them in step afterwards.
 * Tapping the entry row opens GesturePasswordMainActivity.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.gesturepassword.GesturePasswordMainActivity;
import com.tencent.portfolio.widget.SliderSwitchView;

public class GesturePasswordSettingActivity extends TPBaseActivity {

    public static final String GESTURE_PASSWORD_TAG = "setting_gestrue_password_tag";
    private View gesturePasswordEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settings_gesture_password_setting_activity);
        ImageView backButton = (ImageView) this.findViewById(R.id.id_setting_button_return_sub);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(GesturePasswordSettingActivity.this);
            }
        });

        SliderSwitchView switcher = (SliderSwitchView)this.findViewById(R.id.gesturepassword_switch_image);
        // 值为1表示手势密码关闭
        switcher.setSwitcherStatus(AppRunningStatus.shared().getGestureValue() != 1);
        switcher.setTag(GESTURE_PASSWORD_TAG);
        switcher.setListener(new SliderSwitchView.SliderSwitcherCallback() {
            @Override
            public void onSliderSwitcherChanged(String tag, boolean opened) {
                 // Reacts only to the tag set above. An open switch writes 0 and a closed one
                 // writes 1, and the entry row is then shown or hidden to match.
                 if(GESTURE_PASSWORD_TAG.equals(tag)){
                     if(opened){
                         AppRunningStatus.shared().setGesturePasswordValue(0);
                         setEntryVisible(opened);
                     }else{
                         AppRunningStatus.shared().setGesturePasswordValue(1);
                         setEntryVisible(opened);
                     }
                 }
            }
        });

        // setEntryVisible dereferences this field, so it must be assigned before the first
        // visibility update below.
        gesturePasswordEntry = findViewById(R.id.setting_gesturepassword_2);
        setEntryVisible(AppRunningStatus.shared().getGestureValue() != 1);
        gesturePasswordEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the setup screen with TPActivityHelper and passes no extras.
                TPActivityHelper.showActivity(GesturePasswordSettingActivity.this, GesturePasswordMainActivity.class,
                        null, 102, 110);
            }
        });

    }


    /**
     * GONE is used instead of INVISIBLE, so the row takes no space while the password is off.
     */
    private void setEntryVisible(boolean visible){
        if(visible){
            gesturePasswordEntry.setVisibility(View.VISIBLE);
        }
        else{
            gesturePasswordEntry.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }
}
