/*
 * Shows the stock-management screen's groups as swipeable pages, one MyStockEditFragment per
 * group, under a tab strip of group names. Group lists come from the MyGroupsLogic singleton
 * through refreshGroups, which runs on resume, when the fragment is unhidden, and when a local
 * group-changed broadcast arrives. setGroupsData compares the new list with groupsData and then
 * does nothing, rebuilds the pager adapter, or only refreshes the pages. Page fragments are cached
 * in fragmentsByGroupId by group ID, and the adapter reads groupsData directly, so both are
 * updated before the adapter is notified. The selected page is written back to MyGroupsLogic, and
 * later view setups and refreshes start from it.
 */
package com.tencent.portfolio.groups.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.edit.MyStockEditFragment;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 股票管理页的分组信息部分
 */
public class StockEditGroupsFragment extends TPBaseFragment  implements PortfolioLoginStateListener, ISkinUpdate {
    private View rootView;
    private GestureViewPager viewPager = null;
    private GroupsViewPagerAdapter pagerAdapter = null;
    // 分组Fragment数组
    private HashMap<String, MyStockEditFragment> fragmentsByGroupId = new HashMap<>();
    // 当前显示分组的索引值
    private int currentIndex = 0;

    /**
     * Set in onAttach and cleared in onDetach; null means detached, which stops setGroupsData and
     * makes the receiver skip registering and unregistering.
     */
    private Activity activity;

    // 标题头
    private GroupPagerSlidingTabStrip tabStrip;
    // 分组数据
    private ArrayList<PortfolioGroupData> groupsData = new ArrayList<>();

    /**
     * False while the fragment is hidden; resume and broadcast refreshes run only when it is true.
     */
    private boolean visible = true;

