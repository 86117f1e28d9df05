/*
 * Hosts the news page's two child pages in one container, zixun at index 0 and shequ at index 1,
 * and switches between them by showing one and hiding the other. The tab view's listener drives
 * switchTab. currentIndex is the shared state that decides which child receives appear, disappear,
 * visibility and reload calls. Channel calls are routed by kind: setChannel, loadChannel and
 * refreshChannel go to zixun, while the calls carrying extras go to shequ. onCreateView registers
 * the title bar, skin listener and social subject listener that onDestroyView releases again, and
 * the subject listener keeps the shequ tab's red dot in step with SocialDataCacheManager.
 */
package com.tencent.portfolio.news;

import com.tencent.portfolio.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.market.TradeActionBarTabView;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.social.SocialDataCacheManager;

public class NewsCombineNewFragment extends NewsBaseFragment implements ISkinUpdate {
    private TradeActionBarTabView tabView;
    private View contentContainer;
    private NewsZixunFragment zixunFragment;
    private NewsShequFragment shequFragment;
    /**
     * 0 selects zixun and any other value selects shequ, matching getFragmentAt and
     * getFragmentTag. It starts at 0, so zixun is shown first.
     */
    private int currentIndex = 0;

    private final String logTag = "NewsCombineNewFragment";

    private final int zixunIndex = 0;

    private final int shequIndex = 1;

    /**
     * Kept in a field so that the same instance registered in onCreateView can be removed in
     * onDestroyView.
     */
    private SocialDataCacheManager.IUpdateLastedSubjectData subjectUpdateListener;
    private View contentView;
    private NewsTitleBarModule titleBarModule;

    @Override
    public String getNewsTag() {
        return "{news}";
    }

