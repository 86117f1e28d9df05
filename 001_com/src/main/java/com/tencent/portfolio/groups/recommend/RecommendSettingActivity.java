/*
 * Settings screen that reads three stored preferences, sets each switch and view to match, and
 * then attaches the handlers in RecommendSettingActivity$2, $3 and $4, which write changes back.
 * The back button closes the screen through RecommendSettingActivity$1.
 */
package com.tencent.portfolio.groups.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.SwitchButton;

public class RecommendSettingActivity extends TPBaseActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_zixuan_after_refactor);

        ImageView backImageView = (ImageView) findViewById(R.id.head_back_imgview);
        // The back button is looked up with a null check; the switches below are cast and used
        // without one.
        if (backImageView != null) backImageView.setOnClickListener(
            new RecommendSettingActivity$1(this));

        String keyRecommendPanelClosed = TPPreferenceUtil.getString("recommend_panel_closed", "1");
        // Stored "1" or a missing key turns the switch on; any other value turns it off, matching
        // the "1"/"0" encoding RecommendSettingActivity$2 writes.
        if ("1".equals(keyRecommendPanelClosed)) {
            ((SwitchButton) findViewById(R.id.action_close_recommend_panel)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.action_close_recommend_panel)).setToggleOff(false);
        }
        ((SwitchButton) findViewById(R.id.action_close_recommend_panel)).setOnToggleChanged(
            new RecommendSettingActivity$2(this));

        // A missing key defaults to true, so statistics start shown.
        boolean showProfitLossStatistics = PConfiguration.sSharedPreferences.getBoolean(
                "profit_loss_statistics_switcher", true);
        if (showProfitLossStatistics) {
            ((SwitchButton) findViewById(R.id.action_show_profit_loss_statistics)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.action_show_profit_loss_statistics)).setToggleOff(false);
        }
        ((SwitchButton) findViewById(R.id.action_show_profit_loss_statistics)).setOnToggleChanged(
                new RecommendSettingActivity$3(this));


        // A true "stare_model", which is also the default, means the switch is off and the tip is
        // hidden, the inverse mapping that RecommendSettingActivity$4 writes.
        boolean isKeepareModelClose = TPPreferenceUtil.getBoolean("stare_model", true);
        if (isKeepareModelClose) {
                ((SwitchButton) findViewById(R.id.action_keep_fresh)).setToggleOff(false);
                findViewById(R.id.common_usermodel_tips).setVisibility(View.GONE);
        }else {
                ((SwitchButton) findViewById(R.id.action_keep_fresh)).setToggleOn(false);
                findViewById(R.id.common_usermodel_tips).setVisibility(View.VISIBLE);
        }
        ((SwitchButton) findViewById(R.id.action_keep_fresh)).setOnToggleChanged(
                new RecommendSettingActivity$4(this));
    }
}
