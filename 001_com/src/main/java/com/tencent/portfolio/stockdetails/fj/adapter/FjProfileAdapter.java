/*
 * Fetches a fund profile for a stock code over HTTP and shows it as one list row with base-info,
 * manager, dividend and split sections. requestProfile cancels any earlier request and starts a
 * new one. Its callbacks store the parsed FjProfileData, set state and report back through
 * IRequestNotify tagged with pageType. getView inflates or reuses a row, empties the dynamically
 * filled containers, then bindViews shows or hides each section from the current data. Section
 * title clicks open in-app pages through the router using the code from setStockData, so that must
 * be set before those clicks do anything; reset drops the data and listener and cancels the
 * request.
 */
package com.tencent.portfolio.stockdetails.fj.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.fj.data.profile.FjProfileData;
import com.tencent.portfolio.stockdetails.fj.data.profile.FjProfileDividedList;
import com.tencent.portfolio.stockdetails.fj.data.profile.FjProfileManagerListItem;
import com.tencent.portfolio.stockdetails.fj.data.profile.FjProfileSplitList;
import com.tencent.portfolio.stockdetails.fj.view.profile.FJProfileCommonListItemView;
import com.tencent.portfolio.stockdetails.fj.view.profile.FjProfileManagerItemView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Only one row is ever shown, since getCount returns 0 or 1, and getItem hands back the whole
 * profile for any position.
 */
public class FjProfileAdapter extends BaseAdapter {
    private static final String TAG = FjProfileAdapter.class.getSimpleName();

    private Context context;
    /**
     * Holder of the row bound most recently; getView overwrites it on every call.
     */
    private FjProfileViewHolder holder;
    /**
     * Set by the code to 0 when a request starts with no data yet, 1 after a load that has a data
     * body, and 2 after a failure with nothing to show or a load whose result or body is null.
     */
    public int state = 0;
    private FjProfileData profileData;
    private TPAsyncCommonRequest requestTask;
    private String stockCode;
    /**
     * Supplies the code for openInfoPage and for the click reports; while it is null, title clicks
     * open nothing and report nothing.
     */
    private BaseStockData stockData = null;
    private IRequestNotify requestNotify;
    /**
     * Passed back unchanged in every IRequestNotify call so the listener can tell which page
     * finished.
     */
    private int pageType = 0;


    public FjProfileAdapter(Context context, IRequestNotify requestNotify, int pageType) {
        this.context = context;
        this.requestNotify = requestNotify;
        this.pageType = pageType;
    }

