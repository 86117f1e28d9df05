/*
 * Lets the user pick one of two quote auto-refresh intervals, 5 or 365*24*60*60, stores it in the
 * shared AppRunningStatus and broadcasts the change. Selection numbers 0 and 4 stand for the check
 * marks beside the two rows. onCreate marks the row that matches the stored interval, and any
 * other stored value leaves the marks as the layout set them.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;

public class RefreshRateActivity extends TPBaseActivity {

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_refresh_view_controller);

        ((ImageView)findViewById(R.id.id_setting_button_return_sub)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                TPActivityHelper.closeActivity(RefreshRateActivity.this);
            }
        });


        findViewById(R.id.setting_hangqing_refresh_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setRefreshSelection(0);

                // 365*24*60*60 evaluates to 31,536,000, the number of seconds in a 365-day year;
                // it is passed with the same true flag as the 5 option.
                AppRunningStatus.shared().setAutoRefreshInterval(365*24*60*60,true);
                AppRunningStatus.shared().sendAutoRefreshBroadCast();
            }
        });
        findViewById(R.id.setting_hangqing_refresh_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setRefreshSelection(4);

                AppRunningStatus.shared().setAutoRefreshInterval(5, true);
                AppRunningStatus.shared().sendAutoRefreshBroadCast();
            }
        });
        // Only the two values the click handlers write are matched here.
        switch (AppRunningStatus.shared().autoRefreshInterval()) {
            case 5:setRefreshSelection(4);break;
            case 365*24*60*60:setRefreshSelection(0);break;
            default:
                break;
        }
    }

    /**
     * Shows the mark for 0 or 4 and hides the other with INVISIBLE, which keeps its space in the
     * layout; any other number hides both marks. The null checks let a layout lack either mark.
     */
    private void setRefreshSelection(int selection_no) {
        ImageView content1 = (ImageView)findViewById(R.id.setting_hangqing_refresh_content_1);
        if (null != content1) {
            content1.setVisibility((0 == selection_no)?View.VISIBLE:View.INVISIBLE);
        }
        ImageView content5 = (ImageView)findViewById(R.id.setting_hangqing_refresh_content_5);
        if (null != content5) {
            content5.setVisibility((4 == selection_no)?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed()
    {
        TPActivityHelper.closeActivity(this);
    }
}
