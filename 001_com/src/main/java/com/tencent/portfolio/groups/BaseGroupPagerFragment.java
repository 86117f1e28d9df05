/*
 * Base for group pager fragments, holding the views, activity, open-account view and presenter
 * that subclasses share. getCurrentGroup asks the presenter, so the presenter must be set before
 * either getCurrentGroup or showOpenAccountIfNeeded runs.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.groups.util.MyGroupsViewUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.operation.openaccount.GroupOpenAccount;
import com.tencent.portfolio.operation.openaccount.OpenAccountResourceManager;
import com.tencent.portfolio.operation.openaccount.OpenAccountUtils;

class BaseGroupPagerFragment extends TPBaseFragment {
    protected ViewGroup container;
    protected ViewGroup parentContainer;
    protected RelativeLayout pagerLayout;

    /**
     * Activity 上下文
     */
    protected Activity activity;

    /**
     * 分组开户 UI
     */
    protected GroupOpenAccount groupOpenAccount;

    /**
     * Fragment 对应的 Presenter
     */
    protected IGroupPagerPresenter presenter;

    /**
     * Returns the cached activity when the fragment is detached, which is null if no activity was
     * ever seen.
     */
    public Activity resolveActivity() {
        if (this.getActivity() != null) {
            activity = this.getActivity();
        }
        return activity;
    }

    /**
     * 分组开户模块显示
     */
    public void showOpenAccountIfNeeded() {
        // The null check makes creation happen at most once; if no open-account bean is loaded
        // yet, the view is still created but showAccount is not called.
        if (groupOpenAccount == null && OpenAccountUtils.INSTANCE.isAllOrHs(getCurrentGroup())) {
            groupOpenAccount = MyGroupsViewUtils.createGroupOpenAccount(container);
            if (groupOpenAccount != null && OpenAccountResourceManager.INSTANCE.getOpenAccountBean() != null) {
                groupOpenAccount.showAccount(OpenAccountResourceManager.INSTANCE.getOpenAccountBean());
            }
        }
    }

    /**
     * 当前分组
     */
    public PortfolioGroupData getCurrentGroup() {
        return presenter.getCurrentGroup();
    }
}
