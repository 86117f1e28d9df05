/*
 * Hosts two list fragments behind a two-tab ToolsBar and a shared refresh button. switchFragment
 * hides the current fragment, then finds or creates the fragment for the chosen tab using its
 * class name as tag. It registers this activity as that fragment's refresh listener, starts a
 * refresh and shows or adds it. currentFragment is the one field the other methods act on.
 * Fragments implementing INewStockInterface drive the button animation back through
 * onRefreshStarted and onRefreshFinished. Both the back arrow and the back key leave through
 * exitPage, so the current fragment's refresh stops before the activity closes.
 */
package com.tencent.portfolio.market.us;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.control.ToolsBar.SelectChangedListener;
import com.tencent.portfolio.common.report.CBossReporter;

public class USNewStockCalendarActivity extends TPBaseFragmentActivity implements ToolsBar.SelectChangedListener, OnUSRefreshListener {
    private Fragment currentFragment;
    private RefreshButton refreshButton;

    public USNewStockCalendarActivity() {
        this.currentFragment = null;
        this.refreshButton = null;
    }

    /**
     * initListeners already selects the new-stock tab, and switchFragment has asked that fragment
     * to refresh once. refreshFragment then acts on that same fragment.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_us_newstock_calendar);
        initViews();
        initListeners();
        refreshFragment();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key exits through exitPage so the fragment's refresh
        // is stopped first.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            exitPage();
            return true;
        }
        // Other keys are not consumed.
        return false;
    }

    /**
     * Index 0 selects the new-stock calendar and 1 the secondary-shares list; only index 1 sends a
     * click report. Any other index changes nothing but still returns true.
     */
    public boolean selectedIndexChanged(View view, int index) {
        switch (index) {
            case 0:
                switchFragment("new_stock");
                break;
            case 1:
                switchFragment("secondary_shares_stock");
                CBossReporter.reportTickInfo("hq.AMStock.us_market_ipo_subnew_click");
                break;
        }
        return true;
    }

    /**
     * Called by the current fragment through the listener set in switchFragment.
     */
    @Override
    public void onRefreshStarted() {
        startRefreshAnimation();
    }

    @Override
    public void onRefreshFinished() {
        stopRefreshAnimation();
    }

    private void initViews() {
    }

    private void initListeners() {
        ((ImageView) findViewById(R.id.normal_return)).setOnClickListener(new USNewStockCalendarActivity$1(this));
        // The button may be absent from the layout, so every later use is null-checked.
        this.refreshButton = (RefreshButton) findViewById(R.id.normal_refresh_button);
        if (this.refreshButton != null) {
            this.refreshButton.setRefreshButtonOnClickListener(new USNewStockCalendarActivity$2(this));
        }
        ((ToolsBar) findViewById(R.id.stockdetail_us_newstock_calendar_toolbar)).setOnSelectedChangedListener(this);
        switchFragment("new_stock");
    }

    final void refreshFragment() {
        // A fragment not implementing INewStockInterface is left alone.
        if (this.currentFragment != null && (this.currentFragment instanceof INewStockInterface)) {
            ((INewStockInterface) this.currentFragment).refresh();
        }
    }

    private void switchFragment(String pageType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden, not removed, so switching back can find it by tag and
        // reuse it with its state.
        if (this.currentFragment != null) {
            transaction.hide(this.currentFragment);
        }
        switch (pageType) {
            case "new_stock":
                // The tag is the fragment's class name, the same tag used when it is added below.
                this.currentFragment = getSupportFragmentManager().findFragmentByTag(UsNewStockCalendarFragment.class.getName());
                if (this.currentFragment == null) {
                    this.currentFragment = new UsNewStockCalendarFragment();
                    break;
                }
                break;
            case "secondary_shares_stock":
                this.currentFragment = getSupportFragmentManager().findFragmentByTag(UsSecondarySharesFragment.class.getName());
                if (this.currentFragment == null) {
                    this.currentFragment = new UsSecondarySharesFragment();
                    break;
                }
                break;
        }
        // The listener is set and a refresh started on every switch, including for a reused
        // fragment, so returning to a tab reloads its data.
        if (this.currentFragment != null && (this.currentFragment instanceof INewStockInterface)) {
            ((INewStockInterface) this.currentFragment).setRefreshListener(this);
            ((INewStockInterface) this.currentFragment).refresh();
        }
        // A fragment already added is only shown; a new one is added to the frame under its
        // class-name tag.
        if (this.currentFragment == null || this.currentFragment.isAdded()) {
            transaction.show(this.currentFragment);
        } else {
            transaction.add(R.id.stockdetail_us_newstock_calendar_fragment_frame, this.currentFragment, this.currentFragment.getClass().getName());
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost that the change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    final void exitPage() {
        // Stops the fragment's refresh before the activity closes.
        if (this.currentFragment != null && (this.currentFragment instanceof INewStockInterface)) {
            ((INewStockInterface) this.currentFragment).stopRefresh();
        }
        TPActivityHelper.closeActivity(this);
    }

    private void startRefreshAnimation() {
        if (this.refreshButton != null) {
            this.refreshButton.startAnimation();
        }
    }

    private void stopRefreshAnimation() {
        if (this.refreshButton != null) {
            this.refreshButton.stopRefreshAnimation();
        }
    }
}