    /**
     * 去除小数点后多位的0
     */
    private static String formatNumber(String str) {
        // Only strings with a dot after the first character are trimmed, so an integer such as
        // "100" keeps its zeros; "1.500" becomes "1.5", "2.000" becomes "2." and then "2", while
        // ".50" and null are returned as given.
        if (null != str ? str.indexOf(".") > 0 : false) {
            str = str.replaceAll("0+?$", "");//去掉多余的0
            str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
            return str;
        } else {
            return str;
        }
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    @Override
    public int getCount() {
        // 基本信息、基金经理以外的分类 和 分红拆分 都没有时 全部隐藏
        if (!hasBaseInfo() && !hasExtraData() &&
                !hasDividend() && !hasSplit()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int i) {
        return this.profileData;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The tag check stops a recycled view of some other layout from being cast; reused rows
        // must be emptied because the bind methods append child views rather than replace them,
        // and without clearViews every rebind would duplicate the manager, dividend and split
        // rows.
        if (view != null && (view.getTag() instanceof FjProfileViewHolder)) {
            holder = (FjProfileViewHolder) view.getTag();
            clearViews(holder);
        } else {
            holder = new FjProfileViewHolder();

            view = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_fj_profile, parent, false);

            holder.baseInfoRoot = view.findViewById(R.id.stockdetails_fj_profile_baseinfo_root);
            holder.baseInfoTitleLayout = view.findViewById(R.id.baseinfo_title_layout);
            holder.dateView = view.findViewById(R.id.date_tv);
            holder.typeView = view.findViewById(R.id.type_tv);
            holder.totalAssetsView = view.findViewById(R.id.total_assets_tv);
            holder.feeView = view.findViewById(R.id.fee_tv);
            holder.adminView = view.findViewById(R.id.admin_tv);
            holder.custodianView = view.findViewById(R.id.tuoguan_tv);
            holder.trackIndexView = view.findViewById(R.id.track_index_tv);
            holder.rightArrowView = view.findViewById(R.id.right_arrow_img);
            holder.managerRoot = view.findViewById(R.id.stockdetails_fj_profile_manager_root);
            holder.managerTitleLayout = view.findViewById(R.id.manager_title_layout);
            holder.managerListContainer = view.findViewById(R.id.manager_list_container);
            holder.dividedRoot = view.findViewById(R.id.stockdetails_fj_profile_divided_root);
            holder.dividedTitleLayout = view.findViewById(R.id.fenhong_title_layout);
            holder.dividedListLayout = view.findViewById(R.id.fenhong_list_layout);
            holder.splitRoot = view.findViewById(R.id.stockdetails_fj_profile_split_root);
            holder.splitTitleLayout = view.findViewById(R.id.chaifen_title_layout);
            holder.splitListLayout = view.findViewById(R.id.chaifen_list_layout);

            view.setTag(holder);
        }
        bindViews(holder);

        return view;
    }

    public int getState() {
        return this.state;
    }

    public boolean hasProfileData() {
        // True whenever a response body arrived, even if every section inside it is empty.
        return (profileData != null) && (profileData.data != null);
    }

    private boolean hasBaseInfo() {
        // Same test bindViews uses to show or hide the base-info section.
        return profileData != null && profileData.data != null && (profileData.data.info != null ||
                profileData.data.tracking_index != null || profileData.data.running_interval != null);
    }

    private boolean hasExtraData() {
        // 该分类目前屏蔽
        return false;
    }

    /*  分红部分  */
    private boolean hasDividend() {

        return profileData != null && profileData.data != null &&
                (profileData.data.dividend != null &&
                        profileData.data.dividend.dividend != null &&
                        profileData.data.dividend.dividend.size() > 0);
    }

    /*  拆分部分  */
    private boolean hasSplit() {
        return profileData != null && profileData.data != null &&
                (profileData.data.split != null &&
                        profileData.data.split.split != null &&
                        profileData.data.split.split.size() > 0);
    }

    /**
     * An empty or null code is ignored, leaving the current request, data and state untouched.
     */
    public void requestProfile(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        this.stockCode = code;

        // The code is placed in the query string as given, after the proxy host taken from
        // DomainManager.
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(String.format(Locale.getDefault(), DomainManager.INSTANCE.getProxyServer()
                + "/ifzqgtimg/appstock/fund/baseInfo/innerHomepage?code=%s", code));
        // Cancelling before the new task replaces requestTask keeps an older response from
        // overwriting the newer one, since requestTask only tracks one request.
        cancelRequest();
        this.requestTask = new TPAsyncCommonRequest();
        this.requestTask.requestData(requestStruct, FjProfileData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct rspStruct) {
                FjProfileData tempProfileData = (FjProfileData) result;
                onProfileLoaded(tempProfileData, rspStruct);
            }

            @Override
            public void commonRequestFail(int requestId, int errorCode, String result, TPAsyncRequest.AsyncRequestStruct rspStruct) {
                // A failed refresh keeps earlier data and state 1; only when nothing has loaded
                // does the state move to 2.
                if (profileData == null || profileData.data == null) {
                    state = 2;
                }
                if (requestNotify != null) {
                    requestNotify.onRequestResult(pageType, requestId, errorCode);
                }
            }

            // The result replaces profileData even when it is null, so a successful but empty
            // response clears data shown earlier.
            public void onProfileLoaded(FjProfileData obj, TPAsyncRequest.AsyncRequestStruct structRef) {
                profileData = obj;
                if (!(profileData == null || profileData.data == null)) {
                    state = 1;
                } else {
                    state = 2;
                }

                // 获取结束 通知页面 更新
                if (requestNotify != null) {
                    requestNotify.onRequestCode(pageType);
                }
            }
        });

