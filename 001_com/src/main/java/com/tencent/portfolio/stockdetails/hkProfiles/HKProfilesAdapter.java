/*
 * Fetches profile data for one stock and shows it as a single list row. requestData picks one of
 * two HTTP requests by stock type, each on its own worker thread. onRequestComplete stores the
 * parsed result and sets the shared status field; for the 4097 reply it chains a third request for
 * block quote data, then tells the IRequestNotify listener so the host can redraw. getCount
 * reports one row once the active mode's data exists, and getView inflates or reuses a layout and
 * rebuilds its dynamic rows from that data. Show-all flags, the selected report index and gpHolder
 * live on the adapter, so click handlers flip them and rebuild one section in place.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.market.CMarketListActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.fundflow.ExpandableTextView;
import com.tencent.portfolio.stockdetails.hkRights.HKRepoItem;
import com.tencent.portfolio.stockdetails.profiles.ProfilesIncomesMainView;
import com.tencent.portfolio.stockdetails.usProfiles.InstitutionalRatingGraphView;
import com.tencent.portfolio.stockdetails.usProfiles.PredictionsAndActualContrastGraphView;
import com.tencent.portfolio.stockdetails.usProfiles.PredictionsPriceGraphView;
import com.tencent.portfolio.stockdetails.usProfiles.USProfileData;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.CommonTipsDialog;
import com.tencent.portfolio.widget.JustifyTextView;
import com.tencent.portfolio.widget.ReportChangePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the async callback so that all three requests created here report back to
 * onRequestComplete or onReqeustFailed, which tell the replies apart by the reqHashCode set when
 * each request was built.
 */
