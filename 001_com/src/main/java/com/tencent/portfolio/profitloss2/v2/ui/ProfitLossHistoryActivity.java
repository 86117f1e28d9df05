/*
 * Hosts the screen of past holdings' profit/loss. It sets the layout, wires the close button and
 * hands the list root to a ProfitLossHistoryModule. It forwards resume, pause and destroy to that
 * module, so the module's data listener is added and removed along with the screen.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

public class ProfitLossHistoryActivity extends TPBaseActivity {

    private ProfitLossHistoryModule historyModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_loss_statistics_history_activity);
        ImageView imageView = (ImageView) findViewById(R.id.profit_loss_statistics_cancel);
        // The close button may be missing from the layout, so the listener is attached only when
        // the view is found.
        if (imageView != null)
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(ProfitLossHistoryActivity.this);
                }
            });

        historyModule = new ProfitLossHistoryModule(this, findViewById(R.id.profit_loss_statistics_main_id));

        // Reports one usage event each time the screen is created.
        CBossReporter.reportEventName("profit_lscc");
    }

    @Override
    public void onResume() {
        super.onResume();
        historyModule.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        historyModule.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        historyModule.release();
    }

    /**
     * Back goes through the same helper as the close button, so both exits close the screen the
     * same way.
     */
    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }


}
