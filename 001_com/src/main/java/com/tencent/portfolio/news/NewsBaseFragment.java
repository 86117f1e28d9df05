package com.tencent.portfolio.news;

import com.tencent.foundation.framework.TPPreLoadViewBaseFragment;

/**
 * Base for news pages hosted in the main tabs; the host drives channel loading, tab index and
 * visibility through these methods.
 */
public abstract class NewsBaseFragment extends TPPreLoadViewBaseFragment {
    public abstract String getNewsTag();

    public abstract boolean isRefreshing();

    public abstract void loadChannel(String id);

    public abstract void refreshVisibility();

    public abstract void refreshChannel(String channel);

    public abstract void refreshChannelWithExtra(String id, String channel);

    public abstract void setChannel(String channel);

    public abstract void setChannelWithExtra(String id, String channel);

    public abstract void setPageVisible(boolean isVisible);

    public abstract void setTabIndex(int tabIndex);

    /** Whether the page takes the back key for itself; pages that do override this. */
    public boolean isSupportRefresh() {
        return false;
    }
}
