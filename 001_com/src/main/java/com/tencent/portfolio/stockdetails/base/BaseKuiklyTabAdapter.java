/*
 * Wraps one Kuikly page container as a one-row list adapter for a stock-details tab, and
 * subclasses supply the page key, parameters, event name and data readiness. getView inflates or
 * reuses the row, then bindHolder sets the page bean once per container and posts a resume. The
 * host's onResume, onPause and onDestroy calls move that container through the KuiklyState steps.
 * Subclasses report request results through onRequestSucceeded or onRequestFailed. These set
 * loadState, push the page event to the last bound container and report to IRequestNotify with the
 * tab id.
 */
package com.tencent.portfolio.stockdetails.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_kuiklymodule.KuiklyCommonViewContainer;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

public abstract class BaseKuiklyTabAdapter extends BaseAdapter {
    /**
     * Starts at 1. It becomes 1 after a success with data ready, 2 when a request ends with no
     * data, and 0 on reset or destroy.
     */
    public int loadState = 1;
    protected Context context;
    protected BaseStockData stockData;
    protected IRequestNotify requestNotify;
    /**
     * The holder from the most recent getView. onResume, onPause, onDestroy, sendEvent and
     * sendPendingEvent act only on it, and each does nothing before the first getView.
     */
    private KuiklyViewHolder viewHolder;
    private KuiklyState state = KuiklyState.INIT;
    /**
     * Host pause flag kept apart from state, so a resume posted by bindHolder that runs after
     * onPause leaves the container paused.
     */
    private boolean paused = false;
    protected abstract String getPageKey();

    protected abstract HashMap<String, Object> getPageParams();

    public abstract void release();

    public abstract boolean isDataReady();

    protected abstract String getPageEventName();

    protected abstract HashMap<String, String> getPageEventParams();

    protected int tabId;
    protected int getLayoutRes() {
        return R.layout.stockdetails_kuikly_tab_common;
    }

    public BaseKuiklyTabAdapter(Context context, IRequestNotify requestNotify, int tabId) {
        this.context = context;
        this.requestNotify = requestNotify;
        this.tabId = tabId;
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }


    /**
     * Readiness is checked again here, so a success that brings no data still sets loadState to 2.
     * The page event is sent before IRequestNotify is told.
     */
    protected void onRequestSucceeded() {
        if (isDataReady()) {
            loadState = 1;
        } else {
            loadState = 2;
        }
        sendPendingEvent();
        if (requestNotify != null) {
            requestNotify.onRequestCode(tabId);
        }
    }

    /**
     * When data from an earlier success is still ready, a failure keeps loadState as it was.
     */
    protected void onRequestFailed(int errorType, int errorCode) {
        if (!isDataReady()) {
            loadState = 2;
        }
        if (requestNotify != null) {
            requestNotify.onRequestResult(tabId, errorType, errorCode);
        }
    }

    protected void resetLoadState() {
        if (!isDataReady()) {
            loadState = 0;
        }
    }

    @Override
    public int getCount() {
        // The single row exists only once data is ready, so an empty tab has no row and no
        // container.
        return isDataReady() ? 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null && view.getTag() instanceof KuiklyViewHolder) {
            viewHolder = ((KuiklyViewHolder) view.getTag());
        } else {
            viewHolder = new KuiklyViewHolder();
            // A newly inflated container has no page bean yet, so state goes back to INIT for
            // bindHolder to set one. After onDestroy, DETACHED stays and no page is loaded.
            if (!state.equals(KuiklyState.DETACHED)) {
                state = KuiklyState.INIT;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(getLayoutRes(), viewGroup, false);
            KuiklyCommonViewContainer container = view.findViewById(R.id.kuikly_common_view_container);
            viewHolder.container = container;
            view.setTag(viewHolder);
        }
        bindHolder(viewHolder);
        return view;
    }

