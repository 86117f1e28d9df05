/*
 * Abstract base for search result fragments hosted in SearchBoxActivity. Subclasses implement
 * search and keep keyword and resultKeyword, which canReport compares before results are reported.
 * The helpers send events to the boss report component, build "no more" views and footers, hide
 * the keyboard, and either hand a chosen stock back to the activity or open its page.
 * getWorkingStyle2 and returnStockData check the host with instanceof, while hideInputMethod and
 * openStock cast getContext() directly and assume the right host.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class SearchBaseFragment extends TPBaseFragment {
    /**
     * 发起搜索
     *
     * @param keyWords 搜索关键字
     *
     */
    public abstract void search(String keyWords);

    // the keyword of the latest search, and the keyword whose result came back last
    protected String keyword;
    protected String resultKeyword;
    // the page's "no result" tips, over its result list
    protected View noResultTipsView;

    /** Reports go out only for the result of the latest search. */
    protected boolean canReport() {
        // Both null gives false. For example, keyword "abc" with resultKeyword "ab" from an
        // earlier search also gives false.
        return keyword != null && keyword.equals(resultKeyword);
    }

    /** The page reports the results it shows; this base shows none. */
    protected void reportExposure() {
    }

    protected void reportResultShow(Map<String, String> eventExtraInfo) {
        // The map is sent exactly as the caller built it.
        MDMG.getBossReportComponent().reportEventMap("jichu.sousuoye.result", eventExtraInfo);
    }

    protected void reportSceneEvent(String event, String scene) {
        // Each scene event carries the scene, a fixed "1" for input_confirmed, and the current
        // keyword, which is null before any search.
        Map<String, String> eventExtraInfo = new HashMap<>();
        eventExtraInfo.put("scene", scene);
        eventExtraInfo.put("input_confirmed", "1");
        eventExtraInfo.put("searchText", keyword);
        MDMG.getBossReportComponent().reportEventMap(event, eventExtraInfo);
    }

    /**
     * 获取操作类型
     */
    public int getWorkingStyle2() {
        // A detached fragment has a null context, which fails instanceof, so it also gets -1.
        if (getContext() instanceof SearchBoxActivity) {
            return ((SearchBoxActivity) getContext()).getWorkingStyle();
        } else {

            return -1;
        }
    }

    /**
     * 获取没有更多了view
     */
    public View createNoMoreView() {
        // A new view is built on each call, using AbsListView.LayoutParams so it can be added as a
        // list footer.
        TextView tvNoMoreView = new TextView(getContext());
        tvNoMoreView.setPadding(0, JarEnv.dip2pix(20), 0, JarEnv.dip2pix(20));
        tvNoMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvNoMoreView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvNoMoreView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray2));
        tvNoMoreView.setText("没有更多了");
        tvNoMoreView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return tvNoMoreView;
    }
    /**
     *
     * 页脚
     *
     */
    public static View createFooterView(Context context, SearchBaseFragmentFooterViewInfo footerViewInfo){
        // Inflating with a null root means the layout root's own layout params are not applied.
        View footerView = LayoutInflater.from(context).inflate(R.layout.stock_search_fragment_common_footer_view,null);
        TextView noMoreData = (TextView) footerView.findViewById(R.id.footer_search_no_more_stock_text);
        TextView noMoreData_jump = (TextView) footerView.findViewById(R.id.footer_search_no_more_stock_jump_text);
        // With null info the footer keeps the layout's default text and jump-line visibility.
        if(footerViewInfo != null){

            // Empty or null text keeps the layout default rather than blanking it.
            if (!TextUtils.isEmpty(footerViewInfo.getNoMoreDataStr())) {
                noMoreData.setText(footerViewInfo.getNoMoreDataStr());
            }
            if (footerViewInfo.isShowJumpInfo()) {
                // When the jump line shows, the bottom padding drops to 5dp so the two lines sit
                // together.
                noMoreData.setPadding(0, JarEnv.dip2pix(20),
                        0,JarEnv.dip2pix(5));
                noMoreData_jump.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(footerViewInfo.getJumpInfoStr())) {
                    noMoreData_jump.setText(footerViewInfo.getJumpInfoStr());
                }
                // Without a URL the jump line is shown but does nothing on click.
                if (!TextUtils.isEmpty(footerViewInfo.getJumpInfoUrl())) {
                    noMoreData_jump.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Jumps from the context the footer was made with, so activities that
                            // are not fragments can use the footer too.
                            RouterFactory.getInstance().jumpToScheme(context,footerViewInfo.getJumpInfoUrl());
                            // The jump happens every time; the click event is reported only if one
                            // was set.
                            if (!TextUtils.isEmpty(footerViewInfo.getJumpInfoClickEvent())) {
                                CBossReporter.reportEventName(footerViewInfo.getJumpInfoClickEvent());
                            }
                        }
                    });
                }
            } else {
                // GONE, not INVISIBLE, so the hidden line takes no space.
                noMoreData_jump.setVisibility(View.GONE);
            }
        }
        return footerView;
    }

    public void hideInputMethod() {
        // Needs an attached fragment hosted by SearchBoxActivity; with no focused view, nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = ((SearchBoxActivity) getContext()).getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 选择某行股票后的处理逻辑
     */
    public void returnStockData(BaseStockData stockData) {
        // A null stock, or a host other than SearchBoxActivity, is ignored silently.
        if (stockData != null) {
            if (getContext() instanceof SearchBoxActivity) {
                ((SearchBoxActivity) getContext()).returnStockDataToCaller(stockData);
            }
        }
    }


    /**
     * 打开股票详情
     */
    public void openStock(BaseStockData stockData) {
        if (stockData != null) {
            // HK and US plate items open a plate market list; every other stock opens its detail
            // page.
            if (stockData.isHKPT() || stockData.isUSPT()) {
                SearchHelper.openPlateMarketList((Activity) getContext(), stockData);
            } else {
                SearchHelper.openStockDetail((Activity) getContext(), stockData, false);
            }
        }
    }
}
