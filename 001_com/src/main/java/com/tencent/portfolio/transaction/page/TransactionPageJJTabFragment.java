/*
 * Fragment that hosts a CommonWebview with an error view. onCreateView inflates the layout, and
 * initViews wires the load-error callback and the retry listener into an ErrorLayoutManager, then
 * starts with the error view hidden and the web view shown. loadUrl stores the URL and starts a
 * load only when no page load is in progress. A load error swaps the web view for the
 * network-error view. retryLoad checks connectivity, hides the error view and calls loadUrl again
 * with the stored URL. reload and theme updates load the stored URL directly and skip the
 * pageLoading guard.
 */
package com.tencent.portfolio.transaction.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.ErrorLayoutManager.Builder;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

public class TransactionPageJJTabFragment extends TPBaseFragment implements ISkinUpdate {

    private View rootView;
    private CommonWebview webView;
    ErrorLayoutManager errorLayoutManager;
    private String url;

    public TransactionPageJJTabFragment() {
        // Required empty public constructor
    }

    public static TransactionPageJJTabFragment newInstance(String param1, String param2) {
        TransactionPageJJTabFragment fragment = new TransactionPageJJTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These are field initialisers, so both exist before onCreateView. That lets initViews hand
     * them to the web view and to the error manager.
     */
    OnRetryListener retryListener = new TransactionPageJJTabFragment$1(this);
    CommonWebview$LoadUrlResult loadUrlResult = new TransactionPageJJTabFragment$2(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_transaction_page_jjtab, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        webView = (CommonWebview) rootView.findViewById(R.id.common_web_view);
        webView.setLoadUrlResult(loadUrlResult);
        TPCommonErrorView failedView = (TPCommonErrorView) rootView.findViewById(R.id.common_failed_view);
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(),failedView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
        // Clears every error state before the first load, so the page, not a leftover error view,
        // is what shows.
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
    }

    /**
     * The URL is stored even when no load starts, so retryLoad and reload later use the latest
     * value. If this is called before onCreateView, webView is null and the URL is only recorded.
     * The pageLoading flag set here blocks a second load while one is running.
     */
    public void loadUrl(String url) {
        this.url = url;
        if (webView != null && !webView.pageLoading) {
            webView.pageLoading = true;
            webView.loadCheckedUrl(url);
        }
    }

    /**
     * With no network, only a toast is shown and the error view stays up. Otherwise the error view
     * is hidden before loadUrl so the reloaded page is visible. If pageLoading is still true,
     * loadUrl starts nothing.
     */
    public void retryLoad() {
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            showNetworkErrorToast();
        }
        else {
            errorLayoutManager.hideAllView();
            setWebViewVisible(true);
            loadUrl(url);
        }
    }

    /**
     * Does nothing before the view exists. GONE takes the web view out of layout, not just out of
     * sight.
     */
    private void setWebViewVisible(boolean visible) {
        if (webView != null) {
            if (visible) {
                webView.setVisibility(View.VISIBLE);
            }
            else {
                webView.setVisibility(View.GONE);
            }
        }
    }

    // lets the load-result callback class reach the private visibility toggle
    static void changeWebViewVisible(TransactionPageJJTabFragment fragment, boolean visible) {
        fragment.setWebViewVisible(visible);
    }

    private void showNetworkErrorToast() {
        // The toast is attached to the activity's decor view. It is skipped when the window or
        // decor view is missing or is not a ViewGroup.
        if (getActivity().getWindow() != null &&
                getActivity().getWindow().getDecorView() != null &&
                getActivity().getWindow().getDecorView() instanceof ViewGroup) {
            TPToast.showToast((ViewGroup) getActivity().getWindow().getDecorView(), "网络错误，请检查网络设置", 2.0F);
        }
    }

    /**
     * Unlike loadUrl, this neither checks nor sets pageLoading, so it starts a load even while
     * another is in progress.
     */
    public void reload() {
        if (webView != null) {
            webView.loadCheckedUrl(url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
        // 若皮肤在此配色虚拟Fragment打开的时候改变,webView需要重新加载URL
        if (webView != null) {
            webView.loadCheckedUrl(url);
        }
    }
}
