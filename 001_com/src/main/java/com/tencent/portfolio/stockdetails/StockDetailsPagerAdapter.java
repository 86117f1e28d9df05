/*
 * Supplies one page per stock in a swipeable stock detail pager. getItem builds either an H5
 * fragment, for off-site funds and money-market products when the remote feature switch is on, or
 * a native StockDetailsFragment, and registers each stock with SmartDBDataModel on the way.
 * instantiateItem and destroyItem keep a position-to-weak-reference map that getFragment reads, so
 * callers can reach a page only while it is live. saveState drops the per-page fragment states.
 * clearData empties the list and sets the count to 0.
 */
package com.tencent.portfolio.stockdetails;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.lang.ref.WeakReference;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeManager;
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基于tab的个股详情
 */

public class StockDetailsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Shared with the caller, not copied; clearData empties this same list object.
     */
    ArrayList<BaseStockData> stockList = null;
    /**
     * Cached from the list size at construction; later changes to the list are not reflected until
     * clearData sets it to 0.
     */
    int count = 0;
    /**
     * Passed only to native fragments; H5 fragments always receive false.
     */
    boolean lazyLoad = true;
    boolean isNested;
    private NestedModeCallback nestedModeCallback;
    /**
     * Weak references keep the adapter from holding pages alive, so getFragment can return null
     * even for a position that was instantiated.
     */
    HashMap<Integer, WeakReference<TPBaseFragment>> fragmentRefs = new HashMap<>();

    //H5页面主题
    private String theme;
    //前一个页面埋点
    private String prePageEvent;

    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        this.nestedModeCallback = nestedModeCallback;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setPrePageEvent (String event) {
        this.prePageEvent = event;
    }

    /**
     * The red packet the page was opened with (StockDetailsActivityBase); the pages find it by
     * stock code in RedEnvelopeManager's map.
     */
    public void setRedPocket(RedPocketBean redPocket) {
        // Keyed by the lower-cased stock code; a null bean or code stores nothing, and a later
        // bean for the same code replaces the earlier one.
        if (redPocket != null && redPocket.getStockCode() != null) {
            RedEnvelopeManager.INSTANCE.getEnvelopeMap().put(redPocket.getStockCode().toLowerCase(), redPocket);
        }
    }
    /**
     * The list must not be null, because its size is read here.
     */
    public StockDetailsPagerAdapter(FragmentManager fm, ArrayList<BaseStockData> list,boolean isNested) {
        super(fm);
        this.stockList = list;
        this.count = list.size();
        this.isNested = isNested;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        QLog.d("cuiF", "getItem " + position);
        // Every requested stock is added to SmartDBDataModel before the fragment type is chosen.
        // The H5 path passes theme only when it is non-empty, always passes prePageEvent (possibly
        // null), and gives that fragment no nested-mode callback.
        BaseStockData sharedStock = stockList.get(position);
        //将个股添加到SmartDBDataModel内
        addToSmartDB(sharedStock);
        //场外基金与货币理财在远程开关打开时走H5页面；否则还是默认Fragment
        if ((sharedStock.isOffSiteFundWithoutHBLC() || sharedStock.isHBLC()) && RemoteControlAgentCenter.getInstance().isFeatureEnabled()) {
            StockDetailsH5Fragment detailsFragment = new StockDetailsH5Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_boolean_lazyLoad", false);
            if (!TextUtils.isEmpty(theme)) {
                bundle.putString("theme", theme);
            }
            bundle.putString("pre_page_event", prePageEvent);
            detailsFragment.setArguments(bundle);
            detailsFragment.setFromStockMatch(isNested);
            detailsFragment.setStockData(stockList.get(position));
            return detailsFragment;
        }
        StockDetailsFragment detailsFragment = new StockDetailsFragment();
        detailsFragment.setStockData(stockList.get(position));
        detailsFragment.setFromStockMatch(isNested);
        detailsFragment.setNestedModeCallback(nestedModeCallback);
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    @Override
    public Parcelable saveState() {
        // FragmentStatePagerAdapter keeps each page's saved fragment state under "states"; putting
        // null there means restored pages start without their earlier fragment state.
        Bundle state = (Bundle) super.saveState();
        if (state != null) {
            // 不保留Fragment的状态
            state.putParcelableArray("states", null);
        }
        return state;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // The cast requires every page returned by getItem to be a TPBaseFragment; any other type
        // throws ClassCastException here.
        TPBaseFragment fragment = (TPBaseFragment) obj;
        QLog.d("cuiF", "instantiateItem " + position + ":" + obj);
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        WeakReference<TPBaseFragment> ref = fragmentRefs.get(position);
        QLog.d("cuiF", "destroyItem " + position + ":" + (ref != null ? ref.get() : "null"));
        super.destroyItem(container, position, object);
        // The entry is removed after super.destroyItem, so getFragment keeps returning the page
        // until destruction is under way.
        fragmentRefs.remove(Integer.valueOf(position));
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * has been garbage collected.
     */
    public TPBaseFragment getFragment(int position) {
        WeakReference<TPBaseFragment> ref = fragmentRefs.get(position);
        QLog.d("cuiF", "getFragment " + position + ":" + (ref != null ? ref.get() : "null"));
        return ref != null ? ref.get() : null;
    }

    //清理个股数据
    public void clearData() {
        if (stockList != null) {
            stockList.clear();
            stockList = null;
        }
        count = 0;
    }

    public boolean isLazyLoad() {
        return lazyLoad;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    private void addToSmartDB(BaseStockData sharedStock) {
        if (null != sharedStock) {
            //将个股加入到SmartDBDataModel
            SmartDBDataModel.shared().addStockInfoType(sharedStock);
        }
    }
}