    /**
     * Created with the fragment but registered once per created view, in onCreateView, and
     * unregistered in onDestroyView.
     */
    private GroupCreateBroadcastReceiver groupCreateReceiver = new GroupCreateBroadcastReceiver();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mygroups_portfolio_edit_group_view,
                container, false);
        // setupViewPager must run first because setupTabStrip binds the strip to viewPager.
        setupViewPager();
        setupTabStrip();
        // Posted so it runs after the pager has laid out and built its pages; it finds the cached
        // fragment for currentIndex and scrolls it to the "selectedCode" argument, if the page and
        // fragment exist.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (currentIndex < groupsData.size()) {
                    // 刷新第一屏的数据
                    MyStockEditFragment fragment = fragmentsByGroupId.get(groupsData.get(currentIndex).mGroupID);
                    if (fragment != null) {
                        Bundle bundle = getArguments();
                        String code = (bundle != null) ? bundle.getString("selectedCode") : "";
                        fragment.scrollToStock(code);
                    }
                }

            }
        });
        // Uses the activity stored in onAttach, so it must come after attach; onDestroyView undoes
        // it.
        groupCreateReceiver.register();


        return rootView;
    }

    private void setupTabStrip() {

        tabStrip = (GroupPagerSlidingTabStrip) rootView
                .findViewById(R.id.my_groups_new_title_groups_setting_indicator);
        tabStrip.setTextColor(SkinResourcesUtils
                .getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(
                TPColor.Blue));
        tabStrip.setViewPager(viewPager);
    }

    private void setupViewPager() {
        // The saved selection index from MyGroupsLogic decides which page opens first.
        int index = MyGroupsLogic.INSTANCE.getSelectGroupIndex();
        pagerAdapter = new GroupsViewPagerAdapter(getChildFragmentManager());
        viewPager = (GestureViewPager) rootView.findViewById(R.id.my_groups_new_main_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem so the jump to the saved index can be
        // reported through onPageSelected.
        viewPager.addOnPageChangeListener(new GroupPageChangeListener());
        viewPager.setCurrentItem(index);
    }

    /**
     * Forwards each event to whatever pagerAdapter currently holds, so when setGroupsData swaps in
     * a new adapter, events reach it without registering the listener again.
     */
    private class GroupPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (pagerAdapter != null) {
                pagerAdapter.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pagerAdapter != null) {
                pagerAdapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pagerAdapter != null) {
                pagerAdapter.onPageScrollStateChanged(state);
            }
        }

    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Page-view begin and end are paired through onAppear and onDisappear under the same
        // getPageId value.
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Records visibility for later resume and broadcast checks; a refresh runs here only when
        // the fragment is already resumed and becoming visible.
        visible = !hidden;
        if (isResumed() && !hidden) {
            refreshGroups();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; onHiddenChanged performs the refresh once the fragment is shown
        // again.
        if (visible) {
            refreshGroups();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        groupCreateReceiver.unregister();
    }

    @Override
    public void onPortfolioLoginStateChanged(int stat) {

    }

    @Override
    public void onThemeUpdate() {
        // Expects onCreateView to have run, since tabStrip and pagerAdapter are dereferenced
        // without checks.
        tabStrip.setTextColor(SkinResourcesUtils
                .getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(
                TPColor.Blue));
        pagerAdapter.refreshFragments();
    }


    /**
     * 给Fragment设置显示数据
     *
     */
    void setGroupsData(ArrayList<PortfolioGroupData> groups, boolean needForceRefresh, int selectGroupIndex) {
        // 生命周期处理防护
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, hence the version check and the
        // NoSuchMethodError catch; either failure abandons the update.
        if (JarEnv.sOsVersionInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
            } catch (NoSuchMethodError e) {
                return;
            }
        }

        //1 判断当前数据结构和新的数据结构是否相同
        if (!needForceRefresh && isSameGroupList(groups)) {
            // Reached only when not forced and the lists match in group IDs, names and stock
            // order.
            QLog.de("StockEditGroupsFragment", "setGroupsData: \u5206\u7ec4\u4fe1\u606f\u6570\u636e\u7ed3\u6784\u6ca1\u6709\u53d1\u751f\u53d8\u5316");
            return;
        }
        QLog.de("StockEditGroupsFragment", "setGroupsData: \u5206\u7ec4\u4fe1\u606f\u6570\u636e\u7ed3\u6784\u6709\u66f4\u65b0");

        // Must be computed before groupsData is overwritten. Example: old [g1 "A", g2 "B"], new
        // [g1 "A", g2 "C"] gives true, so the adapter is rebuilt; if only the stock order inside
        // g2 changes, isSameGroupList is false but this is false, so only notifyDataSetChanged
        // runs.
        boolean needResetAdapter = hasGroupListChanged(groups);
        if (groupsData == null) {
            groupsData = new ArrayList<>();
        }
        groupsData.clear();
        groupsData.addAll(groups);

        if (needResetAdapter) {
            // Drops every cached fragment whose group no longer exists; the loop walks a copy of
            // the key set so removing from the HashMap is safe.
            removeStaleFragment();
            // A fresh adapter drops every page the old one held; currentIndex is assigned directly
            // as well, so it matches selectGroupIndex even when setCurrentItem fires no selection
            // event.
            pagerAdapter = new GroupsViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(selectGroupIndex);
            this.currentIndex = selectGroupIndex;
            if (tabStrip != null) {
                // Lets the strip rebuild its tabs from the new page titles.
                tabStrip.notifyDataSetChanged();
            }
        }

        // Because getItemPosition returns POSITION_NONE, this makes the pager discard and rebuild
        // every page through getItem.
        pagerAdapter.notifyDataSetChanged();
        // Pushes the latest group data into the cached fragment for the current page without
        // replacing it in the map.
        if (currentIndex < groupsData.size()) {
            // The stored entry is resolved through MyGroupsLogic before its ID is used; a null
            // result skips the push.
            PortfolioGroupData current = MyGroupsLogic.INSTANCE.getPortfolioGroupData(groupsData.get(currentIndex));
            if (current != null) {
                MyStockEditFragment fragment = fragmentsByGroupId.get(current.mGroupID);
                if (fragment != null) {
                    fragment.setGroupData(current);
                }
            }
        }
    }

    /**
     * Returns true on a size difference or on an ID or name mismatch at the same index; stock
     * contents are ignored. A null list returns false, and a null entry ends the scan with only
     * earlier entries deciding the result.
     */
    private boolean hasGroupListChanged(ArrayList<PortfolioGroupData> groups) {
        if (groups == null) {
            return false;
        }

        // 1 判断分组的数量
        if (groups.size() != groupsData.size()) {
            return true;
        }

        int size = groups.size();
        for (int i = 0; i < size; i++) {
            PortfolioGroupData originData = groupsData.get(i);
            PortfolioGroupData newData = groups.get(i);

            if (originData == null || newData == null) {
                break;
            }

            // 2 判断分组的ID或者名字改变
            if (!originData.mGroupID.equals(newData.mGroupID)) return true;
            if (!originData.mGroupName.equals(newData.mGroupName)) return true;
        }

        return false;
    }

    /**
     * 判断是否是同一个列表
     */
    private boolean isSameGroupList(ArrayList<PortfolioGroupData> groups) {
        if (groups == null) {
            return false;
        }

        // 1 判断分组的数量
        if (groups.size() != groupsData.size()) {
            return false;
        }

        int size = groups.size();
        for (int i = 0; i < size; i++) {
            PortfolioGroupData originData = groupsData.get(i);
            PortfolioGroupData newData = groups.get(i);

            if (originData == null || newData == null) {
                return false;
            }

            // 2 判断分组的ID或者名字改变
            if (!originData.mGroupID.equals(newData.mGroupID)) return false;
            if (!originData.mGroupName.equals(newData.mGroupName)) return false;
            // 3 判断股票的数量
            int stockSize = originData.mGroupItems.size();

            if (stockSize != newData.mGroupItems.size()) return false;

            // 4 判断顺序
            for (int j = 0; j < stockSize; j++) {
                PortfolioGroupItem oldItem = originData.mGroupItems.get(j);
                PortfolioGroupItem newItem = newData.mGroupItems.get(j);
                if (!oldItem.mStock.mStockCode.equals(newItem.mStock.mStockCode)) return false;
            }
        }

        return true;
    }

    private void refreshGroups() {
        // Always a non-forced update, so an unchanged list is ignored.
        ArrayList<PortfolioGroupData> groups = MyGroupsLogic.INSTANCE.getOwnShowGroupsListInfo();
        String selectGroupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
        int selectedGroupIndex = findGroupIndex(selectGroupId, groups);
        setGroupsData(groups, false, selectedGroupIndex);
    }

    /**
     * Returns the position of the first group whose ID equals groupId, or 0 when the list is null
     * or nothing matches. Example: IDs [g1, g2, g3] with "g2" gives 1; "g9" gives 0.
     */
    private int findGroupIndex(String groupId, ArrayList<PortfolioGroupData> groups) {
        int selectedGroupIndex = 0;
        // 0 不用重置
        if (groups == null) {
            return selectedGroupIndex;
        }

        // 0 数组遍历比较
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            PortfolioGroupData data = groups.get(i);
            if (data.mGroupID.equals(groupId)) {
                return i;
            }
        }

        return selectedGroupIndex;
    }

    private void removeStaleFragment() {
        // Compares against groupsData, so it must run after groupsData holds the new list, as in
        // setGroupsData.
        for (String groupId : new ArrayList<>(fragmentsByGroupId.keySet())) {
            boolean stillExists = false;
            for (PortfolioGroupData data : groupsData) {
                if (data != null && groupId != null && groupId.equals(data.mGroupID)) {
                    stillExists = true;
                    break;
                }
            }
            if (!stillExists) {
                fragmentsByGroupId.remove(groupId);
            }
        }
    }

    /**
     * 分组viewpager的数据适配
     */
    private class GroupsViewPagerAdapter extends
            FragmentStatePagerAdapter implements
            ViewPager.OnPageChangeListener {
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        public GroupsViewPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        /**
         * Titles come straight from groupsData; positions outside the list get null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            CharSequence string = null;
            if (groupsData != null && position >= 0 && position < groupsData.size()) {
                string = groupsData.get(position).mGroupName;
            }
            return string;
        }

        @Override
        public void onPageSelected(int position) {
            QLog.de("StockEditGroupsFragment", "GroupsViewPagerAdapter onPageSelected: " + position);
            // The click event is reported only when the page actually changes, not when the
            // current page is selected again.
            if (position != currentIndex) {
                CBossReporter.reportEventName("stock_manage_portfolio_click");
            }
            currentIndex = position;
            saveSelectedGroup();
        }

        @Override
        public void onPageScrolled(
                int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (scrollState != state) {
                scrollState = state;
            }
        }

        @Override
        public int getCount() {
            // Reads the shared groupsData, so any change to that list must be followed by
            // notifyDataSetChanged.
            return groupsData != null ? groupsData.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            // Only the page at currentIndex is marked menu-visible and user-visible when it is
            // instantiated.
            if (position == currentIndex && object instanceof Fragment) {
                ((Fragment) object).setMenuVisibility(true);
                ((Fragment) object).setUserVisibleHint(true);
            }
            return object;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the cached fragment only when it is not currently added; otherwise a new one
            // replaces the cache entry for that group ID. Fresh group data is pushed in either
            // case, and a blank fragment is returned when the position or its data is missing, so
            // the pager always gets a Fragment.
            QLog.de("StockEditGroupsFragment", "MyGroupsViewPagerAdapter getItem: " + position);
            MyStockEditFragment fragment = null;
            if (groupsData != null && position < groupsData.size()) {
                PortfolioGroupData data = groupsData.get(position);
                PortfolioGroupData portfolioGroupData = MyGroupsLogic.INSTANCE.getPortfolioGroupData(data);
                if (portfolioGroupData != null) {
                    fragment = fragmentsByGroupId.get(portfolioGroupData.mGroupID);
                    if (fragment == null || fragment.isAdded()) {
                        fragment = new MyStockEditFragment();
                        fragmentsByGroupId.put(portfolioGroupData.mGroupID, fragment);
                    }
                    if (fragment.isAdded()) {
                        QLog.de("StockEditGroupsFragment", "MyGroupsViewPagerAdapter getItem:fragment added ");
                    }
                    fragment.setGroupData(portfolioGroupData);
                }
            }
            if (fragment == null) {
                fragment = new MyStockEditFragment();
            }

            return fragment;
        }

        /**
         * Returning POSITION_NONE for every object makes each notifyDataSetChanged rebuild all
         * pages instead of keeping existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Stores the current page's group ID and name in MyGroupsLogic; refreshGroups later reads
         * the ID back through getSelectGroupId to reselect it.
         */
        private void saveSelectedGroup() {
            PortfolioGroupData data = null;
            if (groupsData != null && currentIndex < groupsData.size()) {
                data = groupsData.get(currentIndex);
            }
            if (data != null) {
                MyGroupsLogic.INSTANCE.setSelectGroupId(data.mGroupID);
                MyGroupsLogic.INSTANCE.setSelectGroupName(data.mGroupName);
            }
        }

        /**
         * Reaches only fragments still in the cache; pages removed by removeStaleFragment are not
         * refreshed.
         */
        void refreshFragments() {
            for (Map.Entry<String, MyStockEditFragment> entry : fragmentsByGroupId.entrySet()) {
                entry.getValue().refreshAdapter();
            }
        }
    }

    /**
     * Triggers a non-forced refresh when the group-changed action arrives, but only while the
     * fragment is visible.
     */
    public class GroupCreateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (visible) {
                refreshGroups();
            }
        }

        private void register() {
            // Registered through LocalBroadcastManager, so only broadcasts sent locally within the
            // app reach it.
            IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.BROADCAST_GROUP_CHANGED");
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).registerReceiver(this, intentFilter);
            }
        }

        private void unregister() {
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
            }
        }
    }


    @Override
    public String getPageId() {
        // A fixed page identifier shared by the page-view begin and end reports.
        return "CSelfStocksStockManagerController";
    }
}
