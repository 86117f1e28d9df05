package com.tencent.portfolio.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Base for news pages hosted in the main tabs; the host drives channel loading, tab index and
 * visibility through these methods.
 */
public abstract class NewsBaseFragment extends AbstractNewsBaseFragment {
    public abstract String getNewsTag();

    public abstract void loadChannel(String id);

    public abstract void refreshVisibility();

    public abstract void refreshChannel(String channel);

    public abstract void refreshChannelWithExtra(String id, String channel);

    public abstract void setChannel(String channel);

    public abstract void setChannelWithExtra(String id, String channel);

    public abstract void setPageVisible(boolean isVisible);

    public abstract void setTabIndex(int tabIndex);

    @Override
    public String getNewsId() {
        return getNewsTag();
    }

    /** The tab's column ("switch_sub_index", with "switch_tab_params") and its transmit info. */
    @Override
    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && !TextUtils.isEmpty(extras.getString("switch_sub_index"))) {
            setChannelWithExtra(extras.getString("switch_sub_index"), extras.getString("switch_tab_params"));
        }
        String transInfo = intent.getStringExtra("tab_extra_params_key");
        if (!TextUtils.isEmpty(transInfo)) {
            refreshChannelWithExtra(transInfo, null);
        }
    }

    @Override
    public void setUserVisible(boolean userVisible) {
        setPageVisible(userVisible);
    }

    /** Rebuilds the page, as the tab host does after low memory. */
    @Override
    public void loadData() {
        refreshVisibility();
    }

    /** Whether the page takes the back key for itself; pages that do override this. */
    public boolean isSupportRefresh() {
        return false;
    }
}
