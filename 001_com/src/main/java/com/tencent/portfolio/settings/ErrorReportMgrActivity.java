/*
 * Settings screen with one switch that shows or hides the ProbeBugWindow floating window. Turning
 * the switch on creates the float view, resets its state and shows it. Turning it off stops log
 * capture and hides the window. A main-looper handler reads ProbeBugWindow.isWindowShown() again
 * once a second, so the switch follows the window when it changes elsewhere; onDestroy stops this
 * polling.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.ProbeBugWindow;
import com.tencent.portfolio.widget.SliderSwitchView;

public class ErrorReportMgrActivity extends TPBaseActivity {
    private SliderSwitchView switcher = null;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_report_mgr_layout);

        switcher = (SliderSwitchView) findViewById(R.id.sniffer_tool_switcher);
        // The switch starts from the window's current state, not from a stored setting.
        switcher.setSwitcherStatus(ProbeBugWindow.isWindowShown());
        switcher.setTag("sniffer_tools");
        switcher.setListener(new SliderSwitchView.SliderSwitcherCallback() {
            @Override
            public void onSliderSwitcherChanged(String tag, boolean isOpened) {
                // The float view is created before it is reset and shown.
                if (isOpened) {
                    ProbeBugWindow.createFloatView();
                    ProbeBugWindow.resetState();
                    ProbeBugWindow.showWindow();
                } else {
                    ProbeBugWindow.stopLogCapture();
                    ProbeBugWindow.hideWindow();
                }
            }
        });

        ImageView closeButton = (ImageView) findViewById(R.id.error_report_close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (handler != null) {
            // The first refresh happens after one second. Each run then posts itself again, so
            // polling continues until onDestroy removes it.
            handler.postDelayed(updateRunnable, 1000);
        }
    }

    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (switcher != null) {
                switcher.setSwitcherStatus(ProbeBugWindow.isWindowShown());
            }

            // handler is checked because onDestroy sets it to null; a run already in progress at
            // that point then skips posting itself again.
            if (handler != null) {
                handler.postDelayed(updateRunnable, 1000);
            }
        }
    };

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Removing the pending callback before clearing the handler ends the once-a-second
            // loop.
            handler.removeCallbacks(updateRunnable);
            handler = null;
        }
    }
}