    /**
     * Children are built once here, so the same instances survive view recreation and are reused
     * by initChildFragments.
     */
    public NewsCombineNewFragment() {
        setFragmentName("NewsCombineNewFragment");
        this.zixunFragment = new NewsZixunFragment();
        this.shequFragment = new NewsShequFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de("NewsCombineNewFragment", "newsFragment_onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.de("NewsCombineNewFragment", "newsFragment_onCreateView");
        View rootView = inflater.inflate(R.layout.news_zixun_shequ_fragment, container, false);
        this.contentView = rootView.findViewById(R.id.content);
        this.contentContainer = this.contentView.findViewById(R.id.content_container);
        // Removed in onDestroyView; without that removal, skin updates would reach a destroyed
        // view.
        SkinManager.getInstance().addUpdateListener(this);
        this.titleBarModule = new NewsTitleBarModule((ViewGroup) this.contentView.findViewById(R.id.news_title_bar_header_layout), getActivity());
        this.tabView = (TradeActionBarTabView) this.contentView.findViewById(R.id.tab_multiple_button);
        this.tabView.setOnIndexChangedListener(new TradeActionBarTabView.OnIndexChangedListener() {

            @Override // com.tencent.portfolio.market.TradeActionBarTabView.OnIndexChangedListener
            public void onTabClick(TradeActionBarTabView view, int index) {
                // onTabClick only reports click events; the actual switch happens in onChanged.
                if (index == 0) {
                    CBossReporter.reportEventName("news_click");
                } else if (1 == index) {
                    CBossReporter.reportEventName("explore_click");
                    // The red dot is checked at click time, so a click is reported as a red-dot
                    // click only while the dot is visible.
                    if (NewsCombineNewFragment.this.isShequRedDotShown()) {
                        CHongDianBossReporter.reportClick("xinwen_dingbu_shequ_tab");
                    }
                }
            }

            @Override // com.tencent.portfolio.market.TradeActionBarTabView.OnIndexChangedListener
            public void onChanged(TradeActionBarTabView view, int index) {
                // Selecting the tab that is already current does nothing, so children get no
                // repeated show or appear calls.
                if (NewsCombineNewFragment.this.currentIndex != index) {
                    NewsCombineNewFragment.this.switchTab(index);
                }
            }
        });
        View searchBtn = this.contentView.findViewById(R.id.naviBtn_Search);
        if (searchBtn != null) {
            searchBtn.setVisibility(View.VISIBLE);
            searchBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewsCombineNewFragment.this.jumpToStockSearch();
                }
            });
        }
        initChildFragments();
        registerSubjectListener();
        // Detaches the root if it already has a parent, since a view with a parent cannot be added
        // to another container.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    /**
     * After the fragment manager restores state, the children restored under these tags replace
     * the instances made in the constructor, so a second copy is never added. Each child is added
     * only if it is not yet added, and both share one container. The show/hide pair follows
     * currentIndex.
     */
    private void initChildFragments() {
        Fragment savedShequ = getChildFragmentManager().findFragmentByTag("zixun_shequ_shequ");
        Fragment savedZixun = getChildFragmentManager().findFragmentByTag("zixun_shequ_zixun");
        if (savedShequ instanceof NewsShequFragment) {
            this.shequFragment = (NewsShequFragment) savedShequ;
        }
        if (savedZixun instanceof NewsZixunFragment) {
            this.zixunFragment = (NewsZixunFragment) savedZixun;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (!this.shequFragment.isAdded()) {
            fragmentTransaction.add(R.id.news_shequ_main_container, this.shequFragment, "zixun_shequ_shequ");
        }
        if (!this.zixunFragment.isAdded()) {
            fragmentTransaction.add(R.id.news_shequ_main_container, this.zixunFragment, "zixun_shequ_zixun");
        }
        if (this.currentIndex == 0) {
            fragmentTransaction.show(this.zixunFragment).hide(this.shequFragment);
        } else {
            fragmentTransaction.show(this.shequFragment).hide(this.zixunFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Exposure and disappear events are reported only when the dot changes state (hidden to shown,
     * or shown to hidden), so repeated subject updates do not report again.
     */
    private void refreshRedDot() {
        if (SocialDataCacheManager.getInstance().hasNewerSubject()) {
            if (!isShequRedDotShown()) {
                CHongDianBossReporter.reportExposure("xinwen_dingbu_shequ_tab");
            }
            showShequRedDot();
            return;
        }
        if (isShequRedDotShown()) {
            CHongDianBossReporter.reportDisappear("xinwen_dingbu_shequ_tab");
        }
        hideShequRedDot();
    }

    private void showShequRedDot() {
        this.tabView.showRedPoint(1);
    }

    private void hideShequRedDot() {
        this.tabView.hideRedPoint(1);
    }

    private boolean isShequRedDotShown() {
        // tabView is null before onCreateView, in which case the dot counts as not shown.
        if (this.tabView == null) {
            return false;
        }
        return this.tabView.hasRedPoint(1);
    }

    /**
     * currentIndex is updated before anything else, so getCurrentFragment reflects the new tab
     * even if no fragment is found under the tag. In that case nothing is shown or hidden.
     */
    private void switchTab(int index) {
        this.currentIndex = index;
        String fragmentTag = getFragmentTag(index);
        Fragment targetFragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (targetFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.show(targetFragment);
            // The other child is whichever instance is not the target, compared by reference.
            TPBaseFragment otherFragment = this.shequFragment == targetFragment ? this.zixunFragment : this.shequFragment;
            if (otherFragment != null) {
                fragmentTransaction.hide(otherFragment);
            }
            fragmentTransaction.commit();
            // Appear and disappear are forwarded only while this parent is appearing, so a switch
            // made while the page is off screen does not start a child.
            if (this.mIsAppearing) {
                if (targetFragment instanceof TPBaseFragment) {
                    ((TPBaseFragment) targetFragment).onAppear();
                }
                if (otherFragment != null) {
                    otherFragment.onDisappear();
                }
            }
        }
    }

    /**
     * Passes the first group id and fixed animation and source values in a bundle, opens the stock
     * search scheme through the router, and then reports the click.
     */
    private void jumpToStockSearch() {
        Bundle args = new Bundle();
        String groupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
        if (TextUtils.isEmpty(groupId)) {
            args.putString("intent_select_group", groupId);
        }
        args.putInt("ANIMATTION_ENTER", 111);
        args.putInt("ANIMATTION_EXIT", 111);
        args.putString("intent_select_group", groupId);
        args.putInt("intent_from_path", 102);
        RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://GotoStockSearch", args);
        CBossReporter.reportEventName("news_search_click");
    }

    /**
     * Each call replaces the field with a new listener. The red dot is refreshed on every subject
     * update.
     */
    private void registerSubjectListener() {
        this.subjectUpdateListener = new SocialDataCacheManager.IUpdateLastedSubjectData() {

            @Override // com.tencent.portfolio.social.SocialDataCacheManager.IUpdateLastedSubjectData
            public void onLastedSubjectUpdated() {
                NewsCombineNewFragment.this.refreshRedDot();
            }
        };
        SocialDataCacheManager.getInstance().addLastedSubjectListener(this.subjectUpdateListener);
    }

    /**
     * Removes the listener added by registerSubjectListener.
     */
    private void resetSubjectListener() {
        SocialDataCacheManager.getInstance().removeLastedSubjectListener(this.subjectUpdateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override // com.tencent.foundation.framework.TPBaseFragment
    public void onAppear() {
        super.onAppear();
        QLog.de("NewsCombineNewFragment", "newsFragment_onAppear");
        if (isNewsTabCurrent()) {
            getCurrentFragment().onAppear();
        }
        this.titleBarModule.refreshAll();
        refreshRedDot();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.de("NewsCombineNewFragment", "newsFragment onResume");
        this.titleBarModule.refreshAll();
    }

    @Override
    public void onHiddenChanged(boolean bln) {
        super.onHiddenChanged(bln);
        if (!bln && LaunchTimer.isTimingEnabled()) {
            LaunchTimer.LaunchTimerReportStatus.reportNewsOpen();
        }
    }

    @Override // com.tencent.foundation.framework.TPBaseFragment
    public void onDisappear() {
        QLog.de("NewsCombineNewFragment", "newsFragment_onDisappear");
        TPBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onDisappear();
        }
        super.onDisappear();
    }

    @Override // com.tencent.portfolio.news.NewsBaseFragment
    public void refreshVisibility() {
        this.zixunFragment.reloadHippyFragment(isNewsTabCurrent() && this.currentIndex == 0);
        this.shequFragment.reloadHippy(isNewsTabCurrent() && this.currentIndex == 1);
    }

    @Override
    protected View getPreView() {
        if (this.contentContainer != null) {
            return this.contentContainer;
        }
        return null;
    }

    private boolean isNewsTabCurrent() {
        return AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_NEWS;
    }

    private NewsBaseFragment getCurrentFragment() {
        return getFragmentAt(this.currentIndex);
    }

    /**
     * Any index other than 0 maps to shequ.
     */
    private NewsBaseFragment getFragmentAt(int index) {
        if (index == 0) {
            return this.zixunFragment;
        }
        return this.shequFragment;
    }

    @Override
    public void setChannelWithExtra(String id, String channel) {
        this.shequFragment.setChannelWithExtra(id, channel);
    }

    @Override
    public void setChannel(String channel) {
        this.zixunFragment.setChannel(channel);
    }

    @Override
    public void refreshChannelWithExtra(String id, String channel) {
        this.shequFragment.loadChannel(id);
    }

    @Override
    public void loadChannel(String id) {
        this.zixunFragment.loadChannel(id);
    }

    @Override
    public void refreshChannel(String id) {
        this.zixunFragment.refreshChannel(id);
    }

    @Override
    public void setTabIndex(int index) {
        this.tabView.setIndex(index);
    }

    /**
     * The tags returned here must match those used in initChildFragments, or switchTab will find
     * no fragment. Index 1 gives the shequ tag, and any other index gives the zixun tag.
     */
    public String getFragmentTag(int index) {
        switch (index) {
            case 1:
                return "zixun_shequ_shequ";
            default:
                return "zixun_shequ_zixun";
        }
    }

    @Override
    public void onDestroy() {
        QLog.de("NewsCombineNewFragment", "News2Fragment_onDestroy!");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SkinManager.getInstance().removeUpdateListener(this);
        resetSubjectListener();
        this.titleBarModule.release();
    }

    @Override // com.tencent.portfolio.skin.ISkinUpdate
    public void onThemeUpdate() {
        if (this.tabView != null) {
            this.tabView.reloadResources();
        }
        this.titleBarModule.refreshAll();
    }

    @Override // com.tencent.portfolio.news.NewsBaseFragment
    public boolean isSupportRefresh() {
        return false;
    }

    @Override // com.tencent.portfolio.news.NewsBaseFragment
    public void setPageVisible(boolean visible) {
        getCurrentFragment().setPageVisible(visible);
    }
}
