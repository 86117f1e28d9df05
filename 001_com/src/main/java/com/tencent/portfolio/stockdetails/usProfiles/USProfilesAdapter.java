/*
 * Shows a US or UK stock profile as one list row. loadBrief fetches the profile payload, stores
 * its data bean and notifies the caller through IRequestNotify. getView then inflates the row, and
 * bindHolder fills its five sections in turn: the getJbxx basics, the getSrgc periods, the getZygd
 * holders, the getCgfh rows and the getMbjyc/getPjyl prediction graphs. A successful load also
 * starts a plate quote request, and its BlockQuoteData is merged into the industry line by running
 * bindBasicInfo again on the last bound holder. The holder field, selectedIndex, showAllCgfh and
 * useGsDetail are shared between getView and the click handlers, and each handler redraws only its
 * own section directly.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.market.CMarketListActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.hkProfiles.BlockQuoteData;
import com.tencent.portfolio.stockdetails.hkProfiles.HKBlockQuoteRequest;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.CommonTipsDialog;
import com.tencent.portfolio.widget.ReportChangePopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own TPAsyncRequestCallback, so the plate quote result comes back through
 * onRequestComplete and onReqeustFailed, separately from the profile request, which has its own
 * anonymous callback.
 */
public class USProfilesAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback {
    private Context context;
    private int marginTop;
    private int basicInfoTextColor;
    private int increaseColor;
    private int decreaseColor;
    private boolean riseIsRed;
    /**
     * Final and read once at construction, so refreshColors does not update it; toggle rows built
     * later still use the colour read here.
     */
    private final int viewMoreTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_profile_view_more_text_color);

    /**
     * Data bean of the latest successful load; null before that and after release, which makes
     * getCount return 0 and makes every bind method hide its section.
     */
    private USProfileData.DataBean profileData;
    /**
     * Outcome of the latest load. 0 while loading or after release. 1 when a payload arrived. 2
     * for an empty code, a request that could not start, or a connection failure with no earlier
     * data. 3 for a null payload, or a failure with connectionCode 0 and no earlier data.
     */
    public int requestStatus = 0;
    private LayoutInflater inflater = null;
    /**
     * Index into getSrgc() chosen from the period popup; loadBrief does not reset it, so
     * bindRevenue range-checks it against each new list.
     */
    private int selectedIndex = 0;
    private IRequestNotify requestNotify = null;
    /**
     * Filled by the plate request; buildIndustryText only uses it when its block name equals the
     * industry name being shown.
     */
    private BlockQuoteData blockQuoteData = null;
    private List<USProfileData.DataBean.CgfhBean> cgfhBackup = new ArrayList<>();

    private String stockCode;
    private TPAsyncCommonRequest commonRequest = null;
    private HKBlockQuoteRequest blockQuoteRequest = null;

    /**
     * Holder of the most recently bound row; the period popup listener, the plate callback and
     * refreshColors all act on this field rather than on a passed-in holder.
     */
    private ProfilesHolder holder;
    private int notifyId = 0;
    /**
     * When false, only the first three getCgfh rows are drawn; a tap on the dividend content flips
     * it.
     */
    private boolean showAllCgfh = false;
    private ReportChangePopupWindow reportPopup;
    private CommonTipsDialog tipsDialog;
    /**
     * Picks the UK layout in getView and the UK market list target when the industry line is
     * tapped.
     */
    private boolean isUkStock = false;
    private boolean isAdrStock = false;  // 是否是ADR股票
    private boolean useGsDetail = true ;   // ADR股票特有,Ture代表使用gsDate,False代表使用date

    /**
     * Defaults isUkStock to false, which gives the US layout and the US plate list.
     */
    public USProfilesAdapter(Context context, IRequestNotify requestNotify, int notifyId) {
        this(context, requestNotify, notifyId, false);
    }

    /**
     * Caches the row margin and the three text colours from the current skin. riseIsRed is true
     * when the show mode is 0, and it decides which of the two change colours a '+' or '-' holder
     * change gets.
     */
    public USProfilesAdapter(Context context, IRequestNotify requestNotify, int notifyId, boolean isUkStock) {
        this.context = context;
        this.requestNotify = requestNotify;
        this.notifyId = notifyId;
        this.isUkStock = isUkStock;
        inflater = LayoutInflater.from(this.context);
        marginTop = (int) this.context.getResources().getDimension(R.dimen.us_profiles_marginTop);
        basicInfoTextColor = SkinResourcesUtils.getColor(R.color.us_profile_basic_info_text);
        increaseColor = SkinResourcesUtils.getColor(R.color.us_profile_increase_share_text);
        decreaseColor = SkinResourcesUtils.getColor(R.color.us_profile_decrease_share_text);
        riseIsRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    @Override
    public int getCount() {
        // The whole page is a single item, so the list has one row once data is loaded and none
        // before.
        return profileData != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return profileData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only position 0 is built; any other position returns convertView untouched.
        if (position == 0) {
            // A recycled view is reused only if it carries the ProfilesHolder tag set below;
            // anything else is replaced by a fresh inflation.
            if (convertView != null && convertView.getTag() instanceof ProfilesHolder) {
                holder = (ProfilesHolder) convertView.getTag();
            } else {
                holder = new ProfilesHolder();

                // Inflated with a null parent, and both the UK and the US layout must contain
                // every id looked up below, since the bind methods use these references without
                // null checks.
                convertView = inflater.inflate(isUkStock? R.layout.stockdetails_profiles_uk_list_layout:R.layout.stockdetails_profiles_us_list_layout, null);
                //基础信息
                holder.basicInfoLayout = convertView.findViewById(R.id.us_company_basic_info_layout);
                holder.corporationName = (TextView) convertView.findViewById(R.id.corporation_name_tv);
                holder.ipoDateText = (TextView) convertView.findViewById(R.id.ipo_date_tv);
                holder.bourseText = (TextView) convertView.findViewById(R.id.bourse_tv);
                holder.industryText = (TextView) convertView.findViewById(R.id.industry_involved_tv);
                holder.corporationUrl = (TextView) convertView.findViewById(R.id.corporation_url_tv);
                // Opens the shown URL in the in-app browser, titled with the company name. The
                // text read back is whatever bindBasicInfo set, so an empty value or the '--'
                // placeholder does nothing.
                holder.corporationUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = holder.corporationUrl.getText().toString();
                        if (!TextUtils.isEmpty(url) && !"--".equals(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("title", holder.corporationName.getText().toString());
                            bundle.putBoolean("refresh_shown", false);
                            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 101);
                        }
                    }
                });
                holder.shareCapitalText = (TextView) convertView.findViewById(R.id.share_capital_tv);
                holder.briefLayout = convertView.findViewById(R.id.corporation_brief_ll);
                holder.corporationBrief = (TextView) convertView.findViewById(R.id.corporation_brief_tv);
                // Toggles the brief between five lines and its full length by reading the current
                // layout. More than five laid-out lines means it is expanded, so it collapses to
                // five. Exactly five with an ellipsis on line index 4 means text is hidden, so max
                // lines become unlimited. For example, a nine-line brief cut to five expands on
                // tap, while five lines that fit completely stay as they are. A null layout (not
                // yet measured) ignores the tap.
                holder.corporationBrief.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Layout layout = holder.corporationBrief.getLayout();
                        if (layout != null) {
                            int lineCount = layout.getLineCount();
                            if (lineCount > 5) {
                                holder.corporationBrief.setMaxLines(5);
                            } else if (5 == lineCount) {
                                if (0 < layout.getEllipsisCount(lineCount - 1)) {
                                    holder.corporationBrief.setMaxLines(Integer.MAX_VALUE);
                                }
                            }
                        }
                    }
                });
                //营业收入
                holder.mainIncomeHeader = (TextView) convertView.findViewById(R.id.srgc_yysr_header_tv);
                holder.mainIncomeLayout = convertView.findViewById(R.id.us_main_income_layout);
                holder.mainIncomeTime = (TextView) convertView.findViewById(R.id.us_main_income_time_tv);
                holder.mainIncomeContent = (LinearLayout) convertView.findViewById(R.id.us_main_income_content_ll);
                //股东持股
                holder.shareholderLayout = (LinearLayout) convertView.findViewById(R.id.us_shareholder_layout);
                holder.shareholderTitle = (TextView) convertView.findViewById(R.id.us_shareholder_title_tv);
                holder.tipsImage = (ImageView) convertView.findViewById(R.id.main_stock_holder_tips_image);
                holder.stockHolderChangeButton = (HandicapStatusButton) convertView.findViewById(R.id.us_stock_holder_change_button);
                holder.shareholderContent = (LinearLayout) convertView.findViewById(R.id.us_shareholder_content_ll);
                // The whole holder block is a tap target. It opens USShareholderDetailActivity for
                // the stockCode of the last loadBrief and reports the click with that code.
                holder.shareholderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("stockCode", stockCode);
                        TPActivityHelper.showActivity((Activity) context, USShareholderDetailActivity.class, bundle, 102, 101);
                        CBossReporter.reportSingleProperty("sd_profile_us_holder_click", "stockid", stockCode);
                    }
                });
                //分红
                holder.dividendLayout =  convertView.findViewById(R.id.us_dividend_layout);
                holder.dividendContent = (LinearLayout) convertView.findViewById(R.id.us_dividend_content_ll);
                // 机构预测
                holder.predictionsDesc = (TextView)convertView.findViewById(R.id.us_price_predictions_desc);
                holder.ratingPriceLayout= (LinearLayout)convertView.findViewById(R.id.us_rating_price_layout);  // 机构评级与目标价根视图
                holder.ratingGraphView = (InstitutionalRatingGraphView)convertView.findViewById(R.id.us_rating_overview_view);  //机构评级
                holder.predictionsPriceView = (PredictionsPriceGraphView)convertView.findViewById(R.id.us_price_predictions_view);
                holder.trendContrastView = (PredictionsAndActualContrastGraphView)convertView.findViewById(R.id.us_trend_contrast_view);
                holder.predictionsRoot = convertView.findViewById(R.id.us_predictions_view_root);
                holder.ratingViewHeader = convertView.findViewById(R.id.us_rating_view_header);
                holder.ratingViewRoot = convertView.findViewById(R.id.us_rating_view_root);
                holder.trendViewRoot = convertView.findViewById(R.id.us_trend_view_root);
                // Tagging the view is what lets the instanceof check above reuse this holder when
                // the list recycles the row.
                convertView.setTag(holder);
            }
            // Runs for both new and recycled rows, so every section is rebound from profileData on
            // each getView call.
            bindHolder(holder);
        }
        return convertView;
    }

    /**
     * Each bind method decides its own visibility and hides its section when its part of
     * profileData is missing; no section reads data set by another.
     */
    private void bindHolder(ProfilesHolder holder) {
        bindBasicInfo(holder);
        bindRevenue(holder);
        bindShareholder(holder);
        bindDividend(holder);
        bindPredictions(holder);
    }

    // 绑定基础信息
    private void bindBasicInfo(ProfilesHolder holder) {
        // The null guard matters because onRequestComplete passes the holder field, which is still
        // null if the plate result arrives before getView has run.
        if (holder == null) {
            return;
        }
        // 绑定基础信息UI控件
        if (this.profileData == null || this.profileData.getJbxx() == null) {
            holder.basicInfoLayout.setVisibility(View.GONE);
            return;
        }

        USProfileData.DataBean.JbxxBean jbxxBean = this.profileData.getJbxx();
        holder.basicInfoLayout.setVisibility(View.VISIBLE);
        holder.corporationName.setText(jbxxBean.getGsmc());
        holder.ipoDateText.setText(jbxxBean.getSsrq());
        holder.bourseText.setText(jbxxBean.getJys());
        // The listener is attached only for a real industry name, so an empty or '--' industry
        // shows its text but opens nothing.
        if (null != jbxxBean.getIndustry()) {
            String strIndustry = jbxxBean.getIndustry().getName();
            // buildIndustryText appends the plate change only if the plate request has already
            // returned; otherwise the plain name shows now and onRequestComplete rebinds this
            // section later.
            holder.industryText.setText(buildIndustryText(jbxxBean.getIndustry().getName()));
            if (!TextUtils.isEmpty(strIndustry) && !"--".equals(strIndustry)) {
                holder.industryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // UK stocks open the UK industry list with market 7, others the US plate
                        // list with market 5. The dna string is a fixed prefix, then '#', then the
                        // industry code: an industry code X gives 'us_plate_weight/0#X'.
                        if(isUkStock){
                            bundle.putString("dna", "uk_hy_item_list/0#" + jbxxBean.getIndustry().getCodeX());
                            bundle.putString("name", jbxxBean.getIndustry().getName());
                            bundle.putInt("market", 7);
                        }else{
                            bundle.putString("name", jbxxBean.getIndustry().getName());
                            bundle.putString("dna", "us_plate_weight/0#" + jbxxBean.getIndustry().getCodeX());
                            bundle.putInt("market", 5);
                        }

                        TPActivityHelper.showActivity((Activity) context, CMarketListActivity.class, bundle, 102, 101);
                    }
                });
            }
        }
        holder.corporationUrl.setText(jbxxBean.getWebsite());
        holder.shareCapitalText.setText(jbxxBean.getZgb());
        // 绑定基础信息里面的公司简介
        if (!TextUtils.isEmpty(jbxxBean.getJianjie())) {
            holder.briefLayout.setVisibility(View.VISIBLE);
            String brief = jbxxBean.getJianjie();
            // Below Android M, tabs, carriage returns and line feeds are stripped from the brief
            // before display; from M on, the text is shown as received.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Pattern pattern = Pattern.compile("\t|\r|\n");
                Matcher m = pattern.matcher(brief);
                brief = m.replaceAll("");
            }
            holder.corporationBrief.setText(brief);
        } else {
            holder.briefLayout.setVisibility(View.GONE);
        }
    }

    // 绑定营业收入
    private void bindRevenue(ProfilesHolder holder) {
        // Hidden when there are no revenue periods; an empty list is treated the same as a missing
        // one.
        if (this.profileData == null || this.profileData.getSrgc() == null || this.profileData.getSrgc().size() == 0) {
            holder.mainIncomeLayout.setVisibility(View.GONE);
            return;
        }

        // The header currency always comes from the first period, even when another period is
        // selected.
        holder.mainIncomeHeader.setText("营业收入("+ profileData.getSrgc().get(0).getCurrency()+")");

        holder.mainIncomeLayout.setVisibility(View.VISIBLE);

        // A new listener is attached on every bind. It opens the period picker only when there is
        // more than one period, the same condition under which setRevenueTitle draws the picker
        // icon.
        holder.mainIncomeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (USProfilesAdapter.this.profileData != null && USProfilesAdapter.this.profileData.getSrgc() != null
                        && USProfilesAdapter.this.profileData.getSrgc().size() > 1) {
                    openRevenuePopup(holder);
                }
            }
        });

        if (this.profileData.getSrgc().size() > 0) {
            USProfileData.DataBean.SrgcBean srgc;
            // selectedIndex survives reloads, so it is range-checked here: index 3 against a
            // two-period list shows period 0.
            if (0 <= this.selectedIndex && this.selectedIndex < this.profileData.getSrgc().size()) {
                srgc = this.profileData.getSrgc().get(this.selectedIndex);
            } else {
                srgc = this.profileData.getSrgc().get(0);
            }
            if (srgc != null) {
                setRevenueTitle(holder, srgc.getDate());
                bindRevenueDetail(holder, srgc);
            }
        }
    }

    /**
     * Adds a trailing picker icon to the period text when more than one period exists. The
     * placeholder '[icon]' is six characters, so the ImageSpan runs from date.length() to
     * date.length() + 6. For a 10-character date that is characters 10 to 16, which covers exactly
     * the placeholder.
     */
    private void setRevenueTitle(ProfilesHolder holder, String date) {
        if (this.profileData != null && this.profileData.getSrgc() != null
                && this.profileData.getSrgc().size() > 1) {
            SpannableString ss = new SpannableString(date + "[icon]");
            Drawable drawable = context.getResources().getDrawable(R.drawable.minute_kline_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, date.length(), (date.length() + 6), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mainIncomeTime.setText(ss);
        } else {
            holder.mainIncomeTime.setText(date);
        }
    }

    /**
     * Rebuilds the revenue table from scratch: old rows are removed first so switching periods
     * does not stack tables. Each detail entry becomes one row of label, sales and getZb() share,
     * with marginTop above and below.
     */
    private void bindRevenueDetail(ProfilesHolder holder, USProfileData.DataBean.SrgcBean srgc) {
        holder.mainIncomeContent.removeAllViews();
        for (int i = 0; i <  srgc.getDetail().size(); i++) {
            USProfileData.DataBean.SrgcBean.DetailBeanX detailBeanX = srgc.getDetail().get(i);
            LinearLayout currentRow = new LinearLayout(this.context);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = marginTop;
            rowParams.bottomMargin = marginTop;
            TextView textViewDate = createRevenueCell(detailBeanX.getLabel(), 1);
            TextView textSales = createRevenueCell(detailBeanX.getSales(), 2);
            // Concatenating with an empty string turns getZb() into text whatever its type.
            TextView textView3 = createRevenueCell("" + detailBeanX.getZb(), 3);
            currentRow.addView(textViewDate);
            currentRow.addView(textSales);
            currentRow.addView(textView3);
            holder.mainIncomeContent.addView(currentRow, rowParams);
        }
    }

    /**
     * The flag picks the column. 1 is a left-aligned weighted cell and 2 a centred cell of the
     * same weight. 3 is a right-aligned cell fixed at 50 dp on one line, whose text size
     * TextViewUtil shrinks to fit that width. The first two columns split the width left after the
     * fixed third.
     */
    private TextView createRevenueCell(String text, int dateFlag) {
        TextView textChild = new TextView(context);
        textChild.setTextSize(13);
        textChild.setTextColor(basicInfoTextColor);
        LinearLayout.LayoutParams childParams = null;
        if (dateFlag == 1) {
            childParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            textChild.setGravity(Gravity.LEFT);
            textChild.setText(text);
        } else if (dateFlag == 2) {
            childParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            childParams.gravity= Gravity.CENTER_VERTICAL;
            textChild.setGravity(Gravity.CENTER);
            textChild.setText(text);
        } else if (dateFlag == 3) {
            childParams = new LinearLayout.LayoutParams(JarEnv.dip2pix(50), LinearLayout.LayoutParams.WRAP_CONTENT);
            childParams.gravity = Gravity.CENTER_VERTICAL;
            textChild.setGravity(Gravity.RIGHT);
            textChild.setLines(1);
            TextViewUtil.setAndShrinkTextSize(textChild, JarEnv.dip2pix(50), text, 13);
        }
        textChild.setLayoutParams(childParams);
        return textChild;
    }

    /**
     * Collects each period's date in list order, so popup row positions match getSrgc() indices;
     * profileData and its getSrgc() must be non-null here.
     */
    private ArrayList<String> getRevenueDates() {
        ArrayList<String> list = new ArrayList<String>();
        List<USProfileData.DataBean.SrgcBean> srgcList = this.profileData.getSrgc();
        for (int i = 0; i < srgcList.size(); i++) {
            list.add(srgcList.get(i).getDate());
        }
        return list;
    }

    /**
     * Only one popup exists at a time: any open one is dismissed before a new one, anchored to the
     * period text with the current selection, is shown. The dismiss listener clears the field so
     * the next tap builds a fresh popup.
     */
    private void showRevenuePopup(ProfilesHolder holder) {
        if (this.reportPopup != null) {
            this.reportPopup.dismiss();
            this.reportPopup = null;
        }
        this.reportPopup = new ReportChangePopupWindow(context, onItemClickListener, getRevenueDates(), holder.mainIncomeTime, selectedIndex);
        this.reportPopup.show();
        this.reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reportPopup = null;
            }
        });
    }

    /**
     * Handles a period choice: closes the popup, stores the position as selectedIndex, then
     * redraws the title and table on the holder field. The bounds check against the date list
     * keeps the position from indexing past getSrgc().
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (USProfilesAdapter.this.reportPopup != null) {
                USProfilesAdapter.this.reportPopup.dismiss();
                USProfilesAdapter.this.reportPopup = null;
            }
            USProfilesAdapter.this.selectedIndex = position;
            ArrayList<String> periodicals = getRevenueDates();
            if (USProfilesAdapter.this.selectedIndex <= periodicals.size() - 1) {
                String periodical = periodicals.get(USProfilesAdapter.this.selectedIndex);
                USProfilesAdapter.this.setRevenueTitle(USProfilesAdapter.this.holder, periodical);
                USProfilesAdapter.this.bindRevenueDetail(USProfilesAdapter.this.holder, USProfilesAdapter.this.profileData.getSrgc().get(position));
            }
        }
    };

    private void openRevenuePopup(ProfilesHolder holder) {
        showRevenuePopup(holder);
    }

    // 绑定股东信息
    private void bindShareholder(final ProfilesHolder holder) {
        // The section is hidden only when both getDetail() and getGsDetail() are null or empty;
        // one non-empty list is enough to show it.
        if (this.profileData == null  || this.profileData.getZygd() == null
                || ((this.profileData.getZygd().getDetail() == null ||this.profileData.getZygd().getDetail().size() == 0)
                && (this.profileData.getZygd().getGsDetail()==null || this.profileData.getZygd().getGsDetail().size() == 0))){
            holder.shareholderLayout.setVisibility(View.GONE);
            return;
        }

        holder.shareholderLayout.setVisibility(View.VISIBLE);
        // ADR stocks title the section with the date of whichever list the switch selects. Other
        // stocks use getGsDate() when getGsDetail() has rows and otherwise getDate().
        if(isAdrStock){
            if (useGsDetail){
                holder.shareholderTitle.setText("股东股本"+"("+this.profileData.getZygd().getGsDate()+")");
            }else {
                holder.shareholderTitle.setText("股东股本"+"("+this.profileData.getZygd().getDate()+")");
            }
        }
        else {
            if (this.profileData.getZygd().getGsDetail() != null && this.profileData.getZygd().getGsDetail().size() > 0) {
                holder.shareholderTitle.setText("股东股本"+"("+this.profileData.getZygd().getGsDate()+")");
            }else if(this.profileData.getZygd().getDetail() != null && this.profileData.getZygd().getDetail().size() > 0) {
                holder.shareholderTitle.setText("股东股本"+"("+this.profileData.getZygd().getDate()+")");
            }
        }

        // useGsDetail maps to switch index 0 and false to 1; restoring the index on every bind
        // keeps a recycled row in step with the current choice.
        int index = useGsDetail? 0:1;
        holder.stockHolderChangeButton.setIndex(index);
        // Switching stores the choice and rebinds only this section, which rebuilds the title and
        // the rows from the other list.
        holder.stockHolderChangeButton.setOnIndexChangedListener(new HandicapStatusButton.OnIndexChangedListener(){
            @Override
            public void onIndexChanged(HandicapStatusButton handicapStatusButton, int i) {
                if(i == 0){
                    useGsDetail = true;
                }else{
                    useGsDetail = false;
                }
                bindShareholder(holder);
            }
        });

        // Only ADR stocks show the switch and the tips icon; other stocks follow the
        // gsDetail-first rule below whatever useGsDetail holds.
        if(isAdrStock){
            holder.stockHolderChangeButton.setVisibility(View.VISIBLE);
        }else {
            holder.stockHolderChangeButton.setVisibility(View.GONE);
        }

        if (isAdrStock){
            holder.tipsImage.setVisibility(View.VISIBLE);
        }else{
            holder.tipsImage.setVisibility(View.GONE);
        }

        // Each tap builds a new tips dialog; closeGuardListener dismisses it and clears the field
        // when the dialog reports a close.
        holder.tipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog = null;
                tipsDialog = new CommonTipsDialog(context, R.style.hkTwoAuthAlertDialogStyle, 1007);
                tipsDialog.setCancelable(true);
                TPShowDialogHelper.show(tipsDialog);
                tipsDialog.setCloseGuardListener(USProfilesAdapter.this.closeGuardListener);
            }
        });

        // Rows are cleared before rebuilding, so toggling the switch does not append a second
        // table.
        holder.shareholderContent.removeAllViews();
        List<USProfileData.DataBean.ZygdBean.DetailBean>list = new ArrayList<>();

        // For ADR stocks the list follows the switch even when that list is null or empty, which
        // leaves the table empty; the null check in the loop condition covers a null list.
        if (isAdrStock){
            if (useGsDetail){
                list = this.profileData.getZygd().getGsDetail();
            }else{
                list = this.profileData.getZygd().getDetail();
            }
        }else{
            if (this.profileData.getZygd().getGsDetail() != null && this.profileData.getZygd().getGsDetail().size() > 0) {
                list = this.profileData.getZygd().getGsDetail();
            }else if(this.profileData.getZygd().getDetail() != null && this.profileData.getZygd().getDetail().size() > 0) {
                list = this.profileData.getZygd().getDetail();
            }
        }

        // At most four holders are drawn: a list of ten gives rows 0 to 3, and a list of two gives
        // two rows.
        for (int i = 0; list != null && i < Math.min(list.size(), 4); i++) {
            USProfileData.DataBean.ZygdBean.DetailBean zygdBean = list.get(i);
            LinearLayout layout2 = new LinearLayout(context);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = marginTop;
            rowParams.bottomMargin = marginTop;
            TextView holdersChild = createShareholderCell(zygdBean.getGdmc(), 1);
            TextView shareQuantityChild = createShareholderCell(zygdBean.getCgs(), 2);
            TextView capitalGrowthChild = createShareholderCell(zygdBean.getZb(), 3);
            TextView shareChangeChild = createShareholderCell(zygdBean.getBd(), 4);
            layout2.addView(holdersChild);
            layout2.addView(shareQuantityChild);
            layout2.addView(capitalGrowthChild);
            layout2.addView(shareChangeChild);
            holder.shareholderContent.addView(layout2, rowParams);
        }
    }
    /**
     * Column widths are weights 4:3:2:3 for name, getCgs(), getZb() and getBd(), and the third
     * column keeps a 5 dp gap on its right. Any flag other than 1 to 3 builds the change column,
     * coloured by the sign prefix of its text.
     */
    private TextView createShareholderCell(String text, int indexFlag) {
        TextView shareholderChild = new TextView(context);
        shareholderChild.setTextSize(13);
        shareholderChild.setTextColor(basicInfoTextColor);
        shareholderChild.setText(text);
        LinearLayout.LayoutParams mChildParams = null;
        if (indexFlag == 1) {
            mChildParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4.0f);
            shareholderChild.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (indexFlag == 2) {
            mChildParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
            mChildParams.gravity = Gravity.CENTER_VERTICAL;
            shareholderChild.setGravity(Gravity.CENTER);
        } else if (indexFlag == 3) {
            mChildParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
            mChildParams.gravity = Gravity.CENTER_VERTICAL;
            mChildParams.rightMargin = JarEnv.dip2pix(5);
            shareholderChild.setGravity(Gravity.RIGHT);
        }else{
            mChildParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
            mChildParams.gravity = Gravity.CENTER_VERTICAL;
            shareholderChild.setGravity(Gravity.RIGHT);
            // A leading '-' gets decreaseColor when riseIsRed is true and increaseColor otherwise,
            // and '+' the reverse, so the colour pair swaps with the show mode; unsigned text
            // keeps the basic colour.
            if (text.startsWith("-")) {
                int color = riseIsRed ? decreaseColor : increaseColor;
                shareholderChild.setTextColor(color);
            } else if (text.startsWith("+")) {
                int color = riseIsRed ? increaseColor : decreaseColor;
                shareholderChild.setTextColor(color);
            } else {
                shareholderChild.setTextColor(basicInfoTextColor);
            }
        }
        shareholderChild.setLayoutParams(mChildParams);
        return shareholderChild;
    }

    // 绑定分红信息
    private void bindDividend(ProfilesHolder holder) {
        // Hidden when getCgfh() is null or empty.
        if (this.profileData == null || this.profileData.getCgfh() == null || this.profileData.getCgfh().size() == 0) {
            holder.dividendLayout.setVisibility(View.GONE);
            return;
        }

        holder.dividendLayout.setVisibility(View.VISIBLE);

        // The whole table, including any toggle row from a previous bind, is removed and rebuilt
        // each time.
        holder.dividendContent.removeAllViews();
        List<USProfileData.DataBean.CgfhBean> cgfhList = this.profileData.getCgfh();
        for (int i = 0; i < cgfhList.size(); i++) {
            // Collapsed mode stops before index 3, so three rows show; expanded mode draws every
            // entry.
            if (!showAllCgfh) {
                if (i >= 3) {
                    break;
                }
            }
            USProfileData.DataBean.CgfhBean bean = cgfhList.get(i);
            LinearLayout layout2 = new LinearLayout(context);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = marginTop;
            rowParams.bottomMargin = marginTop;
            TextView dateChild = createDividendCell(bean.getDate(), 1);
            TextView ratioChild = createDividendCell(bean.getDesc(), 2);
            layout2.addView(dateChild);
            layout2.addView(ratioChild);
            holder.dividendContent.addView(layout2, rowParams);
        }

        // The toggle appears only from four entries, since with three or fewer the collapsed view
        // already shows everything. Its label and arrow reflect the current showAllCgfh.
        if (cgfhList.size() >= 4) {
            LinearLayout viewMoreLayout = createToggleRow(this.showAllCgfh);
            // The click target is the whole dividend content, not just the toggle row. A tap
            // clears every child, flips showAllCgfh and rebinds, so five entries go from three
            // rows plus the toggle to five rows plus the toggle.
            holder.dividendContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeChildrenFrom(holder.dividendContent,0);
                    USProfilesAdapter.this.showAllCgfh = !USProfilesAdapter.this.showAllCgfh;
                    USProfilesAdapter.this.bindDividend(holder);
                }
            });

            holder.dividendContent.addView(viewMoreLayout);
        }
    }

    /**
     * Removes the children from startIndex to the end. Nothing happens when the layout has
     * startIndex children or fewer, and with 0 it empties the layout.
     */
    private void removeChildrenFrom(LinearLayout content, int startIndex) {
        int count = content.getChildCount();
        if (count > startIndex) {
            content.removeViews(startIndex, count - startIndex);
        }
    }

    /**
     * Builds a centred label-and-arrow row: equal-weight empty views on each side share the spare
     * width, so the wrap-content text and icon sit in the middle.
     */
    private LinearLayout createToggleRow(boolean showAll) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(params);

        TextView left = createSpacerView(context);
        TextView right = createSpacerView(context);
        TextView centerText = createToggleText(context, showAll);
        centerText.setTextSize(13);
        centerText.setGravity(Gravity.START);
        ImageView icon = createToggleIcon(context, showAll);

        // 先添加一个占位空view，撑开左侧，使得文本、图片居中显示
        row.addView(left);
        row.addView(centerText);
        row.addView(icon);
        row.addView(right);

        return row;
    }

    private TextView createSpacerView(Context context) {
        TextView spacer = new TextView(context);
        spacer.setText("");
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        spacerParams.weight = 1;
        spacer.setLayoutParams(spacerParams);
        return spacer;
    }

    /**
     * The label depends on showAll, with one text for expanded and another for collapsed. It is
     * drawn in viewMoreTextColor over the list selector background.
     */
    private TextView createToggleText(Context context, boolean showAll) {
        TextView viewMore = new TextView(context);
        if (showAll) {
            viewMore.setText("收起");
        } else {
            viewMore.setText("显示更多");
        }
        viewMore.setTextSize(13);
        viewMore.setGravity(Gravity.START);
        viewMore.setTextColor(viewMoreTextColor);
        viewMore.setBackground(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        viewMore.setLayoutParams(textParams);
        return viewMore;
    }

    /**
     * The arrow image follows showAll so it matches the label; its left margin of 12 is in raw
     * pixels, not converted through dip2pix.
     */
    private ImageView createToggleIcon(Context context, boolean showAll) {
        ImageView icon = new ImageView(context);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = 12;
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(iconParams);
        if (showAll) {
            icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hk_profile_blocks_view_more_up));
        } else {
            icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.hk_profile_blocks_view_more_bottom));
        }
        return icon;
    }

    /**
     * Dividend rows use two equal-weight cells: flag 1 gives the left-aligned date, any other flag
     * the right-aligned description.
     */
    private TextView createDividendCell(String text, int indexFlag) {
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        TextView shareholderChild = new TextView(context);
        shareholderChild.setTextSize(13);
        shareholderChild.setTextColor(basicInfoTextColor);
        shareholderChild.setText(text);
        if (indexFlag == 1) {
            shareholderChild.setGravity(Gravity.LEFT);
        } else {
            shareholderChild.setGravity(Gravity.RIGHT);
        }
        shareholderChild.setLayoutParams(cellParams);
        return shareholderChild;
    }

    /**
     * Puts '--' in place of null or empty strings in the prediction sentence.
     */
    private String valueOrDash(String text) {
        return hasText(text) ? text : "--";
    }

    private boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Treats values within 0.000001 of zero as zero, so 0.0000005 counts as missing; used to hide
     * the target price graph when any of its four prices is absent.
     */
    private boolean isNonZero(float value) {
        return !(Math.abs(value) < 0.000001);
    }

    /**
     * Shows the prediction block whenever data exists and toggles its three parts independently:
     * the target price graph with its sentence, the rating graph, and the trend graph. The shared
     * header is shown only if the rating or trend part is visible, so a page with target prices
     * alone has no header.
     */
    private void bindPredictions(final ProfilesHolder holder) {
        if (this.profileData == null) {
            holder.ratingPriceLayout.setVisibility(View.GONE);
            return;
        }
        holder.ratingPriceLayout.setVisibility(View.VISIBLE);
        boolean headerAdded = false;
        //  目标均价
        USProfileData.DataBean.MbjycBean mybjycBean = this.profileData.getMbjyc();
        // All four of getfMbjj, getfDqj, getfMaxmbj and getfMinmbj must be non-zero; one zero
        // price hides the graph and the sentence together.
        if (mybjycBean != null && isNonZero(mybjycBean.getfMbjj()) && isNonZero(mybjycBean.getfDqj())
                && isNonZero(mybjycBean.getfMaxmbj())&& isNonZero(mybjycBean.getfMinmbj()) ) {
            holder.predictionsRoot.setVisibility(View.VISIBLE);
            holder.predictionsPriceView.setData(this.profileData.getMbjyc());
            String dscriptionFmt = "当前有<font color='#3d76b8'>%s家</font>机构对目标价做出预测，" +
                    "目标均价为<font color='#3d76b8'>%s</font>，其中最低目标价为<font color='#3d76b8'>%s</font>，" +
                    "最高目标价为<font color='#3d76b8'>%s</font>";
            // The four placeholders take getJgs(), getMbjj(), getMinmbj() and getMaxmbj() in that
            // order, each replaced by '--' when empty; Html.fromHtml then turns the font tags into
            // coloured spans.
            String description = String.format(dscriptionFmt, valueOrDash(mybjycBean.getJgs()),
                    valueOrDash(mybjycBean.getMbjj()),valueOrDash(mybjycBean.getMinmbj()), valueOrDash(mybjycBean.getMaxmbj()));
            holder.predictionsDesc.setText(Html.fromHtml(description));

        } else {
            holder.predictionsRoot.setVisibility(View.GONE);
        }

        //  机构评级
        if (this.profileData.getPjyl() != null && this.profileData.getPjyl().getJgpj()!= null) {
            holder.ratingGraphView.setRatings(this.profileData.getPjyl().getJgpj());
            holder.ratingViewRoot.setVisibility(View.VISIBLE);
            headerAdded = true;
        } else {
            holder.ratingViewRoot.setVisibility(View.GONE);
        }

        //  模拟走势线
        if (this.profileData.getPjyl() != null && this.profileData.getPjyl().getMbj() != null
                && this.profileData.getPjyl().getKline() != null) {
            holder.trendContrastView.setData(this.profileData.getPjyl());
            holder.trendViewRoot.setVisibility(View.VISIBLE);
            headerAdded = true;
        } else {
            holder.trendViewRoot.setVisibility(View.GONE);
        }

        holder.ratingViewHeader.setVisibility(headerAdded ? View.VISIBLE : View.GONE);

    }

    /**
     * Starts loading the profile for a code. An empty code sets status 2 and sends neither a
     * request nor a notification. Otherwise the code is stored for the click handlers and the
     * plate request, any earlier profile request is cancelled, and status goes back to 0.
     */
    public void loadBrief(String strStockCode) {
        if (TextUtils.isEmpty(strStockCode)) {
            requestStatus = 2;
            return;
        }

        stockCode = strStockCode;

        cancelCommonRequest();

        requestStatus = 0;

        String server = DomainManager.INSTANCE.getHangqingServer();
        String httpFormat = server + "/appstock/us/introduce/brief?symbol=%s";
        String httpCommand = String.format(httpFormat, strStockCode);
        TPReqLoginStruct reqDataStruct = new TPReqLoginStruct(httpCommand);
        commonRequest = new TPAsyncCommonRequest();
        // A false return from requestData means the request did not start; status 2 is then set,
        // and the listener is not called.
        if (!commonRequest.requestData(reqDataStruct, USProfileData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object commonReqObject, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onBriefLoaded((USProfileData) commonReqObject, asyncRequestStruct);
            }


            // A parsed payload stores its data bean, starts the plate request, sets status 1 and
            // reads the ADR flag; status 1 is set even if getData() is null, which keeps getCount
            // at 0. A null payload sets status 3. Either way the listener gets onRequestCode, so
            // it must read requestStatus to tell the cases apart.
            public void onBriefLoaded(USProfileData dataBeanObject, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                if (dataBeanObject != null) {
                    USProfilesAdapter.this.profileData = dataBeanObject.getData();
                    requestPlateBlockQuote();
                    USProfilesAdapter.this.requestStatus = 1;
                    isAdrStock = dataBeanObject.isADRStock();
                    if (USProfilesAdapter.this.profileData != null
                            && USProfilesAdapter.this.profileData.getCgfh() != null
                            && USProfilesAdapter.this.profileData.getCgfh().size() > 6) {
                        cgfhBackup.clear();
                        cgfhBackup.addAll(USProfilesAdapter.this.profileData.getCgfh());
                        USProfilesAdapter.this.profileData.getCgfh().clear();
                        USProfilesAdapter.this.profileData.getCgfh().addAll(cgfhBackup);
                    }
                } else {
                    USProfilesAdapter.this.requestStatus = 3;
                }
                if (USProfilesAdapter.this.requestNotify != null) {
                    USProfilesAdapter.this.requestNotify.onRequestCode(notifyId);
                }
            }

            @Override
            public void commonRequestFail(int errCode, int iErrKind, String errDesc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Status changes only when no earlier data exists, so a failed reload keeps the
                // previous profile and leaves the 0 that loadBrief set. With no data, a non-zero
                // connectionCode gives 2 and zero gives 3. The listener then gets onRequestResult
                // with both codes.
                if (USProfilesAdapter.this.profileData == null) {
                    if (requestStruct.connectionCode != 0) {
                        USProfilesAdapter.this.requestStatus = 2;
                    } else {
                        USProfilesAdapter.this.requestStatus = 3;
                    }
                }
                if (USProfilesAdapter.this.requestNotify != null) {
                    USProfilesAdapter.this.requestNotify.onRequestResult(notifyId, requestStruct.connectionCode, requestStruct.requestCode);
                }
            }
        })) {
            requestStatus = 2;
        }

    }

    /**
     * Cancels and forgets the profile request; a second call does nothing because the field is
     * already null.
     */
    public void cancelCommonRequest() {
        if (commonRequest != null) {
            commonRequest.cancelRequest();
            commonRequest = null;
        }
    }

    /**
     * Clears the listener and the data, dismisses any open revenue popup and cancels the profile
     * request. The industry quote request and any open dialog are not touched here.
     */
    public void release() {
        // Clearing the listener first means a success or failure callback that still arrives finds
        // requestNotify null and notifies no one.
        requestNotify = null;
        if (reportPopup != null) {
            reportPopup.dismiss();
        }
        reportPopup = null;
        profileData = null;
        requestStatus = 0;
        cancelCommonRequest();
    }

    /**
     * Returns the industry name, or '--' for null, plus the plate change in a coloured span when
     * blockQuoteData matches by name. The change is parsed by TPDouble and passed to
     * TextViewUtil.toCutNumber with 2. The result gets an ideographic space in front and is
     * wrapped by toPStringP, with its colour from getColorByValue. The span starts at the name
     * length, so a 4-character name puts it from index 4 to the end of the appended text.
     */
    private SpannableStringBuilder buildIndustryText(String text) {
        if (text == null) {
            text = "--";
        }

        SpannableStringBuilder spannablePriceVolume = new SpannableStringBuilder();
        spannablePriceVolume.append(text);
        int start = spannablePriceVolume.length();
        String blockZdfString = null;
        if (blockQuoteData != null && blockQuoteData.getBlockZdf() != null) {
            if (text != null && text.equals(blockQuoteData.getBlockName())) {
                blockZdfString = blockQuoteData.getBlockZdf();
            }
        }
        if (blockZdfString != null) {
            double blockZdfValue = TPDouble.parseDouble(blockZdfString) ;
            StringBuilder sbRatio = new StringBuilder();
            sbRatio.append("\u3000");
            sbRatio.append(TextViewUtil.toCutNumber(blockZdfValue, 2));
            String rateText = TextViewUtil.toPStringP(sbRatio.toString());
            int color = TextViewUtil.getColorByValue(blockZdfValue);
            spannablePriceVolume.append(rateText);
            spannablePriceVolume.setSpan(new ForegroundColorSpan(color), start, start + rateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannablePriceVolume;

    }

    /**
     * Requests the plate quote for stockCode. An empty code returns at once, and once
     * blockQuoteRequest has been created, later calls also return early, since neither this method
     * nor the callbacks clear it.
     */
    private void requestPlateBlockQuote() {

        String code = stockCode;
        if (code == null || code.length() <= 0) {
            return;
        }

        if (blockQuoteRequest != null) {
            return;
        }

        String httpFormat = DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/introduce/plate?symbol=%s";
        String reqUrl = String.format(httpFormat, stockCode);
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineUrl(reqUrl);
        // The hash code 4099 tags this request so onRequestComplete can recognise its result; both
        // places must use the same value.
        reqStruct.reqHashCode = 4099;

        // Passes this adapter as the callback and starts a named HTTP thread on the request before
        // issuing it.
        blockQuoteRequest = new HKBlockQuoteRequest(this);
        blockQuoteRequest.startHttpThread("us_block_quote_request");
        blockQuoteRequest.doRequest(reqStruct);
    }

    /**
     * Stores the plate result and rebinds only the basic info section on the holder field, so the
     * industry line gains its change text without the other sections being redrawn.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct resultStruct) {
        if (resultStruct != null) {
            if (resultStruct.reqHashCode == 4099) {
                blockQuoteData = (BlockQuoteData) resultStruct.reqResultObj;

                bindBasicInfo(holder);
                cancelCommonRequest();
            }
        }

    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct failStruct) {
        cancelCommonRequest();

    }

    /**
     * Re-reads the three skin colours and re-themes the switch. Views already built keep their old
     * colours until their section is rebound, and viewMoreTextColor stays as read at construction.
     */
    public void refreshColors() {
        basicInfoTextColor = SkinResourcesUtils.getColor(R.color.us_profile_basic_info_text);
        increaseColor = SkinResourcesUtils.getColor(R.color.us_profile_increase_share_text);
        decreaseColor = SkinResourcesUtils.getColor(R.color.us_profile_decrease_share_text);

        if (holder != null && holder.stockHolderChangeButton != null) {
            holder.stockHolderChangeButton.resetTheme();
        }
    }

    /**
     * Shared close handler for every tips dialog built in bindShareholder; it dismisses the
     * current dialog and clears the field.
     */
    private CommonTipsDialog.ICloseGuardListener closeGuardListener = new CommonTipsDialog.ICloseGuardListener() {
        @Override
        public void onDialogClose() {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
                tipsDialog = null;
            }
        }
    };

    /**
     * View references for the single profile row, filled once per inflation in getView and reused
     * through the view tag.
     */
    private class ProfilesHolder {
        LinearLayout basicInfoLayout;  // 基础信息
        TextView corporationName;  //公司名称
        TextView ipoDateText;  // 上市日期
        TextView bourseText; // 交易所
        TextView industryText;  // 所属行业
        TextView corporationUrl;  // 官网
        TextView shareCapitalText;  // 总发行股本数
        LinearLayout briefLayout;
        TextView corporationBrief;  // 简介

        LinearLayout mainIncomeLayout;  // 主营收入
        TextView mainIncomeTime;  // 主营收入日期
        LinearLayout mainIncomeContent; // 主营收入内容

        LinearLayout shareholderLayout; //股东股本
        TextView shareholderTitle;
        LinearLayout shareholderContent;  // 股东股本内容
        ImageView tipsImage;
        HandicapStatusButton stockHolderChangeButton;

        LinearLayout dividendLayout; // 分红信息
        LinearLayout dividendContent; // 分红内容

        LinearLayout ratingPriceLayout; // 机构预测


        InstitutionalRatingGraphView ratingGraphView; // 机构评级
        PredictionsPriceGraphView predictionsPriceView;   // 目标价预测
        TextView predictionsDesc;
        PredictionsAndActualContrastGraphView trendContrastView;
        LinearLayout predictionsRoot;
        LinearLayout ratingViewHeader;
        LinearLayout ratingViewRoot;
        LinearLayout trendViewRoot;
        private TextView mainIncomeHeader;
    }
}
