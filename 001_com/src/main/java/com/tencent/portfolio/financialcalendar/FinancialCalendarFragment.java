/*
 * Shows a pull-to-refresh list of financial calendar items for one date, loaded through
 * TPAsyncCommonRequest. requestFinancialCalendar cancels any request still running and builds the
 * URL from the date. On success it fills or refreshes the adapter, or shows the empty layout when
 * there is no data. On failure it reports a message through requestCallBack and swaps layouts only
 * if nothing has loaded yet. requestCallBack gets true when a tap-to-retry starts and false when a
 * request ends. The fragment listens to the login component from onCreate to onDestroy and passes
 * the login object on to the adapter.
 */
package com.tencent.portfolio.financialcalendar;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.financialcalendar.requeststruct.FinancialCalendarListRequestStruct;
import com.tencent.portfolio.financialcalendar.requeststruct.RequestOperationCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinancialCalendarFragment extends TPBaseFragment implements PortfolioLoginStateListener {
    private ViewGroup rootView;
    private LinearLayout listLayout = null;
    private LinearLayout emptyLayout = null;
    private PullToRefreshListView pullToRefreshListView;
    private FinancialCalendarListViewAdapter adapter;
    private String lastUpdateText;
    private TPAsyncCommonRequest request = null;
    /**
     * Stays null until a success response carries a data object. The failure paths check it, so a
     * list that has already loaded is kept on screen.
     */
    List<FinancialCalendarItemData> itemList;
    /**
     * Date used by pull-to-refresh and by tapping listLayout; set through setCurrentDate.
     */
    String currentDate = "";

    /**
     * Used without a null check on network failure and in the listLayout click handler, so it must
     * be set before either can happen.
     */
    RequestOperationCallBack requestCallBack;

    private PortfolioLogin portfolioLogin;

    public FinancialCalendarFragment() {
        super();
        setFragmentName("FinancialCalendarFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // fragment.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null)
            portfolioLogin.addLoginStateListener(FinancialCalendarFragment.this);
        super.onCreate(savedInstanceState);
    }

    public void setCurrentDate(String date) {
        currentDate = date;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setRequestCallBack(RequestOperationCallBack callBack) {
        requestCallBack = callBack;
    }


    /**
     * Returns whether the request was started. When it was not, the refresh spinner is stopped and
     * completion is reported at once, so callers never wait on a request that will not answer.
     */
    public boolean requestFinancialCalendar(String startDay) {
        // Drops the previous request so a slower, older response cannot overwrite the list for the
        // newly requested date.
        if (request != null) {
            request.cancelRequest();
            request = null;
        }

        FinancialCalendarListRequestStruct financialCalendarListRequestStruct = new FinancialCalendarListRequestStruct();
        financialCalendarListRequestStruct.formatUrlWithDate(startDay);

        request = new TPAsyncCommonRequest<FinancialCalendarData>();
        boolean result = request.requestData(financialCalendarListRequestStruct, FinancialCalendarData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object response, TPAsyncRequest.AsyncRequestStruct request) {

                // A null or mistyped response, or one without its data object, counts as no data,
                // not as an error, and still stamps the refresh time.
                if (response == null || !(response instanceof FinancialCalendarData) || ((FinancialCalendarData) response).getData() == null) {
                    showEmptyView();
                } else {
                    FinancialCalendarData data = (FinancialCalendarData) response;
                    itemList = data.getData().getData();
                    updateList(itemList);
                }
                finishRefresh(true);
                onRequestComplete();
            }

            @Override
            public void commonRequestFail(int error, int errorCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct request) {

                // A nonzero error is reported as a network problem and shows listLayout, whose
                // click handler retries. Any other failure shows the empty layout. Both cases
                // apply only when no list has loaded yet.
                if (error != 0) {
                    requestCallBack.onStringResult("网络错误，请检查网络设置");
                    if (itemList == null) {
                        showListView();
                    }
                } else {
                    if (itemList == null) {
                        showEmptyView();
                    }
                }

                onRequestComplete();
                // Passes false so the last-updated label keeps the time of the last successful
                // load.
                finishRefresh(false);
            }

        });

        if (!result) {
            finishRefresh(false);
            onRequestComplete();
        }
        return result;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = (ViewGroup) super.onCreateView(inflater, container, R.layout.fragment_financial_calendar_view, savedInstanceState);


        listLayout = (LinearLayout) rootView.findViewById(R.id.no_event);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty);

        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pulllistview);
        // Sets the label at view creation, before any request, so the pull header always shows a
        // time.
        lastUpdateText = formatLastUpdateTime();
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
            pullToRefreshListView.setCrashTag((ListView) pullToRefreshListView.getRefreshableView(), "FinancialCalendarFragment");
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestFinancialCalendar(currentDate);
                }
            });
        }
        if (listLayout != null) {
            listLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCallBack.onBooleanResult(true);
                    requestFinancialCalendar(currentDate);
                }
            });
        }

        return rootView;

    }

    private void updateList(List<FinancialCalendarItemData> list) {
        // A missing or zero-length list falls through to the empty layout instead of clearing the
        // adapter.
        if (pullToRefreshListView != null && list != null && list.size() != 0) {
            hideAllViews();
            // The adapter is created once per fragment; later loads only swap its items. Login
            // changes after creation reach it through onPortfolioLoginStateChanged.
            if (adapter == null) {
                adapter = new FinancialCalendarListViewAdapter(FinancialCalendarFragment.this.getActivity(), list);
                pullToRefreshListView.setAdapter(adapter);
                adapter.setLogin(portfolioLogin);
            } else {
                adapter.setItems(list);
            }

            // Handed over on every update, so a callback set after the first load still reaches
            // the adapter on the next one.
            if (requestCallBack != null)
            {
                adapter.setCallBack(requestCallBack);
            }
        } else {
            showEmptyView();
        }
    }

    private String formatLastUpdateTime() {
        // The leading and trailing spaces in the pattern are part of the label text shown in the
        // pull header.
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        Date now = new Date();
        return format.format(now);
    }

    private void finishRefresh(boolean updateTime) {
        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
            if (updateTime) {
                pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatLastUpdateTime());
            }
        }
    }

    /**
     * showEmptyView, showListView and hideAllViews always set both layouts, so exactly the
     * intended one (or none) stays visible.
     */
    final void showEmptyView() {
        if (listLayout != null) {
            listLayout.setVisibility(LinearLayout.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }

    final void showListView() {
        if (listLayout != null) {
            listLayout.setVisibility(LinearLayout.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(LinearLayout.GONE);
        }
    }

    private void hideAllViews() {
        if (listLayout != null) {
            listLayout.setVisibility(LinearLayout.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(LinearLayout.GONE);
        }
    }

    final void onRequestComplete() {

        if (requestCallBack != null) {
            requestCallBack.onBooleanResult(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the login component no longer calls back into a destroyed fragment.
        if (this.portfolioLogin != null)
            this.portfolioLogin.removeLoginStateListener(FinancialCalendarFragment.this);
        this.portfolioLogin = null;
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // Only state 1281 triggers a new lookup of the login model, which is then pushed to an
        // adapter that already exists.
        if (state == 1281) {
            this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (adapter != null) {
                adapter.setLogin(portfolioLogin);
            }
        }
    }
}
