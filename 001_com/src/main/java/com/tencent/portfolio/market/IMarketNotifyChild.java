/*
 * Contract for a child page of the market screen: it exposes its root layout and title, reports
 * readiness, and receives visibility, active, refreshing, resume and destroy callbacks.
 */
package com.tencent.portfolio.market;

import android.widget.RelativeLayout;

public interface IMarketNotifyChild {

    public RelativeLayout getRootLayout();

    public String getChildTitle();
    public void setTitle(String title);

    public boolean isReady();

    public void onHidden();
    public void onVisible();

    public void setActive(boolean active);

    public void setRefreshing(boolean refreshing);

    public void onResumed();
    public void onDestroyed();
}
