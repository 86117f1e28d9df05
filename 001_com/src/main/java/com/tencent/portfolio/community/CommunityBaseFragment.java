package com.tencent.portfolio.community;

import com.tencent.foundation.framework.TPPreLoadViewBaseFragment;

/**
 * 社区模块Fragment基类
 */
public abstract class CommunityBaseFragment extends TPPreLoadViewBaseFragment {

    /**
     * Fragment刷新头布局
     *
     * @param title  标题
     */
    public abstract void updateHeader(String title, String isNetworkAvailable);

    /**
     * header右侧编辑按钮
     *
     * @param isEditable true时显示编辑按钮并更新编辑按钮文字为"完成"
     */
    public abstract void setEditable(boolean isEditable);

    /**
     * 更新Fragment数据
     */
    public abstract void refreshData();

    /**
     * header 标题
     *
     * @return 要显示出来的header标题
     */
    public abstract String getPageTitle2();
}
