/*
 * Handles page selection in the header pager. It maps the position to a module index with
 * pageCount, stops every module through releaseModules, then starts only the module now shown and
 * reports analytics events. Index 2 depends on the profit/loss setting: when on, it shows the
 * profit/loss view and may show an upgrade popup once per logged-in user; when off, it starts the
 * guest analysis view. The module field must be set before the pager delivers events.
 */
package com.tencent.portfolio.groups.stare;

import android.app.Activity;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.ui.widget.UserUpgradePopupWindow;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.TPPreferenceUtil;

class StareIndexPageChangeListener implements ViewPager.OnPageChangeListener {

    StareIndexManagerModule module;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions wrap by page count. With 4 pages, position 5 selects index 1. The final else
        // branch is reached only with 4 pages, because with 3 the index stays within 0 to 2.
        int index = position % module.pageCount();
        // Stopping everything first means only the module started below stays active.
        module.releaseModules();
        if (index == 0) {
            if (module.analysisModuleView != null) {
                module.analysisModuleView.onHostStart();
            }
            CBossReporter.reportEventName("hangqing.zixuantab.dingbuhuadongchakanzixuanfenxi");
        } else if (index == 1) {
            if (module.indexModuleView != null) {
                module.indexModuleView.onHostStart();
            }
        } else if (index == 2) {
            // With the setting on there are 3 pages and index 2 is the last one. With it off,
            // index 2 is the guest analysis page and index 3 goes to the extra module.
            if (module.isProfitLossV2Enabled()) {
                if (module.profitLossModuleView != null) {
                    module.profitLossModuleView.onShow();
                }
                CBossReporter.reportEventName("mystock_profit_slip");
                PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (loginModel != null && loginModel.isLoggedIn()) {
                    // The key includes the user's UIN, so the check runs once per account in these
                    // preferences.
                    String key = "user_upgrade_profitloss_v2" + loginModel.getUserUIN();
                    boolean finished = TPPreferenceUtil.getBoolean(key, false);
                    if (!finished) {
                        // The flag is stored before the group check, so a user with no matching
                        // group at this moment is not checked again later.
                        TPPreferenceUtil.commitBoolean(key, Boolean.valueOf(true));
                        boolean hasYingKuiGroup = module.hasYingkuiGroup();
                        if (hasYingKuiGroup) {
                            // Posting to anchorView puts the popup in the view's message queue
                            // instead of opening it in the middle of the page-selection callback.
                            // The cast below requires the module's context to be an Activity.
                            module.anchorView.post(new Runnable() {
                                @Override
                                public void run() {
                                    UserUpgradePopupWindow window = new UserUpgradePopupWindow((Activity) module.context);
                                    window.showPopup(module.headerContainer
                                            .findViewById(R.id.my_groups_new_title_app_bar), true);
                                }
                            });
                        }
                    }
                }
            } else {
                // With the setting off, index 2 is the guest analysis page.
                if (module.guestAnalysisModuleView != null) {
                    module.guestAnalysisModuleView.onHostStart();
                }
            }
        } else {
            if (module.extraModuleView != null) {
                module.extraModuleView.onHostStart();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
