/*
 * Full-screen screen that hosts a NewUserRecommendStockView, built with a
 * GroupEmptyRecommendManager and the string "ALL". onCreate puts that view's content into the main
 * frame, wires a button that closes the activity and reports a show event. onResume calls refresh
 * on the view and onDestroy calls cancelRequest, so the view follows the activity's lifecycle.
 */
package com.tencent.portfolio.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.recommend.GroupEmptyRecommendManager;
import com.tencent.portfolio.splash.recommend.NewUserRecommendStockView;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * 新用户推荐股票页面
 */
public class NewUserRecommendStocksActivity extends TPBaseActivity {
    NewUserRecommendStockView recommendView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_recommend_stocks);
        StatusBarCompat.fullScreenMode(this);

        FrameLayout mainView = findViewById(R.id.recommend_stock_main_view);
        // Created in onCreate, before the first onResume, so the refresh in onResume already has a
        // view to work on.
        recommendView = new NewUserRecommendStockView(new GroupEmptyRecommendManager(),"ALL",LayoutInflater.from(this));
        // The recommendation view fills the whole frame in both directions.
        mainView.addView(recommendView.getView(),new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


        findViewById(R.id.information_collect_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through TPActivityHelper instead of a direct finish call.
                TPActivityHelper.closeActivity(NewUserRecommendStocksActivity.this);
            }
        });
        // Reported once for each onCreate, so a recreated activity reports it again.
        MDMG.getBossReportComponent().reportEvent("act.redPocket.stock_recommend_show");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers onResume or onDestroy running without a completed onCreate.
        if (recommendView!=null){
            recommendView.refresh();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (recommendView!=null){
            recommendView.cancelRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In both overrides the MethodMonitor hook runs before the superclass call.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

}
