/*
 * Shows the second onboarding page, which hosts a RecommendStockView of suggested stocks and a
 * start button. Pressing start reports a click event, adds the ticked recommendations to the
 * system group, tells a hosting InformationCollectActivity that collection is finished, and then
 * opens QQStockActivity, in that order. The owner can call refreshRecommendStocks to rebind the
 * suggestions once the view exists.
 */
package com.tencent.portfolio.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;

/**
 * 引导页2感兴趣添加自选股Fragment
 */
public class InformationCollectFragment2 extends Fragment {
    private RecommendStockView recommendStockView;

    public static InformationCollectFragment2 newInstance() {
        InformationCollectFragment2 fragment = new InformationCollectFragment2();
        Bundle args = new Bundle();
        // The arguments Bundle is empty, so no values are passed to the page.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_collect2, container, false);
        recommendStockView = view.findViewById(R.id.recommend_stock_main_view);
        Button beginBtn = view.findViewById(R.id.begin_to_use_app_btn);
        beginBtn.setOnClickListener(this::onBeginClick);

        return view;
    }

    /**
     * 响应点击开启行情App
     */
    private void onBeginClick(View view) {
        // The stocks are added before the activity is notified and the main page opens, so the add
        // always runs before the page is left.
        MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.start_click");
        addRecommendStocksToGroup();
        notifyCollectDone();
        openStockActivity();
    }

    void refreshRecommendStocks() {
        // recommendStockView is only set in onCreateView, so a call made before the view is
        // created does nothing.
        if (recommendStockView != null) {
            recommendStockView.refresh();
        }
    }

    /**
     * 跳转到行情App主页面
     */
    private void openStockActivity() {
        TPActivityHelper.showActivity(getActivity(), QQStockActivity.class, null, 110, 110);
    }

    /**
     * 通知activity采集完成
     */
    private void notifyCollectDone() {
        // A host of any other activity class is skipped without notice.
        if (getActivity() != null && getActivity() instanceof InformationCollectActivity) {
            ((InformationCollectActivity) getActivity()).onCollectFinished();
        }
    }

    /**
     * 把推荐的股票加入自选
     */
    private void addRecommendStocksToGroup() {
        if (recommendStockView != null) {
            recommendStockView.addAllToGroup();
        }
    }
}
