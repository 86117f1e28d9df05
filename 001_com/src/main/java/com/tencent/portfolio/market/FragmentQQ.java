/*
 * Shows the global market tab on top of the shared FragmentHQBase list, adding a header of index
 * quotes that plays a loading animation while QQIndexHelper reports no indexes. When
 * mNeedCacheView is set, the built content view is kept in cachedView and reattached on later view
 * creations instead of rebuilding adapter and header. Header state is refreshed on hide, theme
 * change and pull. Page views are reported to CBossReporter between appear and disappear, and
 * market 6's requests are cancelled on destroy.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.util.QQIndexHelper;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

/**
 * 大盘子菜单，全球
 */
public class FragmentQQ extends FragmentHQBase implements ISkinUpdate{

    private View headerView = null;
    private QQHeaderView qqHeaderView = null;
    private View cachedView;

    public FragmentQQ() {
        // Market type 6 is the same id cancelled in onDestroy.
        setMarketTypeAndTitle(6,"全球市场行情更新");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its previous
        // container before being set again; adapter and header are then not rebuilt.
        if (cachedView != null && mNeedCacheView) {
            if (cachedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
            }
            setContentView(cachedView);
            return;
        }
        // The adapter is handed to the base class before super.onCreateViewLazy runs, and listView
        // is used only after that call.
        setListAdapter(new ExpandableListViewAdapterQq(getActivity(), new ExpandableListViewAdapterQq.ShowHoldToast() {
            @Override
            public void showToast(String msg) {
                TPToast.showToast(marketLayout, msg, 2.0F);
            }
        }));
        super.onCreateViewLazy(savedInstanceState);
        initHeader();
        listView.addHeaderView(headerView);
        // The content view is cached only after the header is attached, so a reused view already
        // includes it.
        cachedView = getContentView();
    }

    private void initHeader() {
        headerView = inflater.inflate(R.layout.market_qq_listview_header, null);
        qqHeaderView = headerView.findViewById(R.id.market_qq_header);
        qqHeaderView.setCallBack(new QQHeaderView.ShowHoldToast() {
            @Override
            public void showToast(String msg) {
                TPToast.showToast(marketLayout, msg, 2.0F);
            }

        });
        if (qqHeaderView != null) {
            qqHeaderView.cachePrices();
            // With no index data yet the header shows its loading animation; otherwise it hides it
            // and reloads the prices.
            if (isIndexDataEmpty()) {
                qqHeaderView.showAnimal();
            } else {
                resetHeader();
            }
        }
    }

    public boolean isIndexDataEmpty() {
        // A count of zero or below from QQIndexHelper counts as empty.
        return QQIndexHelper.getQQIndexCount() <= 0;
    }

    public void resetHeader() {
        if (qqHeaderView != null) {
            qqHeaderView.hideAnimal();
            qqHeaderView.reload();
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // beginPageView here pairs with endPageView in onDisappear under the same page id.
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CMarketCallCenter.getInstance().cancelMarket(6);
    }


    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        super.onRefresh(refreshView);
        // After the base refresh, the loading animation is restarted only if indexes are still
        // empty.
        if (isIndexDataEmpty()) {
            if (qqHeaderView != null) {
                qqHeaderView.showAnimal();
            }
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Hiding the tab stops the animation and reloads header prices, as a theme change does.
        resetHeader();
    }

    @Override
    public void onThemeUpdate() {
        resetHeader();
    }

    @Override
    public String getPageId() {
        return "hangqing/quanqiu";
    }
}
