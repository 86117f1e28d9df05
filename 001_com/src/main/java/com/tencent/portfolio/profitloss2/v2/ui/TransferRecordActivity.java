/*
 * Hosts three tabs in a ViewPager: transfer-in at index 0, transfer-out at index 1, and the cash
 * record list at index 2. The first two are TransferInAndOutRecordFragment built with different
 * "is_transfer_in" arguments. The list is built once in onCreate and shared with the pager
 * adapter, and refreshTabFragments depends on that exact order to reload the right pages after a
 * transfer or an amendment result. Selecting a page updates each fragment's appear flag and hides
 * the keyboard and tips view on the records tab.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordActivity extends TPBaseFragmentActivity implements GroupPagerSlidingTabStrip.SlidingTabStripClickListener {

    ViewPager viewPager;
    View tipsView;
    private List<TPBaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer_record);
        initFragments();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, with extra "req_amend_success_result" equal to 1, reloads the
        // records tab (type 2). Any other code or result, or missing extras, changes nothing
        // beyond the super call.
        if (requestCode == 1000) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey("req_amend_success_result")) {
                    int result = data.getExtras().getInt("req_amend_success_result");
                    //请求修改成功
                    if (1 == result) {
                        refreshTabFragments(2);
                    }
                }
            }
        }
    }
    /**
     * Only sends a report event for tab indices 0, 1 and 2; other values are ignored. Paging
     * itself is left to the tab strip and pager.
     */
    @Override
    public void onTargetTabClick(int pageType) {
        switch (pageType) {
            case 0:
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_transferintab.click");
                break;
            case 1:
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_transferouttab.click");
                break;
            case 2:
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_recordtab.click");
                break;
            default:
                break;
        }
    }

    /**
     * Returns unless there are exactly three fragments, because it casts by index. Type 0, sent
     * after a transfer in, reloads the transfer-out tab's balance and the records. Types 1 and 2
     * reload only the records. Any other type does nothing.
     */
    void refreshTabFragments(int type) {
        if (fragments == null || fragments.size() != 3) {
            return;
        }

        if (type == 0) {
            //入金
            ((TransferInAndOutRecordFragment) fragments.get(1)).loadRecordDetails();
            ((TransferRecordDetailsFragment) fragments.get(2)).loadRecordDetails();
        } else if (type == 1) {
            //出金
            ((TransferRecordDetailsFragment) fragments.get(2)).loadRecordDetails();
        } else if (type == 2) {
            //现金记录
            ((TransferRecordDetailsFragment) fragments.get(2)).loadRecordDetails();
        }
    }

    /**
     * Hides the soft keyboard for the view that has focus, using HIDE_NOT_ALWAYS; nothing happens
     * when no view has focus.
     */
    void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The order built here is the index contract used by refreshTabFragments and getPageTitle.
     * Only the transfer-in fragment starts with its appear flag set, since the pager opens on the
     * first page.
     */
    private void initFragments() {
        // 默认显示转入
        fragments = new ArrayList<>();

        TransferInAndOutRecordFragment inRecordFragment = new TransferInAndOutRecordFragment();
        Bundle bundleIn = new Bundle();
        bundleIn.putBoolean("is_transfer_in", true);
        inRecordFragment.setArguments(bundleIn);
        inRecordFragment.setAppearFlag(true);
        fragments.add(inRecordFragment);

        TransferInAndOutRecordFragment transferOutFragment = new TransferInAndOutRecordFragment();
        Bundle bundleOut = new Bundle();
        bundleOut.putBoolean("is_transfer_in", false);
        transferOutFragment.setArguments(bundleOut);
        transferOutFragment.setAppearFlag(false);
        fragments.add(transferOutFragment);

        TransferRecordDetailsFragment recordDetailsFragment = new TransferRecordDetailsFragment();
        recordDetailsFragment.setAppearFlag(false);
        fragments.add(recordDetailsFragment);
    }

    private void initViews() {
        View backBtn = findViewById(R.id.transfer_record_back_btn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TransferRecordActivity.this);
                }
            });
        }

        viewPager = (ViewPager) findViewById(R.id.transfer_record_view_pager);
        // With three pages, a limit of 3 keeps every page created, so the fragments that
        // refreshTabFragments calls into keep their views.
        viewPager.setOffscreenPageLimit(3);
        TransferRecordPagerAdapter adapter = new TransferRecordPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        GroupPagerSlidingTabStrip tabStrip = (GroupPagerSlidingTabStrip) findViewById(R.id.transfer_record_tab_indicator);
        tabStrip.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
        tabStrip.setLeftPadding(JarEnv.dip2pix(6));
        tabStrip.setSlidingTabStripClickListener(this);
        tabStrip.setViewPager(viewPager);
        // For the selected page it sets that fragment's appear flag and clears the flag on every
        // other fragment. It hides the keyboard and the tips view on the records tab and shows the
        // tips view on the other two.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //不用管
            }

            @Override
            public void onPageSelected(int pos) {
                //选中的页标记为可见
                fragments.get(pos).setAppearFlag(true);
                //其他页标记为不可见
                for (int i = 0; i < fragments.size(); ++i) {
                    if (i != pos) {
                        fragments.get(i).setAppearFlag(false);
                    }
                }

                if (pos == 2) {
                    //隐藏键盘
                    hideKeyboard();
                    tipsView.setVisibility(View.GONE);
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //不用管
            }
        });

        // Looked up after the listener is registered; the listener reads it only when a page is
        // selected.
        tipsView = findViewById(R.id.transfer_record_tips);
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    /**
     * Serves pages from the activity's own list reference, so getCount and getItem follow that
     * list. Titles are fixed by index.
     */
    private static class TransferRecordPagerAdapter extends FragmentStatePagerAdapter {
        private final List<TPBaseFragment> fragments;

        TransferRecordPagerAdapter(FragmentManager fm, List<TPBaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "转入";
                case 1:
                    return "转出";
                case 2:
                    return "现金记录";
                default:
                    break;
            }
            return super.getPageTitle(position);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged is
         * called, so all pages are rebuilt then.
         */
        @Override
        public int getItemPosition(Object object) {
            //不缓存返回的页
            return POSITION_NONE;
        }
    }
}
