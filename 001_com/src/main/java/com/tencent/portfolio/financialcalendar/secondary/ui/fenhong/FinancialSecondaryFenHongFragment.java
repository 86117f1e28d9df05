/*
 * Shows one market's page, holding two inner list fragments (FinancialSecondaryFenHongYuAnFragment
 * and FinancialSecondaryFenHongShiShiFragment) that a HandicapStatusButton switches between.
 * onCreate reads the date, market and jump flag from the arguments. onActivityCreated reuses or
 * creates both children and shows the first child, or the second if the jump flag is set. The
 * status button is hidden for "us", so that page stays on the child picked at start. The activity
 * drives this page through setRefreshListener, setDate, getCurrentFragment and getCurrentDate.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.fenhong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.secondary.interfaces.OnRefreshListener;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseFragment;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinancialSecondaryFenHongFragment extends TPBaseFragment {

    private List<FinancialSecondaryHorizontalBaseFragment> fragments;
    private FinancialSecondaryHorizontalBaseFragment currentFragment;
    private OnRefreshListener refreshListener;
    /**
     * -1 so that the first showFragment call always runs.
     */
    private int currentIndex = -1;

    private HandicapStatusButton statusButton;

    protected String date;

    /**
     * Defaults that are used when the arguments bundle is null; otherwise onCreate overwrites
     * them.
     */
    protected String market = "hs";
    protected boolean jumpToSecond = false;
    protected int initialIndex = 1;

    private int year = 0;
    private int month = 0;
    private int day = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToday();
        Bundle bundle = getArguments();
        if (bundle != null) {
            date = bundle.getString("date", getTodayDate());
            market = bundle.getString("market", "hs");
            jumpToSecond = bundle.getBoolean("jump_to_second", false);
        }
    }

    private void initToday() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(
                inflater, container,
                R.layout.financial_secondary_v2_fenhong_fragment,
                savedInstanceState);
        statusButton = (HandicapStatusButton) rootView.findViewById(R.id.status_button);
        statusButton.setOnIndexChangedListener(new HandicapStatusButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(HandicapStatusButton button, int newIndex) {
                showFragment(newIndex);
            }
        });
        // The switch is visible for every market except exactly "us", including an empty market.
        if (TextUtils.isEmpty(market) || !market.equals(FinancialSecondaryFenHongActivity.MARKET_TYPE_US)) {
            statusButton.setVisibility(View.VISIBLE);
        } else {
            statusButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragments = new ArrayList<>();
        FinancialSecondaryFenHongYuAnFragment yuanYuAnFragment = (FinancialSecondaryFenHongYuAnFragment)
                getChildFragmentManager().findFragmentByTag(FinancialSecondaryFenHongYuAnFragment.class.getName());
        if (yuanYuAnFragment == null) {
            yuanYuAnFragment = new FinancialSecondaryFenHongYuAnFragment();
        }
        yuanYuAnFragment.setRefreshListener(refreshListener);
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("market", market);
        bundle.putInt("type", 2701);
        if (yuanYuAnFragment.getArguments() == null) {
            yuanYuAnFragment.setArguments(bundle);
        }
        fragments.add(yuanYuAnFragment);

        FinancialSecondaryFenHongShiShiFragment shiShiFragment = (FinancialSecondaryFenHongShiShiFragment)
                getChildFragmentManager().findFragmentByTag(FinancialSecondaryFenHongShiShiFragment.class.getName());
        if (shiShiFragment == null) {
            shiShiFragment = new FinancialSecondaryFenHongShiShiFragment();
        }
        shiShiFragment.setRefreshListener(refreshListener);
        bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("market", market);
        bundle.putInt("type", 2702);
        if (shiShiFragment.getArguments() == null) {
            shiShiFragment.setArguments(bundle);
        }
        fragments.add(shiShiFragment);

        // showFragment runs before setIndex, so if the button calls back for index 1, currentIndex
        // is already 1 and that call does nothing.
        if (jumpToSecond) {
            showFragment(1);
            statusButton.setIndex(1);
        } else {
            showFragment(0);
        }
    }

    /**
     * Null until onActivityCreated has shown a child.
     */
    public FinancialSecondaryBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setDate(String date) {
        // Reloads the visible child with the given date and this page's market; before a child is
        // shown the call does nothing.
        if (currentFragment != null) {
            currentFragment.loadData(date, market);
        }
    }

    private String getTodayDate() {
        return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    /**
     * Same hide/add/show pattern as the activity, but in the child fragment manager. Each child is
     * tagged with its class name, which is how onActivityCreated finds it again after recreation.
     */
    private void showFragment(int index) {
        if (currentIndex != index) {
            currentIndex = index;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            for (FinancialSecondaryHorizontalBaseFragment fragment : fragments) {
                if (fragment != fragments.get(index) && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            currentFragment = fragments.get(index);
            if (currentFragment != null && !currentFragment.isAdded()) {
                transaction.add(R.id.market_secondary_frame_layout_view, currentFragment, currentFragment.getClass().getName());
            } else {
                transaction.show(currentFragment);
            }
            transaction.commit();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        // The activity calls this before the page is attached, when fragments is still null, so
        // the listener is stored and passed to the children in onActivityCreated; later calls
        // update the existing children directly.
        this.refreshListener = refreshListener;
        if (fragments != null) {
            for (FinancialSecondaryHorizontalBaseFragment fragment : fragments) {
                fragment.setRefreshListener(refreshListener);
            }
        }
    }

    public String getCurrentDate() {
        // An empty string makes the activity's refreshData keep its own date, because it needs at
        // least 10 characters.
        if (currentFragment != null) {
            return currentFragment.getDateText();
        }
        return "";
    }
}