public class HKProfilesAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Returns the value that the callbacks and bind methods write: 0 while a request is pending
     * and no data is held, 1 after a profile reply, 2 after a failure with a nonzero
     * connectionCode or a bind with no data, and 3 for an unknown reply code or a failure with
     * connectionCode 0.
     */
    public int getStatus() {
        return status;
    }

    private Context context;
    private LayoutInflater inflater;

    /**
     * Called with pageId after every completed reply and after every failure; release nulls it, so
     * callbacks that arrive later notify nobody.
     */
    private IRequestNotify notifyListener = null;

    /**
     * Public and also exposed through getStatus; release resets it to 0.
     */
    public int status = 0;

    /**
     * Passed back unchanged in every listener call so the host can tell which page the result
     * belongs to.
     */
    private int pageId = -1;
    /**
     * Copied from majorShareHolderData when the 4097 reply arrives; bindShareholders uses it to
     * show the tips icon and to choose between the two holder lists.
     */
    private boolean isAHStock = false;

    /**
     * Holds the dialog most recently opened from the tips icon so that dialogCloseListener can
     * dismiss it and drop the reference.
     */
    private CommonTipsDialog tipsDialog;

    /**
     * Both colours are read once when the adapter is built; titleColor marks the clickable plate
     * and web cells, and moreTextColor the expand and collapse labels.
     */
    private final int titleColor = SkinResourcesUtils.getColor(R.color.us_profile_block_header_text);
    private final int moreTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_profile_view_more_text_color);

    /**
     * Set by requestData in its toString(12) form and sent again as the symbol by
     * requestBlockQuote; the shareholder click also requires it to be non-null.
     */
    private String stockCode;
    /**
     * Used as the page title when a web address from the corp section is opened.
     */
    private String stockName;
    /**
     * Filled by the 4099 reply; formatWithQuote appends its change value only to the plate whose
     * name matches its block name.
     */
    private BlockQuoteData blockQuoteData;

    /**
     * Stops every pending request, dismisses the report popup and clears the inflater, the
     * listener, status and both data sets; with both data sets null, getCount then reports 0 rows.
     */
    public void release() {
        cancelRequests();

        if (reportPopup != null) {
            reportPopup.dismiss();
        }

        inflater = null;

        notifyListener = null;

        status = 0;

        if (gpData != null) gpData = null;

        if (qzData != null) qzData = null;
    }

    /**
     * Cancels each live request, stops its worker thread and nulls its field. The null matters
     * because requestData and requestBlockQuote return early while their field is still set, so a
     * request can be sent again only after it has been cleared here.
     */
    public void cancelRequests() {
        if (gpRequest != null) {
            gpRequest.cancelRequest();
            gpRequest.stop_working_thread();

            gpRequest = null;
        }

        if (qzRequest != null) {
            qzRequest.cancelRequest();
            qzRequest.stop_working_thread();

            qzRequest = null;
        }

        if (blockQuoteRequest != null) {
            blockQuoteRequest.cancelRequest();
            blockQuoteRequest.stop_working_thread();

            blockQuoteRequest = null;
        }
    }

    /**
     * The context must be an Activity, because every click handler casts it to Activity to start a
     * screen. Margins come from dimension resources and are truncated to whole pixels.
     */
    public HKProfilesAdapter(Context context, IRequestNotify notifyer, int nPageId) {
        this.context = context;
        notifyListener = notifyer;
        pageId = nPageId;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        marginLeft = (int) context.getResources().getDimension(R.dimen.profiles_marginLeft);
        marginTop = (int) context.getResources().getDimension(R.dimen.profiles_marginTop);
        dividWidth = (int) context.getResources().getDimension(R.dimen.profiles_dividYearWidth);

        // The director name column is labelWidth wide, and the position column starts at
        // labelWidth + gapWidth + marginLeft, so the two columns never overlap.
        labelWidth = JarEnv.dip2pix(108);
        gapWidth = JarEnv.dip2pix(30);
    }

    /**
     * Picks the request by stock type: GP and GP-FUND send the 4097 request with the toString(12)
     * code, and QZ and QZ-NX send the 4098 request with the toString(11) code. Any other type
     * sends nothing and leaves status unchanged. stockCode and stockName are updated even when the
     * call then returns early.
     */
    public void requestData(BaseStockData baseStockData) {
        stockCode = baseStockData.mStockCode.toString(12);
        stockName = baseStockData.mStockName;
        String stockType = baseStockData.getStockType();

        // A request of the same kind that is still held makes the call return, so repeated calls
        // do not start a second worker thread.
        if ("GP".equals(stockType) || "GP-FUND".equals(stockType)) {
            if (gpRequest != null)
                return;

            String url = String.format(DomainManager.INSTANCE.getHangqingServer() +
                            "/appstock/app/hkStockinfo/jiankuang?code=%s",
                    baseStockData.mStockCode.toString(12));

            TPAsyncRequest.AsyncRequestStruct aRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
            aRequestStruct.url = PMIGReport.combineUrl(url);
            aRequestStruct.reqHashCode = 4097;

            gpRequest = new HKGPProfilesRequest(this);
            gpRequest.startHttpThread("hkGPProfiles_request");

            gpRequest.doRequest(aRequestStruct);

            // Status drops to 0 only when no earlier result is held, so a refresh over existing
            // data keeps status 1 and the old content stays visible.
            if (gpData == null) {
                status = 0;
            }
        } else if ("QZ".equals(stockType) || "QZ-NX".equals(stockType)) {
            if (qzRequest != null)
                return;

            // This URL takes the code in its toString(11) form, unlike the toString(12) form used
            // for the 4097 request and for stockCode.
            String url = String.format(DomainManager.INSTANCE.getHangqingServer() +
                            "/appstock/app/HkWarrant/hkw?code=%s",
                    baseStockData.mStockCode.toString(11));

            TPAsyncRequest.AsyncRequestStruct aRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
            aRequestStruct.url = PMIGReport.combineUrl(url);
            aRequestStruct.reqHashCode = 4098;

            qzRequest = new HKQZProfilesRequest(this);
            qzRequest.startHttpThread("hkQZProfiles_request");

            qzRequest.doRequest(aRequestStruct);

            if (qzData == null) {
                status = 0;
            }
        }
    }

    /**
     * Chooses which data set, holder type and layout the adapter serves. Whichever profile reply
     * arrived last sets it; it starts as true, so a failure before any reply is judged against
     * gpData.
     */
    private boolean gpMode = true;

    /**
     * View references for the two section containers of the second layout; bindQzHolder appends
     * one block to each container.
     */
    private class HKQZProfilesHolder {
        //公司概况
        LinearLayout profileLayout;
        //交易指标
        LinearLayout techDataLayout;
    }

    /**
     * View references looked up once per inflated layout. Most sections pair a container with a
     * divider so that both can be hidden together when the section has no data.
     */
    private class HKGPProfilesHolder {
        //公司概况
        LinearLayout corpLayout;
        //行政人员
        LinearLayout directorLayout;
        LinearLayout directorDivider;
        //主要财务数据
        LinearLayout incomeLayout;
        LinearLayout incomeDivider;
        TextView incomeTimeText;
        ProfilesIncomesMainView incomesView;
        //股份回赎
        LinearLayout repoLayout;
        LinearLayout repoDivider;
        //股息
        LinearLayout dividLayout;
        LinearLayout dividDivider;
        //主要股东
        LinearLayout shareholderLayout;
        LinearLayout shareholderDivider;
        ImageView tipsImage;
        TextView mainHolderText;
        HandicapStatusButton holderChangeButton;
        //目标股价
        LinearLayout targetPriceDivider;
        LinearLayout targetPriceLayout;
        TextView predictionsDesc;
        PredictionsPriceGraphView priceGraphView;
        //机构评级
        LinearLayout ratingDivider;
        LinearLayout ratingLayout;
        InstitutionalRatingGraphView ratingGraphView;
        PredictionsAndActualContrastGraphView contrastGraphView;
    }

    /**
     * Each field is non-null from the moment its request is sent until cancelRequests clears it.
     */
    private HKGPProfilesRequest gpRequest = null;
    private HKQZProfilesRequest qzRequest = null;
    private HKBlockQuoteRequest blockQuoteRequest = null;

    /**
     * Parsed results of the two profile replies; getCount and getView read only the one that
     * gpMode selects.
     */
    private HKGPProfilesData gpData = null;
    private HKQZProfilesData qzData = null;

    /**
     * Dispatches on reqHashCode and notifies the listener in every branch, including after the
     * block quote arrives, so the host redraws with the quote. A 4098 or 4099 reply cancels all
     * requests; a 4097 reply does not, so gpRequest stays set until the 4099 reply or a failure
     * clears it.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct
                                          asyncRequestStruct) {
        if (asyncRequestStruct != null) {
            if (asyncRequestStruct.reqHashCode == 4097) {
                gpMode = true;
                gpData = (HKGPProfilesData) asyncRequestStruct.reqResultObj;
                status = 1;
                // Cached here so that bindShareholders can choose the holder list without reading
                // the data again.
                isAHStock = gpData.majorShareHolderData.isAHStock();

                // A new profile resets the report choice so that the period label and the popup
                // start at the first option of the new data.
                selectedReportIndex = 0;
                // Chained from the profile reply so that the block quote request uses the
                // stockCode that requestData has just set.
                requestBlockQuote();
            } else if (asyncRequestStruct.reqHashCode == 4098) {
                gpMode = false;
                qzData = (HKQZProfilesData) asyncRequestStruct.reqResultObj;
                status = 1;
                cancelRequests();
            } else if (asyncRequestStruct.reqHashCode == 4099) {
                blockQuoteData = (BlockQuoteData) asyncRequestStruct.reqResultObj;
                cancelRequests();
            } else {
                status = 3;
            }

            if (notifyListener != null) {
                notifyListener.onRequestCode(pageId);
            }
        }
    }

    /**
     * Cancels every request, including ones that did not fail. Status changes only when the active
     * mode has no data yet: a nonzero connectionCode gives 2 and zero gives 3. When data is
     * already held, the old content and status stay. The listener always receives both codes.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        cancelRequests();

        if ((gpMode && gpData == null) ||
                (!gpMode && qzData == null)) {
            if (asyncRequestStruct.connectionCode != 0) {
                status = 2;
            } else {
                status = 3;
            }
        }

        if (notifyListener != null) {
            notifyListener.onRequestResult(pageId,
                    asyncRequestStruct.connectionCode,
                    asyncRequestStruct.requestCode);
        }
    }

    /**
     * The whole profile is one row, present only when the active mode's data has arrived; for
     * example, gpMode true with only qzData set gives 0.
     */
    @Override
    public int getCount() {
        if ((gpMode && gpData != null) ||
                (!gpMode && qzData != null))
            return 1;
        else
            return 0;
    }

    /**
     * The position is ignored because there is never more than one row.
     */
    @Override
    public Object getItem(int position) {
        if (gpMode)
            return gpData;
        else
            return qzData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holder of the latest GP bind. The director toggle, the report menu and resetIncomesView act
     * on this field rather than on a holder captured at bind time.
     */
    private HKGPProfilesHolder gpHolder = null;

    /**
     * Pixel spacing read in the constructor and shared by every cell builder below.
     */
    private int marginLeft;
    private int marginTop;
    private int dividWidth;

    /**
     * Reuses convertView only when its tag is a holder of the active mode's type; any other view
     * is replaced by a freshly inflated one. The bind methods append rows instead of replacing
     * them, so a reused GP view is trimmed first.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (gpMode) {
            if (null == convertView || !(convertView.getTag() instanceof HKGPProfilesHolder)) {
                gpHolder = new HKGPProfilesHolder();

                convertView = inflater.inflate(R.layout.stockdetails_profiles_hkgp_list_item,
                        null);
                // The tag is what the instanceof check above later uses to recognise this view for
                // reuse.
                convertView.setTag(gpHolder);

                //公司概况
                gpHolder.corpLayout = (LinearLayout) convertView.findViewById(R.id.hkprofiles_corp_layout);
                //行政人员
                gpHolder.directorLayout = (LinearLayout) convertView.findViewById(R.id.hkprofiles_director_layout);
                gpHolder.directorDivider = (LinearLayout) convertView.findViewById(R.id.hkprofiles_director_divider);
                //主要财务数据
                gpHolder.incomeLayout = (LinearLayout) convertView.findViewById(R.id.main_income_layout);
                gpHolder.incomeDivider = (LinearLayout) convertView.findViewById(R.id.main_income_divider);
                gpHolder.incomeTimeText = (TextView) convertView.findViewById(R.id.main_income_time_layout);
                gpHolder.incomesView = (ProfilesIncomesMainView) convertView.findViewById(R.id.main_income_profiles_incomes_view);

                //股份回赎
                gpHolder.repoLayout = (LinearLayout) convertView.findViewById(R.id.hkprofiles_repo_layout);
                gpHolder.repoDivider = (LinearLayout) convertView.findViewById(R.id.hkprofiles_repo_divider);
                //股息
                gpHolder.dividLayout = (LinearLayout) convertView.findViewById(R.id.hkprofiles_divid_layout);
                gpHolder.dividDivider = (LinearLayout) convertView.findViewById(R.id.hkprofiles_divid_divider);
                //主要股东
                gpHolder.shareholderLayout = (LinearLayout) convertView.findViewById(R.id.hk_shareholder_layout);
                gpHolder.shareholderDivider = (LinearLayout) convertView.findViewById(R.id.hk_shareholder_divider);
                gpHolder.tipsImage = (ImageView) convertView.findViewById(R.id.main_stock_holder_tips_image);
                gpHolder.mainHolderText = (TextView) convertView.findViewById(R.id.hk_main_stock_holder_text);
                gpHolder.holderChangeButton = (HandicapStatusButton) convertView.findViewById(R.id.hk_stock_holder_change_button);
                //目标股价
                gpHolder.targetPriceDivider = (LinearLayout) convertView.findViewById(R.id.hk_profiles_target_price_divider);
                gpHolder.targetPriceLayout = (LinearLayout) convertView.findViewById(R.id.hk_profiles_target_price_layout);
                gpHolder.predictionsDesc = (TextView) convertView.findViewById(R.id.hk_price_predictions_desc);
                gpHolder.priceGraphView = (PredictionsPriceGraphView) convertView.findViewById(R.id.hk_price_predictions_view);
                //机构评级
                gpHolder.ratingDivider = (LinearLayout) convertView.findViewById(R.id.hk_institutional_rating_divider);
                gpHolder.ratingLayout = (LinearLayout) convertView.findViewById(R.id.hk_rating_price_layout);
                gpHolder.ratingGraphView = (InstitutionalRatingGraphView) convertView.findViewById(R.id.hk_rating_overview_view);
                gpHolder.contrastGraphView = (PredictionsAndActualContrastGraphView) convertView.findViewById(R.id.hk_trend_contrast_view);
            } else {
                // The gpHolder field is updated here as well, so later clicks and report choices
                // act on the view now being bound.
                gpHolder = (HKGPProfilesHolder) convertView.getTag();

                //trim all variable views to initiate status.
                trimGpHolder(gpHolder);
            }

            // Binding happens after inflation or trimming so that each dynamic section begins from
            // its fixed children only.
            bindGpHolder(gpHolder);
        } else {
            HKQZProfilesHolder qzHoder;

            // Views from the other mode, and views with no tag, lead to a fresh inflation of the
            // second layout.
            if (null == convertView || !(convertView.getTag() instanceof HKQZProfilesHolder)) {
                qzHoder = new HKQZProfilesHolder();

                convertView = inflater.inflate(R.layout.stockdetails_profiles_hkqz_list_item,
                        null);

                //公司概况
                qzHoder.profileLayout = (LinearLayout) convertView.findViewById(R.id.hkprofiles_corp_layout);
                //交易指标
                qzHoder.techDataLayout = (LinearLayout) convertView.findViewById(R.id.hkprofiles_techdata_layout);
            } else {
                qzHoder = (HKQZProfilesHolder) convertView.getTag();
            }

            bindQzHolder(qzHoder);
        }

        return convertView;
    }

    // Keeps the fixed header children of each section and removes the rows added by the last bind.
    private void trimGpHolder(HKGPProfilesHolder holder) {
        // Each count is the number of fixed children a section keeps: 1 for corp, 2 for director,
        // income, repo and dividend, 3 for shareholders. The target price and rating sections are
        // not trimmed because their binds call setters on existing views rather than adding rows.
        trimViews(holder.corpLayout, 1);

        trimViews(holder.directorLayout, 2);
        trimViews(holder.incomeLayout, 2);

        trimViews(holder.repoLayout, 2);
        trimViews(holder.dividLayout, 2);

        trimViews(holder.shareholderLayout, 3);
    }

    /**
     * Each section is hidden with GONE when it has no data and set back to VISIBLE when it has,
     * since a recycled view may still carry an earlier hidden state.
     */
    private void bindGpHolder(final HKGPProfilesHolder holder) {
        //公司概况,行政人员
        if (gpMode && gpData != null) {
            // The corp section has no divider, so only its container is toggled.
            if (gpData.corpItems != null && gpData.corpItems.size() > 0) {
                holder.corpLayout.setVisibility(View.VISIBLE);
                addCorpItems(holder);
            } else {
                holder.corpLayout.setVisibility(View.GONE);
            }

            // The director divider is hidden along with the section so that an empty section
            // leaves no stray separator.
            if (gpData.corpDirectorItems != null && gpData.corpDirectorItems.size() > 0) {
                holder.directorLayout.setVisibility(View.VISIBLE);
                holder.directorDivider.setVisibility(View.VISIBLE);
                addDirectorItems(holder);
            } else {
                holder.directorLayout.setVisibility(View.GONE);
                holder.directorDivider.setVisibility(View.GONE);
            }

            //主要财务数据
            if (gpData.profilesIncomesMainData != null && gpData.profilesIncomesMainData.hasIncomeData()) {
                // reportOptions is replaced before bindIncomes runs, because bindIncomes reads the
                // label text from it at selectedReportIndex.
                reportOptions = gpData.profilesIncomesMainData.getReportStrArray();

                holder.incomeLayout.setVisibility(View.VISIBLE);
                holder.incomeDivider.setVisibility(View.VISIBLE);
                bindIncomes(holder);
            } else {
                holder.incomeLayout.setVisibility(View.GONE);
                holder.incomeDivider.setVisibility(View.GONE);
            }

            //股份回赎
            if (gpData.corpRedemptionItems != null && gpData.corpRedemptionItems.size() > 0) {
                holder.repoLayout.setVisibility(View.VISIBLE);
                holder.repoDivider.setVisibility(View.VISIBLE);
                addRepoItems(holder);
            } else {
                holder.repoLayout.setVisibility(View.GONE);
                holder.repoDivider.setVisibility(View.GONE);
            }

            //股息
            if (gpData.corpDividItems != null && gpData.corpDividItems.size() > 0) {
                holder.dividLayout.setVisibility(View.VISIBLE);
                holder.dividDivider.setVisibility(View.VISIBLE);
                addDividendItems(holder);
            } else {
                holder.dividLayout.setVisibility(View.GONE);
                holder.dividDivider.setVisibility(View.GONE);
            }

            //主要股东
            if (gpData.majorShareHolderData != null && gpData.majorShareHolderData.hasOnePageData()) {
                // The section is shown when hasOnePageData is true; bindShareholders then adds at
                // most four rows.
                holder.shareholderLayout.setVisibility(View.VISIBLE);
                holder.shareholderDivider.setVisibility(View.VISIBLE);
                bindShareholders(holder);
            } else {
                holder.shareholderLayout.setVisibility(View.GONE);
                holder.shareholderDivider.setVisibility(View.GONE);
            }

            //目标股价
            if (gpData.mbjyc != null) {
                // The description is an HTML string whose four values are wrapped in font colour
                // tags, which Html.fromHtml below turns into coloured spans.
                holder.targetPriceDivider.setVisibility(View.VISIBLE);
                holder.targetPriceLayout.setVisibility(View.VISIBLE);
                USProfileData.DataBean.MbjycBean mbjycBean = gpData.mbjyc;
                String desc;
                if (mbjycBean != null) {
                    desc = String.format("当前有<font color='#3d76b8'>%s家</font>机构对目标价做出预测，目标均价为<font color='#3d76b8'>%s</font>，其中最低目标价为<font color='#3d76b8'>%s</font>，最高目标价为<font color='#3d76b8'>%s</font>",
                            mbjycBean.getJgs(), mbjycBean.getMbjj(), mbjycBean.getMinmbj(), mbjycBean.getMaxmbj());
                } else {
                    desc = String.format("当前有<font color='#3d76b8'>%s家</font>机构对目标价做出预测，目标均价为<font color='#3d76b8'>%s</font>，其中最低目标价为<font color='#3d76b8'>%s</font>，最高目标价为<font color='#3d76b8'>%s</font>", "--", "--", "--", "--");
                }
                // The graph view receives the same bean that supplied the four values in the text.
                holder.predictionsDesc.setText(Html.fromHtml(desc));
                holder.priceGraphView.setData(gpData.mbjyc);
            } else {
                holder.targetPriceDivider.setVisibility(View.GONE);
                holder.targetPriceLayout.setVisibility(View.GONE);
            }

            //机构评级
            if (gpData.institutionalRating != null && gpData.institutionalRating.getJgpj() != null && gpData.institutionalRating.getKline() != null) {
                // Both graph views are fed only when the rating list and the kline data are both
                // present; if either is null, the whole section is hidden.
                holder.ratingDivider.setVisibility(View.VISIBLE);
                holder.ratingLayout.setVisibility(View.VISIBLE);
                holder.ratingGraphView.setRatings(gpData.institutionalRating.getJgpj());
                holder.contrastGraphView.setData(gpData.institutionalRating);
            } else {
                holder.ratingDivider.setVisibility(View.GONE);
                holder.ratingLayout.setVisibility(View.GONE);
            }
        } else {
            // A bind with no data for the GP mode marks status 2.
            status = 2;
        }
    }

    /**
     * Builds one vertical wrapper with a horizontal row per item and appends the wrapper as a
     * single child of corpLayout. Because of that, trimming corpLayout to 1 child removes the
     * whole block at once. Each row is a title cell followed by a cell whose kind depends on
     * itemType.
     */
    private void addCorpItems(Object holderObject) {
        List<HKProfilesCorpListItem> items = gpData.corpItems;

        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lllp);

        int size = items.size();

        for (int i = 0; i < size; ++i) {
            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(lllp2);

            // 1000: plain text, 1001: plate link, 1002: web link, 1003: expandable overview
            if (items.get(i).itemType == 1000) {
                String name = items.get(i).corpName;
                String content = items.get(i).corpContent;

                TextView textViewT = createLabel(name, 1);
                TextView textViewC = createLabel(content, 2);

                linearLayout.addView(textViewT);
                linearLayout.addView(textViewC);
            } else if (items.get(i).itemType == 1001) {
                String plate = items.get(i).plateName;
                String quote = items.get(i).plateCode;
                // A plate named "--" gets no cells, but its empty row is still added to the
                // wrapper below.
                if (!"--".equals(plate)) {
                    String name = items.get(i).corpName;

                    TextView textViewT = createLabel(name, 1);
                    TextView textViewC = createLinkLabel(context, plate, quote);

                    linearLayout.addView(textViewT);
                    linearLayout.addView(textViewC);
                }
            } else if (items.get(i).itemType == 1002) {
                String name = items.get(i).corpName;
                String url = items.get(i).corpContent;

                TextView textViewT = createLabel(name, 1);
                TextView textViewC = createBrowserLabel(context, url);

                linearLayout.addView(textViewT);
                linearLayout.addView(textViewC);
            } else if (items.get(i).itemType == 1003) {
                String name = items.get(i).corpName;
                String content = items.get(i).corpContent;

                TextView textViewT = createLabel(name, 1);
                View textViewC = createCompanyView(content);

                linearLayout.addView(textViewT);
                linearLayout.addView(textViewC);
            }

            // Rows are added even when no branch matched, so an unknown itemType leaves an empty
            // row.
            layout.addView(linearLayout);
        }

        ((HKGPProfilesHolder) holderObject).corpLayout.addView(layout);
    }

    /**
     * Pixel sizes converted in the constructor for the director columns.
     */
    private int labelWidth;
    private int gapWidth;

    /**
     * Type 1 is a title cell with margins on both sides, the title colour and a width of 4 ems;
     * any other value gives a content cell with only a right margin. Both kinds are single-line
     * and top-aligned with equal vertical margins.
     */
    private TextView createLabel(String content, int labelHolder) {
        LinearLayout.LayoutParams llp = null;
        switch (labelHolder) {
            case 1:
                llp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                llp.leftMargin = marginLeft;
                llp.rightMargin = marginLeft;
                break;
            default:
                llp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                llp.rightMargin = marginLeft;

                break;
        }
        llp.gravity = Gravity.TOP;
        llp.topMargin = marginTop;
        llp.bottomMargin = marginTop;

        TextView textView = new TextView(this.context);
        textView.setText(content);
        textView.setTextSize(13);

        if (labelHolder == 1) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_profile_brief_title_text_color));
        } else {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        }

        textView.setMaxLines(1);
        textView.setLayoutParams(llp);

        if (labelHolder == 1) {
            textView.setEms(4);
        }

        return textView;
    }

    /**
     * When both plate name and plate code are "--", the cell stays blank and is not clickable.
     * Otherwise it shows the name with the block change from formatWithQuote, and a tap opens the
     * market list with the code prefixed inside the "dna" entry.
     */
    private TextView createLinkLabel(Context context, final String plateName, final String plateCOde) {
        TextView textView = new TextView(context);
        textView.setTextSize(13);
        textView.setGravity(Gravity.START);
        // addCorpItems already skips plates named "--", so from there this branch is reached only
        // when the name is real and the code is also "--".
        if ("--".equals(plateCOde) && "--".equals(plateName)) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        } else {
            textView.setText(formatWithQuote(plateName));
            textView.setTextColor(titleColor);
            textView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (plateName != null && plateCOde != null) {
                        Bundle bundle = new Bundle();

                        bundle.putString("name",
                                plateName);
                        bundle.putString("dna",
                                "hk_data_desc#" + plateCOde);
                        bundle.putInt("market", 2);

                        TPActivityHelper.showActivity((Activity) HKProfilesAdapter.this.context,
                                CMarketListActivity.class, bundle, 102, 101);
                    }
                }
            });
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        llp.bottomMargin = llp.topMargin = marginTop;
        textView.setLayoutParams(llp);

        return textView;
    }

    /**
     * Shows the address as text. A "--" value stays in the plain content colour with no click; any
     * other value opens the in-app browser with stockName as the title.
     */
    private TextView createBrowserLabel(Context context, final String urlR) {
        TextView textView = new TextView(context);
        textView.setText(urlR);
        textView.setTextSize(13);
        textView.setGravity(Gravity.START);

        if ("--".equals(urlR)) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        } else {
            textView.setTextColor(titleColor);
            textView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click re-checks the value, so an empty address opens nothing even though
                    // it received the link style.
                    if (TextUtils.isEmpty(urlR) || "--".equals(urlR)) {
                        return;
                    }

                    Bundle bundle = new Bundle();

                    bundle.putString("url", urlR);
                    bundle.putString("title", stockName);
                    bundle.putBoolean("refresh_shown", false);

                    TPActivityHelper.showActivity((Activity) HKProfilesAdapter.this.context,
                            CustomBrowserActivity.class, bundle, 102, 101);
                }
            });
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        llp.topMargin = llp.bottomMargin = marginTop;
        textView.setLayoutParams(llp);

        return textView;
    }

    /**
     * Inflates the expandable text item. A null description leaves the text unset, and any other
     * description has its leading and trailing whitespace trimmed. The margins go on the inner
     * text view, and the inflated root is returned as the row's second cell.
     */
    private View createCompanyView(String desc) {
        View view = inflater.inflate(R.layout.stockdetails_profiles_hk_company_item, null);

        ExpandableTextView etv = (ExpandableTextView) view.findViewById(R.id.expand_text_view);

        if (desc != null) {
            etv.setText(desc.trim());
        }

        etv.setGravity(Gravity.START);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        llp.topMargin = llp.bottomMargin = marginTop;

        etv.setLayoutParams(llp);

        return view;
    }

    /**
     * Adds a header row with two column titles, then people rows: at most 3 while showAllDirectors
     * is false. With 4 or more people, a toggle row is added and the whole director container gets
     * a click listener that trims it to 2 children, flips the flag and rebuilds. Example: 5 people
     * show 3 rows plus the toggle; after a tap they show 5 rows plus the toggle.
     */
    private void addDirectorItems(final HKGPProfilesHolder holder) {
        List<HKProfilesDirectorListItem> items = gpData.corpDirectorItems;

        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lllp);

        //title role
        TextView textViewPT = createDirectorText("高管", 1);
        textViewPT.setId(View.generateViewId());
        textViewPT.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_title_textcolor));
        textViewPT.setTextSize(12);

        TextView textViewPJ = createDirectorText("职务", 2);
        textViewPJ.setId(View.generateViewId());
        textViewPJ.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_title_textcolor));
        textViewPJ.setTextSize(12);

        LinearLayout.LayoutParams rlp =
                new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A RelativeLayout holds each row so that both cells are placed by margins alone: the name
        // sits at the start, and the position is offset past the name column and gap.
        RelativeLayout linearLayoutTitle = new RelativeLayout(context);
        linearLayoutTitle.addView(textViewPT);
        linearLayoutTitle.addView(textViewPJ);
        linearLayoutTitle.setLayoutParams(rlp);

        layout.addView(linearLayoutTitle);

        int size = items.size();
        for (int i = 0; i < size; ++i) {

            // The check is at the top of the loop, so a collapsed list stops after indexes 0, 1
            // and 2.
            if (!showAllDirectors && i >= 3)
                break;

            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            RelativeLayout linearLayout = new RelativeLayout(context);
            linearLayout.setLayoutParams(lllp2);

            String name = items.get(i).name;
            String position = items.get(i).position;

            TextView textViewP = createDirectorText(name, 1);
            textViewP.setId(View.generateViewId());
            TextView textViewQ = createDirectorText(position, 2);
            textViewQ.setId(View.generateViewId());

            linearLayout.addView(textViewP);
            linearLayout.addView(textViewQ);

            layout.addView(linearLayout);
        }

        // A size of 4 or more is exactly the case where the collapsed list hides at least one
        // person, so only then is a toggle offered.
        if (size >= 4) {
            LinearLayout linearLayout = createMoreRow(showAllDirectors);

            // The listener sits on the whole section container, so a tap anywhere in the section
            // toggles it, not only a tap on the toggle row.
            holder.directorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming to 2 keeps the section's fixed children and drops the wrapper built
                    // by the last call, which this call then rebuilds with the flipped flag.
                    trimViews(gpHolder.directorLayout, 2);

                    showAllDirectors = !showAllDirectors;

                    addDirectorItems(gpHolder);
                }
            });
            layout.addView(linearLayout);
        }

        holder.directorLayout.addView(layout);
    }

    /**
     * Position 1 is a name cell, labelWidth wide, aligned to the parent start and limited to 6
     * ems. Any other position gives a JustifyTextView whose left margin clears the name column and
     * gap. Both get the same vertical margins and content colour.
     */
    private TextView createDirectorText(String s, int pos) {
        RelativeLayout.LayoutParams llp = null;
        if (pos == 1) {
            llp = new RelativeLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
            llp.leftMargin = marginLeft;
            llp.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            llp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            llp.rightMargin = marginLeft;
            llp.leftMargin = labelWidth + gapWidth + marginLeft;
        }

        llp.bottomMargin = llp.topMargin = marginTop;

        TextView textView = null;
        if (pos == 1) {
            textView = new TextView(this.context);
        } else {
            textView = new JustifyTextView(this.context, null);
        }
        textView.setText(s);
        textView.setTextSize(13);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        textView.setGravity(Gravity.START);
        textView.setLayoutParams(llp);

        if (pos == 1) {
            textView.setEms(6);
        }

        return textView;
    }

    /**
     * The expansion flags live on the adapter rather than on a holder, so the chosen state
     * survives rebinds and view reuse until the adapter is discarded.
     */
    private boolean showAllDirectors = false;

    private boolean showAllCorp = false;

    private boolean showAllBlocks = false;

    //股份回赎
    private boolean showAllRepo = false;

    //股息
    private boolean showAllDividends = false;

    /**
     * Toggle labels for the expanded and collapsed states, chosen by createToggleText.
     */
    private final static String MORE_TEXT = "显示更多";
    private final static String LESS_TEXT = "收起";

    /**
     * Centres the label and arrow by putting a weight-1 empty spacer on each side. isExpand
     * selects the collapse label with the up arrow; otherwise the expand label with the down arrow
     * is used. The row sets no listener of its own; the caller puts the listener on the section
     * container.
     */
    private LinearLayout createMoreRow(boolean isExpand) {
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(lllp);

        // Two separate spacers are needed because one view cannot be added to a parent twice.
        TextView textView = createSpacer(context);
        TextView textView2 = createSpacer(context);

        TextView tv = createToggleText(context, isExpand);
        tv.setTextSize(13);
        tv.setGravity(Gravity.START);

        ImageView ll = createToggleArrow(context, isExpand);

        linearLayout.addView(textView);

        linearLayout.addView(tv);
        linearLayout.addView(ll);

        linearLayout.addView(textView2);

        return linearLayout;
    }

    /**
     * A zero width with weight 1 makes each spacer take an equal share of the free row width.
     */
    private TextView createSpacer(Context context) {
        TextView tv = new TextView(context);
        tv.setText("");
        LinearLayout.LayoutParams spLayout = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT);
        spLayout.weight = 1;
        tv.setLayoutParams(spLayout);

        return tv;
    }

    private TextView createToggleText(Context context, boolean isExpand) {
        TextView textView = null;

        textView = new TextView(context);

        if (isExpand) {
            textView.setText(LESS_TEXT);
        } else {
            textView.setText(MORE_TEXT);
        }

        textView.setTextSize(13);
        textView.setGravity(Gravity.START);
        textView.setTextColor(moreTextColor);
        textView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(ll);

        return textView;
    }

    private ImageView createToggleArrow(Context context, boolean isExpand) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The 12 is a raw pixel margin; it is not converted from dp like the other widths.
        ll.leftMargin = 12;
        ll.gravity = Gravity.CENTER_VERTICAL;

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(ll);

        if (isExpand)
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hk_profile_blocks_view_more_up));
        else
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hk_profile_blocks_view_more_bottom));

        return imageView;
    }

    /**
     * Labels of the available report periods, replaced by bindGpHolder from each new data set and
     * shown in the popup.
     */
    private ArrayList<String> reportOptions = new ArrayList<>(6);

    /**
     * At most one popup exists at a time; both the dismiss listener and an item click set this
     * back to null.
     */
    private ReportChangePopupWindow reportPopup = null;

    /**
     * Index into reportOptions. It is reset to 0 by each profile reply and set by
     * reportItemClickListener; readers check it against the list size before use.
     */
    private int selectedReportIndex;

    /**
     * Sets business labels before passing the data to the income view, wires the period label to
     * open the popup, and shows the selected option's text. If the index is out of range, for
     * example 2 with only 2 options, the label keeps whatever text it had.
     */
    private void bindIncomes(final HKGPProfilesHolder holder) {
        if (holder != null && holder.incomesView != null &&
                gpData != null && gpData.profilesIncomesMainData != null) {
            holder.incomesView.useBusinessLabels();
            holder.incomesView.setProfilesIncomeMainData(gpData.profilesIncomesMainData);

            holder.incomeTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportPopup(holder);
                }
            });

            if (reportOptions != null &&
                    reportOptions.size() > 0) {
                if (selectedReportIndex <= reportOptions.size() - 1) {
                    String timeText = reportOptions.get(selectedReportIndex);
                    holder.incomeTimeText.setText(timeText);
                }
            }
        }
    }

    /**
     * Acts on the latest bound holder only; it does nothing before the first GP bind.
     */
    public void resetIncomesView() {
        if (gpHolder != null && gpHolder.incomesView != null)
            gpHolder.incomesView.resetControls();
    }

    /**
     * Any open popup is dismissed first so that two menus never stack. The current index is passed
     * so that the popup can mark the current choice.
     */
    private void showReportPopup(HKGPProfilesHolder holder) {
        if (reportPopup != null) {
            reportPopup.dismiss();
            reportPopup = null;
        }

        reportPopup = new ReportChangePopupWindow(context, reportItemClickListener, reportOptions,
                holder.incomeTimeText, selectedReportIndex);
        reportPopup.show();

        // Clearing the field on dismiss lets the next tap or release see that no popup is open.
        reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reportPopup = null;
            }
        });
    }

    /**
     * Closes the popup, stores the chosen position and, when it is within range, updates the
     * period label and tells the income view to show that report. It works through gpHolder, so it
     * affects the most recently bound view.
     */
    private AdapterView.OnItemClickListener reportItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            if (reportPopup != null) {
                reportPopup.dismiss();
                reportPopup = null;
            }

            selectedReportIndex = pos;

            // The range check guards against reportOptions having been replaced by a smaller list
            // while the popup was open.
            if (selectedReportIndex <= reportOptions.size() - 1) {
                String timeText = reportOptions.get(selectedReportIndex);

                if (gpHolder != null && gpHolder.incomeTimeText != null && gpHolder.incomesView != null) {
                    gpHolder.incomeTimeText.setText(timeText);
                    gpHolder.incomesView.setReportData(selectedReportIndex);
                }
            }
        }
    };

    /**
     * Index 1 is a left-aligned cell of fixed width in dp and up to two lines; index 2 takes the
     * spare width, is right-aligned and is coloured by the sign of its text through
     * getChangeColor; any other index takes the spare width and is right-aligned.
     */
    private TextView createCellText(String content, int index) {
        LinearLayout.LayoutParams llp = null;

        if (index != 1) {
            llp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
        } else {
            llp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }

        TextView textView = new TextView(this.context);
        textView.setTextSize(13);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        textView.setLayoutParams(llp);
        // Ending ellipsis shortens text that does not fit the line limit instead of cutting it off
        // mid-glyph.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (index == 1) {
            textView.setGravity(Gravity.LEFT);
            textView.setWidth(JarEnv.dip2px(this.context, 110));
            textView.setMaxLines(2);
        } else if (index == 2) {
            textView.setTextColor(getChangeColor(content));
            textView.setGravity(Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.RIGHT);
        }

        textView.setText(content);

        return textView;
    }

    //股份回赎
    private void addRepoItems(final HKGPProfilesHolder holder) {
        // Rows are added straight into repoLayout without a wrapper, so trimming to 2 removes each
        // row and the toggle one by one. The on-screen column order is date, volume, then average
        // price. The 3-row limit, the 4-item toggle threshold and the tap-to-rebuild flow match
        // the director section.
        ArrayList<HKRepoItem> items = gpData.corpRedemptionItems;

        int size = items.size();

        String date, avgp, volume;

        for (int i = 0; i < size; ++i) {
            // While collapsed, only the first three redemptions are shown.
            if (!showAllRepo && i >= 3)
                break;

            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            lllp.leftMargin = marginLeft;
            lllp.topMargin = marginTop;
            lllp.bottomMargin = marginTop;
            lllp.rightMargin = marginLeft;

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            date = items.get(i).getRepoDate();
            avgp = items.get(i).getRepoAvgPrice();
            volume = items.get(i).getRepoVol();

            TextView textViewDT = createCellText(date, 1);
            TextView textViewAP = createCellText(avgp, 3);
            TextView textViewVM = createCellText(volume, 3);

            linearLayout.addView(textViewDT);
            // The volume cell is added before the average price cell, although it was built after
            // it.
            linearLayout.addView(textViewVM);
            linearLayout.addView(textViewAP);

            linearLayout.setLayoutParams(lllp);
            holder.repoLayout.addView(linearLayout);
        }

        if (size >= 4) {
            LinearLayout llShowAll = createMoreRow(showAllRepo);
            holder.repoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses the holder captured at this bind, not the gpHolder field.
                    trimViews(holder.repoLayout, 2);

                    showAllRepo = !showAllRepo;

                    addRepoItems(holder);
                }
            });

            holder.repoLayout.addView(llShowAll);
        }
    }

    //股息
    private void addDividendItems(final HKGPProfilesHolder holder) {
        // Uses a vertical wrapper like the director section: each row puts the date cell on the
        // left and the content cell on the right. At most 3 rows are shown unless showAllDividends
        // is set, and with 4 or more items a toggle row is added, wired through the section
        // container.
        List<HKProfilesDividendListItem> items = gpData.corpDividItems;

        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lllp);

        int size = items.size();
        for (int i = 0; i < size; ++i) {
            if (!showAllDividends && i >= 3)
                break;

            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(context);

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(lllp2);

            String content = items.get(i).dividContent;
            String data = items.get(i).dividData;
            TextView textViewC = createDividendText(content, 2);
            // The content cell is built first but added second, so the date still appears on the
            // left.
            TextView textViewT = createDividendText(data, 1);

            linearLayout.addView(textViewT);
            linearLayout.addView(textViewC);

            layout.addView(linearLayout);
        }

        if (size >= 4) {
            LinearLayout linearLayout = createMoreRow(showAllDividends);

            holder.dividLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trimViews(holder.dividLayout, 2);

                    showAllDividends = !showAllDividends;

                    addDividendItems(holder);
                }
            });
            layout.addView(linearLayout);
        }

        holder.dividLayout.addView(layout);
    }

    /**
     * Both cells share the row with weight 1. Value 1 is the left-aligned date with a fixed
     * dividWidth and a left margin. Value 2 is the right-aligned content with a right margin.
     */
    private TextView createDividendText(String content, int valueHolder) {
        LinearLayout.LayoutParams llp = null;
        if (valueHolder == 2) {
            llp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            llp.weight = 1;
            llp.rightMargin = marginLeft;
        } else {
            llp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            llp.leftMargin = marginLeft;
        }

        llp.topMargin = llp.bottomMargin = marginTop;

        TextView textView = new TextView(this.context);
        textView.setText(content);
        textView.setTextSize(13);
        textView.setMaxLines(1);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        textView.setLayoutParams(llp);
        if (valueHolder == 1) {
            textView.setGravity(Gravity.LEFT);

            textView.setWidth(dividWidth);
        } else if (valueHolder == 2) {
            // setSingleLine(false) comes after setMaxLines(1) and lifts that limit, so the content
            // cell can wrap while the date cell stays on one line.
            textView.setSingleLine(false);
            textView.setGravity(Gravity.RIGHT);
        }

        return textView;
    }

    /**
     * Removes every child from index minCount to the end; a layout with minCount children or fewer
     * is left as it is. Example: 6 children with minCount 2 removes the views at indexes 2 to 5.
     */
    private void trimViews(LinearLayout linearLayout, int minCount) {
        int size = linearLayout.getChildCount();
        if (size > minCount)
            linearLayout.removeViews(minCount, size - minCount);
    }

    /**
     * upColor comes from the green resource and downColor from the red one; which one means a rise
     * depends on the show mode.
     */
    private int upColor = SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_green_textcolor);

    private int downColor = SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_red_textcolor);

    /**
     * Captured once when the adapter is built and used by createShareholderText, whereas
     * getChangeColor reads the show mode anew on each call.
     */
    private boolean reverseColors = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;

    /**
     * A leading minus sign gives upColor when the show mode is 0 and downColor otherwise; any
     * other text gives the opposite. Example: "-1.2" with show mode 0 gives upColor, and "3.4"
     * gives downColor.
     */
    private int getChangeColor(String s) {
        if (s.startsWith("-"))
            return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? upColor : downColor;//负号涨还是按照显示类型
        else
            return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? downColor : upColor;
    }

    /**
     * Fills the profile and tech sections from qzData. A section whose list is null or empty is
     * hidden, and each filled section gets one new block through addQzItems.
     */
    private void bindQzHolder(final HKQZProfilesHolder holder) {
        //公司概况,交易指标
        if (!gpMode && qzData != null) {
            if (qzData.profileItems != null && qzData.profileItems.size() > 0) {
                addQzItems(holder, 1);
            } else {
                holder.profileLayout.setVisibility(View.GONE);
            }

            if (qzData.techDataItems != null && qzData.techDataItems.size() > 0) {
                addQzItems(holder, 2);
            } else {
                holder.techDataLayout.setVisibility(View.GONE);
            }
        } else {
            // A bind with no data for this mode marks status 2, as in bindGpHolder.
            status = 2;
        }
    }

    /**
     * itemHolder selects both source and target: 0 reads gpData.corpItems into corpLayout, 1 reads
     * the profile items into profileLayout, and any other value reads the tech items into
     * techDataLayout. holderObject must be the holder type that matches itemHolder, or the cast at
     * the end fails. Each item becomes one row with a title cell and a content cell.
     */
    private void addQzItems(Object holderObject, int itemHolder) {
        List<HKProfilesCorpListItem> items = null;
        if (itemHolder == 0)
            items = gpData.corpItems;
        else if (itemHolder == 1)
            items = qzData.profileItems;
        else
            items = qzData.techDataItems;

        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lllp);

        int size = items.size();

        for (int i = 0; i < size; ++i) {
            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(lllp2);

            String name = items.get(i).corpName;
            String content = items.get(i).corpContent;

            TextView textViewT = createQzText(name, 1, itemHolder);
            TextView textViewC = createQzText(content, 2, itemHolder);

            linearLayout.addView(textViewT);
            linearLayout.addView(textViewC);

            layout.addView(linearLayout);
        }

        // The whole block is added as one child, so one trim at the section's fixed count removes
        // it.
        if (itemHolder == 0)
            ((HKGPProfilesHolder) holderObject).corpLayout.addView(layout);
        else if (itemHolder == 1)
            ((HKQZProfilesHolder) holderObject).profileLayout.addView(layout);
        else
            ((HKQZProfilesHolder) holderObject).techDataLayout.addView(layout);
    }

    /**
     * A title cell gets margins on both sides; in section 2 it also gets weight 1 so that it takes
     * the spare width and pushes the content cell to the right edge. A content cell has only a
     * right margin. All cells are single-line and top-aligned.
     */
    private TextView createQzText(String content, int labelHolder, int qzHolder) {
        LinearLayout.LayoutParams llp = null;

        if (labelHolder == 1) {
            llp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            llp.leftMargin = marginLeft;
            llp.rightMargin = marginLeft;

            // Section 2 relies on weight rather than ems for its title width, which is why the ems
            // branch below has no case for 2.
            if (qzHolder == 2) {
                llp.weight = 1;
            }
        } else {
            llp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            llp.rightMargin = marginLeft;
        }
        llp.gravity = Gravity.TOP;
        llp.topMargin = marginTop;
        llp.bottomMargin = marginTop;

        TextView textView = new TextView(this.context);
        textView.setText(content);
        textView.setTextSize(13);

        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));

        textView.setMaxLines(1);
        textView.setLayoutParams(llp);

        // Title width is fixed in ems only for sections 0 and 1, at 6 and 4 ems, so titles line up
        // within each section.
        if (labelHolder == 1) {
            if (qzHolder == 0)//公司概况
                textView.setEms(6);
            else if (qzHolder == 1)
                textView.setEms(4);
        }

        return textView;
    }

    /**
     * Requires the stockCode set by requestData and returns when it is missing or when a block
     * request is still held. The 4099 tag makes onRequestComplete store the result and notify the
     * host.
     */
    private void requestBlockQuote() {
        if (stockCode == null || stockCode.length() <= 0)
            return;

        if (blockQuoteRequest != null)
            return;

        // The symbol uses stockCode in its toString(12) form, the same form as the 4097 request.
        String url = String.format(DomainManager.INSTANCE.getHangqingServer() +
                        "/stock/corp/hkmoney/plate?symbol=%s",
                stockCode);

        TPAsyncRequest.AsyncRequestStruct aRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        aRequestStruct.url = PMIGReport.combineUrl(url);
        aRequestStruct.reqHashCode = 4099;

        blockQuoteRequest = new HKBlockQuoteRequest(this);
        blockQuoteRequest.startHttpThread("hk_block_quote_request");

        blockQuoteRequest.doRequest(aRequestStruct);
    }

    /**
     * Returns the plate name, followed by the block change only when blockQuoteData names this
     * same plate and carries a change value. The change is parsed, cut to 2 decimals, prefixed
     * with a full-width space, wrapped by toPStringP and coloured by getColorByValue.
     */
    private SpannableStringBuilder formatWithQuote(String plateName) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(plateName);

        // start marks the end of the plate name, so the colour span covers only the appended
        // change and the name keeps the cell colour.
        int start = ssb.length();

        String plate = null;

        // Before the 4099 reply arrives, blockQuoteData is null and the plate name is shown alone.
        if (blockQuoteData != null && blockQuoteData.getBlockZdf() != null) {
            if (plateName != null && plateName.equals(blockQuoteData.getBlockName())) {
                plate = blockQuoteData.getBlockZdf();
            }
        }

        if (plate != null) {
            double change = TPDouble.parseDouble(plate);
            String blockChange = TextViewUtil.toPStringP("　" + TextViewUtil.toCutNumber(change, 2));
            int color = TextViewUtil.getColorByValue(change);

            ssb.append(blockChange);
            ssb.setSpan(new ForegroundColorSpan(color),
                    start,
                    start + blockChange.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Toggle position of the holder change button, kept on the adapter so that it survives
     * rebinds; true picks majorShareHolderList for AH stocks.
     */
    private boolean changeSelected = false;

    /**
     * Called again by its own toggle listener, which trims to the 3 fixed children, stores the new
     * index and rebuilds, attaching fresh listeners and a new row wrapper each time. For AH
     * stocks, index 1 shows majorShareHolderList and index 0 shows companyHolderList; for other
     * stocks majorShareHolderList is always shown and the button is hidden.
     */
    private void bindShareholders(final HKGPProfilesHolder holder) {
        holder.shareholderLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != stockCode && gpData != null && gpData.majorShareHolderData != null) {
                    Bundle bundle = new Bundle();

                    bundle.putParcelable("holder_data",
                            gpData.majorShareHolderData);

                    TPActivityHelper.showActivity((Activity) context,
                            HKStockHolderDetailActivity.class, bundle, 102, 101);

                }
            }
        });

        // The saved index is restored before the new listener is attached.
        holder.holderChangeButton.setIndex(changeSelected ? 1 : 0);
        holder.holderChangeButton.setOnIndexChangedListener(new HandicapStatusButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(HandicapStatusButton ph, int newIndex) {
                // Trimming first removes the wrapper from the previous list, so the rebuild does
                // not stack two lists.
                trimViews(holder.shareholderLayout, 3);
                changeSelected = (newIndex == 1);

                bindShareholders(holder);
            }
        });

        // The icon and the button follow the same AH flag, read through the field here and from
        // the data below; both come from the same majorShareHolderData.
        if (isAHStock) {
            holder.tipsImage.setVisibility(View.VISIBLE);
        } else
            holder.tipsImage.setVisibility(View.GONE);

        holder.tipsImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tap replaces the reference with a new dialog, and the close listener
                // dismisses whichever one is current.
                tipsDialog = null;
                tipsDialog = new CommonTipsDialog(
                        context,
                        R.style.hkTwoAuthAlertDialogStyle,
                        1004);
                tipsDialog.setCancelable(true);
                TPShowDialogHelper.show(tipsDialog);
                tipsDialog.setCloseGuardListener(dialogCloseListener);
            }
        });
        // This data was already checked for null by bindGpHolder before this method is reached.
        HKMajorShareHolderData mainHolderData = gpData.majorShareHolderData;

        if (mainHolderData.isAHStock()) {
            holder.holderChangeButton.setVisibility(View.VISIBLE);
        } else {
            holder.holderChangeButton.setVisibility(View.GONE);
        }

        // The date suffix is set only when dataStr is present; otherwise the text already in the
        // view is left as it is.
        if (mainHolderData.dataStr != null) {
            String holderTip = "股东股本(" + mainHolderData.dataStr + ")";
            holder.mainHolderText.setText(holderTip);
        }

        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lllp);

        ArrayList<HKMajorShareHolderItem> holderItems = null;

        // changeSelected matters only for AH stocks; every other stock reads majorShareHolderList.
        if (isAHStock) {
            if (changeSelected)
                holderItems = mainHolderData.majorShareHolderList;
            else
                holderItems = mainHolderData.companyHolderList;
        } else {
            holderItems = mainHolderData.majorShareHolderList;
        }

        // A null list counts as size 0, which leaves an empty wrapper in the section.
        int size = holderItems != null ? holderItems.size() : 0;

        // At most four holders are listed here; the full data is passed to the detail screen that
        // opens when the section is tapped.
        final int maxShareholders = 4;

        for (int i = 0; i < size && i < maxShareholders; ++i) {
            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(lllp2);

            String name = holderItems.get(i).getMajorShareHolderName();
            String share = holderItems.get(i).getMajorShareHoldings();
            String sharePer = holderItems.get(i).getMajorHoldingPercent();
            String netChange = holderItems.get(i).getChangeReason();

            TextView textView1 = createShareholderText(name, 1);
            TextView textView2 = createShareholderText(share, 2);
            TextView textView3 = createShareholderText(sharePer, 3);
            TextView textView4 = createShareholderText(netChange, 4);

            linearLayout.addView(textView1);
            linearLayout.addView(textView2);
            linearLayout.addView(textView3);
            linearLayout.addView(textView4);

            layout.addView(linearLayout);
        }

        holder.shareholderLayout.addView(layout);
    }

    /**
     * The four columns share the row through zero widths and weights of 4, 3, 2 and 3; out of a
     * total of 12, the name takes 4/12 of the width left after margins. Column 4 is the change: a
     * leading "-" gets upColor when reverseColors is set and downColor otherwise, "+" gets the
     * reverse, and any other text keeps the content colour.
     */
    private TextView createShareholderText(String content, int holderIndex) {
        TextView textView = new TextView(this.context);
        textView.setTextSize(13);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        textView.setText(content);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams llp = null;

        // Name cell: left-aligned, vertically centred, with the shared left margin.
        if (holderIndex == 1) {
            llp = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT, 4);

            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            llp.leftMargin = marginLeft;
        } else if (holderIndex == 2) {
            llp = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT, 3);
            llp.gravity = Gravity.CENTER_VERTICAL;
            textView.setGravity(Gravity.CENTER);
        } else if (holderIndex == 3) {
            llp = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT, 2);
            llp.gravity = Gravity.CENTER_VERTICAL;
            llp.rightMargin = JarEnv.dip2pix(5);
            textView.setGravity(Gravity.RIGHT);
        } else {
            llp = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT, 3);
            llp.gravity = Gravity.CENTER_VERTICAL;
            llp.rightMargin = marginLeft;
            textView.setGravity(Gravity.RIGHT);

            // Only the first character is checked, so "+0" still counts as a rise and an empty
            // string keeps the plain colour.
            if (content.startsWith("-")) {
                textView.setTextColor(reverseColors ? upColor : downColor);
            } else if (content.startsWith("+")) {
                textView.setTextColor(reverseColors ? downColor : upColor);
            } else {
                textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
            }
        }

        textView.setLayoutParams(llp);

        return textView;
    }

    /**
     * Dismisses and drops the current tips dialog when it reports closing; a second call finds the
     * field null and does nothing.
     */
    private CommonTipsDialog.ICloseGuardListener dialogCloseListener = new CommonTipsDialog.ICloseGuardListener() {

        @Override
        public void onDialogClose() {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
                tipsDialog = null;
            }
        }
    };
}