    private void bindHolder(KuiklyViewHolder holder) {
        if (holder == null) {
            return;
        }
        // The page bean is set on the first bind that has stock data and whenever a new container
        // is inflated; later binds that reuse the container skip it because the state has left INIT.
        if (state.equals(KuiklyState.INIT) && stockData != null) {
            state = KuiklyState.ATTACHED;
            WebPageBean webPageBean = new WebPageBean();
            webPageBean.p_key = getPageKey();
            webPageBean.p_showNav = shouldShowNav();
            webPageBean.p_param = getPageParams();
            holder.container.setWebPageBean(webPageBean);
            sendPageEvent(holder);
        }
        if (state.equals(KuiklyState.ATTACHED) || state.equals(KuiklyState.PAUSED)) {
            // The resume runs later from the container's message queue, and resumeRender checks
            // paused and state again at that time.
            holder.container.post(() -> resumeRender(holder));
        }
    }

    private void resumeRender(KuiklyViewHolder holder) {
        // On the posted run this is skipped if onPause came in between, or if the state has moved
        // on, e.g. to RESUMEED through onResume or DETACHED through onDestroy.
        if (!paused && (state.equals(KuiklyState.ATTACHED) || state.equals(KuiklyState.PAUSED))) {
            holder.container.kuiklyRenderViewOnResume();
            onResumed();
            state = KuiklyState.RESUMEED;
        }
    }

    private void sendPendingEvent() {
        KuiklyViewHolder holder = viewHolder;
        if (holder != null) {
            sendPageEvent(holder);
        }
    }

    private void sendPageEvent(KuiklyViewHolder holder) {
        if (holder.container != null) {
            // An event goes out only when data is ready and the subclass returns non-null params.
            // This also applies to the first send from bindHolder.
            if (isDataReady()) {
                HashMap<String, String> stringStringHashMap = getPageEventParams();
                if (stringStringHashMap != null) {
                    holder.container.sendPageEvent(getPageEventName(), stringStringHashMap);
                }
            }
        }
    }

    public void onResume() {
        paused = false;
        // RESUMEED is left out so a second onResume does not resume the render view twice, and
        // DETACHED so a destroyed container stays detached. INIT still resumes when a holder
        // exists.
        if (state.equals(KuiklyState.INIT) || state.equals(KuiklyState.ATTACHED) || state.equals(KuiklyState.PAUSED)) {
            if (viewHolder != null && viewHolder.container != null) {
                viewHolder.container.kuiklyRenderViewOnResume();
                onResumed();
                state = KuiklyState.RESUMEED;
            }
        }
    }

    protected void onResumed() { }

    public void onPause() {
        paused = true;
        // A pause applies only after a resume. A container still ATTACHED only gets the paused
        // flag, which stops the posted resume.
        if (viewHolder != null && viewHolder.container != null && state.equals(KuiklyState.RESUMEED)) {
            viewHolder.container.kuiklyRenderViewOnPause();
            onPaused();
            state = KuiklyState.PAUSED;
        }
    }

    protected void onPaused() { }

    /**
     * The state moves to DETACHED here, so a later onResume, onPause or bind on the same adapter
     * leaves the detached container alone.
     */
    public void onDestroy() {
        // Subclass release runs first, while requestNotify and the holder are still in place.
        release();
        requestNotify = null;
        loadState = 0;
        state = KuiklyState.DETACHED;

        KuiklyViewHolder holder = viewHolder;
        if (holder != null && holder.container != null) {
            holder.container.kuiklyRenderViewOnDetach();
        }
    }

    /**
     * Unlike sendPageEvent, this sends the given params without checking isDataReady.
     */
    public void sendEvent(String eventName, HashMap<String, Object> params) {
        KuiklyViewHolder holder = viewHolder;
        if (holder != null && holder.container != null) {
            holder.container.sendPageEvent(eventName, params);
        }
    }

    private static class KuiklyViewHolder {
        KuiklyCommonViewContainer container;
    }

    enum KuiklyState {
        INIT,
        ATTACHED,
        RESUMEED,
        PAUSED,
        DETACHED
    }

    public int getLoadState() {
        return loadState;
    }

    protected boolean shouldShowNav() {
        return false;
    }
}