        // Runs right after the request is issued; a refresh over existing data keeps state 1
        // instead of falling back to 0.
        if (this.profileData == null || this.profileData.data == null) {
            this.state = 0;
        }
    }

    /**
     * Only the most recent request is kept; requestProfile cancels the earlier one before it
     * starts a new one.
     */
    public void cancelRequest() {
        if (this.requestTask != null) {
            this.requestTask.cancelRequest();
        }
    }

    private void bindViews(final FjProfileViewHolder holder) {
        if (holder == null) {
            return;
        }

        if (profileData == null || profileData.data == null) {
            return;
        }

        // Same condition as hasBaseInfo: the section shows if any of info, tracking_index or
        // running_interval is present.
        if (profileData.data.info == null &&
                profileData.data.tracking_index == null &&
                profileData.data.running_interval == null) {
            if (holder.baseInfoRoot != null) {
                holder.baseInfoRoot.setVisibility(View.GONE);
            }
        } else {
            if (holder.baseInfoRoot != null) {
                holder.baseInfoRoot.setVisibility(View.VISIBLE);
            }
            bindBaseInfo(profileData.data, holder);
        }
        // Each of the remaining sections is shown only when its list has at least one entry; the
        // bind methods re-check the same conditions before adding rows.
        if (profileData.data.manager != null && profileData.data.manager.size() > 0) {
            if (holder.managerRoot != null) {
                holder.managerRoot.setVisibility(View.VISIBLE);
            }
            bindManagers(profileData.data, holder);
        } else {
            if (holder.managerRoot != null) {
                holder.managerRoot.setVisibility(View.GONE);
            }
        }

        if (profileData.data.dividend != null && profileData.data.dividend.dividend != null && profileData.data.dividend.dividend.size() > 0) {
            if (holder.dividedRoot != null) {
                holder.dividedRoot.setVisibility(View.VISIBLE);
            }
            bindDividends(profileData.data, holder);
        } else {
            if (holder.dividedRoot != null) {
                holder.dividedRoot.setVisibility(View.GONE);
            }
        }
        if (profileData.data.split != null && profileData.data.split.split != null && profileData.data.split.split.size() > 0) {
            if (holder.splitRoot != null) {
                holder.splitRoot.setVisibility(View.VISIBLE);
            }
            bindSplits(profileData.data, holder);
        } else {
            if (holder.splitRoot != null) {
                holder.splitRoot.setVisibility(View.GONE);
            }
        }
    }

    private void bindBaseInfo(final FjProfileData.DataBean data, final FjProfileViewHolder holder) {

        holder.baseInfoTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key picks the in-app page and the second argument is its title; openInfoPage
                // adds the stock code as the only parameter.
                openInfoPage("innerfundbasicinfo", "基本信息");
                if (stockData != null && stockData.mStockCode != null)
                    CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.changnei_info_jump_to_detail", "stockid", stockData.mStockCode.toString(4));
            }
        });

        // Every field falls back to "--" when its parent object is missing; setTextOrDash also
        // turns null or empty values into "--".
        setTextOrDash(holder.dateView, data.info != null ? data.info.establishment : "--");
        setTextOrDash(holder.typeView, data.info != null ? data.info.type : "--");
        setTextOrDash(holder.totalAssetsView, data.info != null ? data.info.dimensions : "--");

        setTextOrDash(holder.feeView, data.running_interval != null ? data.running_interval.getTotalPercent() : "--");
        setTextOrDash(holder.adminView, data.info != null ? data.info.administrator : "--");
        setTextOrDash(holder.custodianView, data.info != null ? data.info.custodian : "--");

        setTextOrDash(holder.trackIndexView, data.tracking_index != null ? data.tracking_index.name : "--");

        // The index becomes tappable only when it has both a name and a jump code, and only after
        // the background lookup finds a stock type for it.
        if (data.tracking_index != null && !TextUtils.isEmpty(data.tracking_index.name) && !TextUtils.isEmpty(data.tracking_index.jump_code)) {

            // This local stockData hides the adapter field of the same name, which is why the
            // click handler below reaches the field through FjProfileAdapter.this.
            BaseStockData stockData = new BaseStockData(data.tracking_index.name, data.tracking_index.jump_code, "");

            TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<Object>() {
                @Override
                protected Object doWork() throws Exception {
                    // The database query runs off the main thread and fills the stock type into
                    // this BaseStockData; onCompletion then reads that type back.
                    SmartDBDataModel.shared().queryStockTypeInDB(stockData);
                    return null;
                }

                @Override
                protected void onCompletion(Object userArg, Throwable error, boolean isCanceled) {
                    // An empty type means the index is not known locally, so the arrow is hidden
                    // and any listener from an earlier bind on this reused row is removed.
                    if (!TextUtils.isEmpty(stockData.getStockType())) {

                        holder.rightArrowView.setVisibility(View.VISIBLE);
                        holder.trackIndexView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.tracking_index == null) {
                                    return;
                                }

                                if (FjProfileAdapter.this.stockData != null && FjProfileAdapter.this.stockData.mStockCode != null)
                                    CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.changnei_index_stock_detail", "stockid", FjProfileAdapter.this.stockData.mStockCode.toString(4));

                                // The detail screen receives a one-item list with the current
                                // position 0, so it opens directly on the tracked index.
                                Bundle args = new Bundle();
                                ArrayList<BaseStockData> stockDataList = new ArrayList<>();
                                stockDataList.add(stockData);
                                args.putSerializable("simpledatalist", stockDataList);
                                args.putInt("current", 0);
                                TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class,
                                        args, 102,
                                        101);
                            }
                        });
                    } else {
                        holder.rightArrowView.setVisibility(View.GONE);
                        holder.trackIndexView.setOnClickListener(null);
                    }
                }
            });
        } else {
            // The arrow and listener are also reset here because the row may be a recycled view
            // that was tappable for an earlier profile.
            holder.rightArrowView.setVisibility(View.GONE);
            holder.trackIndexView.setOnClickListener(null);
        }
    }

    private void setTextOrDash(TextView view, String text) {
        if (view != null) {
            // Null and "" both show as "--"; a view missing from the layout is skipped.
            view.setText(TextUtils.isEmpty(text) ? "--" : text);
        }
    }

    private void reportManagerClick() {
        openInfoPage("innerfundmanager", "基金经理");
        if (stockData != null && stockData.mStockCode != null)
            CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.changnei_managers_details", "stockid", stockData.mStockCode.toString(4));
    }

    /**
     * The parameter is named profileData but is the data body, not the adapter field of the same
     * name.
     */
    private void bindManagers(final FjProfileData.DataBean profileData, final FjProfileViewHolder holder) {
        if (holder.managerListContainer == null ||
                profileData.manager == null ||
                profileData.manager.size() == 0) {
            return;
        }
        // The title and every manager entry run the same reportManagerClick, so any tap in the
        // section opens one manager page.
        holder.managerTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportManagerClick();
            }
        });

        for (int i = 0; i < profileData.manager.size(); i++) {
            FjProfileManagerListItem manager = profileData.manager.get(i);

            FjProfileManagerItemView managerItemView = new FjProfileManagerItemView(this.context);
            managerItemView.loadAvatar(manager.avatar, manager.name);
            managerItemView.setManagerName(manager.name);
            managerItemView.setWorkTime(manager.acc_work_time);
            managerItemView.setZdfValue(manager.work_rate);
            managerItemView.setManagerDesc(manager.desc);
            // Only entries after the first draw a divider, so the list has no line above its first
            // manager.
            managerItemView.setDividerLineVisible(i > 0);
            managerItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportManagerClick();
                }
            });
            holder.managerListContainer.addView(managerItemView);
        }
    }

    private void bindDividends(final FjProfileData.DataBean data, final FjProfileViewHolder holder) {
        if (holder.dividedListLayout == null ||
                data.dividend == null ||
                data.dividend.dividend == null ||
                data.dividend.dividend.size() == 0) {
            return;
        }
        holder.dividedTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoPage("innerfunddividend", "分红拆分");
                if (stockData != null && stockData.mStockCode != null)
                    CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.changnei_fenhong_detail", "stockid", stockData.mStockCode.toString(4));
            }
        });

        // Each dividend becomes one row with three columns: registration date, payout text and
        // payment date.
        for (FjProfileDividedList.FjProfileDividedListItem divided : data.dividend.dividend) {
            FJProfileCommonListItemView dividedView = new FJProfileCommonListItemView(this.context);
            dividedView.setValue1(formatDate(divided.registration_date));
            // The payout reads per ten units; money "1.200" gives "10派1.2元", and an empty amount
            // gives "--".
            dividedView.setValue2(!TextUtils.isEmpty(divided.money) ? "10派" + formatNumber(divided.money) + "元" : "--");
            dividedView.setValue3(formatDate(divided.inner_payment_date));
            holder.dividedListLayout.addView(dividedView);
        }
    }

    private void bindSplits(final FjProfileData.DataBean data, final FjProfileViewHolder holder) {

        if (holder.splitListLayout == null ||
                data.split == null ||
                data.split.split == null ||
                data.split.split.size() == 0) {
            return;
        }

        // Splits share the dividend page and report key with the dividend title, so both titles
        // lead to the same place.
        holder.splitTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoPage("innerfunddividend", "分红拆分");
                if (stockData != null && stockData.mStockCode != null)
                    CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.changnei_fenhong_detail", "stockid", stockData.mStockCode.toString(4));
            }
        });

        for (FjProfileSplitList.FjProfileSplitListItem split : data.split.split) {

            FJProfileCommonListItemView dividedView = new FJProfileCommonListItemView(this.context);

            dividedView.setValue1(split.year);

            String value = "--";
            // A ratio that is empty or within 0.000001 of zero, such as "0.00", shows "--";
            // otherwise it is prefixed as is, so "2" shows "1:2" without the trailing-zero
            // trimming used for dividends.
            boolean isZero = TextUtils.isEmpty(split.ratio) || (Math.abs(TPDouble.parseDouble(split.ratio)) < 0.000001);

            if (!isZero) {
                value = "1:" + split.ratio;
            }

            dividedView.setValue2(value);
            // The year column is shown raw, while the date column goes through formatDate.
            dividedView.setValue3(formatDate(split.date));

            holder.splitListLayout.addView(dividedView);
        }
    }

    private String formatDate(String date) {
        //20170203 --》 2017-02-03
        if (date != null && date.length() >= 8) {
            // Only the first eight characters are used, so "20170203123000" also gives
            // "2017-02-03"; null or shorter strings are returned unchanged.
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        return date;
    }

    private void openInfoPage(String p_key, String p_title) {
        // Without a context, stock data or code string the click does nothing, which is the case
        // until setStockData is called.
        if (context == null || stockData == null || stockData.getStockCodeStr() == null) {
            return;
        }

        WebPageBean bean = new WebPageBean();
        bean.p_key = p_key;
        bean.p_title = p_title;
        bean.p_showNav = true;
        bean.p_param = new HashMap<>();
        bean.p_param.put("code", stockData.getStockCodeStr());
        // The page settings are serialized to JSON and encoded before being placed in the info
        // parameter of the Hippy scheme, which the router resolves.
        String newUrl = RouterUtil.encode(bean.toJson());
        RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + newUrl);
    }

    private void clearViews(FjProfileViewHolder holder) {
        // Called only for rows created by getView, whose holders were filled from the same layout;
        // only these three containers are cleared because the other views are overwritten on every
        // bind.
        holder.managerListContainer.removeAllViews();
        holder.dividedListLayout.removeAllViews();
        holder.splitListLayout.removeAllViews();
    }

    // 清除状态
    public void reset() {
        // Dropping the listener first means a response that still arrives triggers no page
        // callbacks; state returns to 0 and the outstanding request is cancelled.
        requestNotify = null;
        if (profileData != null) {
            profileData = null;
        }
        state = 0;

        cancelRequest();
    }

    /**
     * Caches the views found in the inflated row so a reused row skips repeated findViewById
     * lookups; it is stored as the row's tag and recognised by type in getView.
     */
    private static class FjProfileViewHolder {

        View baseInfoRoot;
        View baseInfoTitleLayout;
        TextView dateView;
        TextView typeView;
        TextView totalAssetsView;
        TextView feeView;
        TextView adminView;
        TextView custodianView;
        TextView trackIndexView;
        /**
         * Shown next to the tracking index only when that index can be opened in the detail
         * screen.
         */
        IconfontTextView rightArrowView;
        ViewGroup managerListContainer;
        LinearLayout dividedListLayout;

        LinearLayout splitListLayout;

        View managerRoot;
        View managerTitleLayout;
        View dividedRoot;
        View dividedTitleLayout;
        View splitRoot;
        View splitTitleLayout;
    }
}
