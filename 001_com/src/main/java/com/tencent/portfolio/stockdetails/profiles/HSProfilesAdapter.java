/*
 * Renders the profile tab of a stock detail page as one list row that holds every section: key
 * indicators, company profile and sector blocks, income breakdown, shareholders, executives,
 * dividends, fundraising, industry comparison and a performance trend chart. loadProfiles fetches
 * the profile item. requestQtData then fetches change data for every block id the item names, and
 * only after that sets loadState to 1 and tells the IRequestNotify to refresh. getView inflates or
 * reuses one layout, strips the rows added by the last bind, and bindHolder rebuilds each section
 * that has data while hiding the rest. Expand flags, the chosen report index and the last bound
 * holder live in fields, so click handlers can rebuild just their own section in place.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.qt.CQtCallCenter;
import com.tencent.portfolio.common.qt.CQtCallCenter.QtDataDelegate;
import com.tencent.portfolio.common.qt.QtData;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton.OnIndexChangedListener;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.industry.utils.HsBlockIndustryUtils;
import com.tencent.portfolio.stockdetails.stockholder.HSStockHolderGenItem;
import com.tencent.portfolio.stockdetails.stockholder.HsStockHolderDetailActivity;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.widget.ReportChangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HSProfilesAdapter extends BaseAdapter {
    private int altColumnWidth;
    /**
     * Width of one block cell when two sector blocks share a row beside the title column;
     * exceedsBlockWidth also uses it as the cut-off that sends a block to a full row of its own.
     */
    private int blockTextWidth;
    private int dividendViewMoreTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_dividend_view_more_text_color);
    /**
     * Fixed widths of the date and ex-date columns of a dividend row; the scheme column between
     * them gets dividendWidth2, the width the screen leaves after the margins and these two.
     */
    private int dividendWidth1;
    private int dividendWidth2;
    private int dividendWidth3;


    /**
     * Executive table columns take 27, 23, 25 and 25 percent of the content width, which adds up
     * to the whole row; initWidths also lends the first two to the indicator grid when its labels
     * are too wide.
     */
    private int executiveWidth1;

    private int executiveWidth2;
    private int executiveWidth3;
    private int executiveWidth4;
    /**
     * Skin colors are read here and again in refreshColors; each view built by this adapter keeps
     * the color it was given when created.
     */
    private int headerTextColor = SkinResourcesUtils.getColor(R.color.us_profile_block_header_text);
    private int viewMoreTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_block_view_more_text_color);
    private int horizontalPadding;
    private int labelWidth;
    /**
     * 0 before loading or after release, 1 once the profile and the block quote step have finished
     * (whether or not quotes came back), 2 when the profile request failed with no item in hand, 3
     * when the profile callback delivered an Integer instead of an item.
     */
    public int loadState = 0;
    private int mainTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_main_text_color);
    /**
     * Index of this page, handed back to requestNotify in every callback; inside getView the
     * parameter of the same name hides this field.
     */
    private int position = 0;
    private IRequestNotify requestNotify;
    private int titleWidth;
    /**
     * Quote data from the last block request, keyed by block id; buildBlockText and
     * createBlockValueView read the wave percentage from it and show no change while it is null or
     * lacks the id.
     */
    private HashMap<String, QtData> qtDataMap;
    private int valueWidth;

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * The single loaded profile; getCount reports one row while it is set and none after release
     * clears it.
     */
    private HSProfileListItem profileItem;
    /**
     * Holder from the most recent getView; the trend tab and report popup listeners act on this
     * field rather than on a captured holder, so they always update the last bound view.
     */
    private ProfilesHolder holder;

    /**
     * Expansion flags survive rebinds, so a reused view opens in the state the user left it;
     * blocksExpanded is one flag shared by every type 2 and type 3 profile entry.
     */
    private boolean blocksExpanded = false;
    private boolean dividendsExpanded = false;

    /**
     * Report period labels for the income popup; bindHolder replaces this list with the one from
     * the income data, and selectedReportIndex indexes into it.
     */
    private ArrayList<String> reportOptions = new ArrayList<String>(6);
    private int selectedReportIndex = 0;
    private ReportChangePopupWindow reportPopup;

    /**
     * Ids of the two outstanding requests, kept so cancelRequests can cancel both.
     */
    private int qtRequestId = 0;
    private int profilesRequestId = 0;

    private String stockCode;

    /**
     * Row labels of the shareholder section; their count decides how many rows bindStockholder
     * builds, and their order must match the cases in createStockholderValue.
     */
    private ArrayList<String> stockholderLabels = new ArrayList<String>();
    private int verticalPadding;
    /**
     * Chooses the seven-label shareholder layout with an extra second row; bindStockholder sets it
     * from the item on each bind, overriding any value set from outside.
     */
    public boolean useAltStockholderLabels = false;

    /**
     * The tips dialog currently on screen, kept so its button listener can dismiss it.
     */
    private TPBaseSpecificationAlertDialog dividendDialog;

    public HSProfilesAdapter(Context context, IRequestNotify requestNotify, int position) {
        this.context = context;
        this.requestNotify = requestNotify;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        horizontalPadding = JarEnv.dip2pix(13);
        verticalPadding = JarEnv.dip2pix(6);

        titleWidth = JarEnv.dip2pix(60);

        altColumnWidth = JarEnv.dip2pix(166);

        dividendWidth1 = JarEnv.dip2pix(100);
        dividendWidth3 = JarEnv.dip2pix(100);
        // All widths are computed once here from JarEnv.sScreenWidth, with 8 dp taken off twice
        // for the card margins. If dip2pix gave 24 for 8, 39 for 13 and 300 for 100 on a
        // 1080-pixel screen, the scheme column would be 1080 - 48 - 78 - 300 - 300 = 354 pixels.
        dividendWidth2 = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(8) * 2 - horizontalPadding * 2 - dividendWidth1 - dividendWidth3);

        // Four paddings cover the title's two margins and the right margin of each of the two
        // blocks. With the figures above and a 180-pixel title, (1080 - 48 - 156 - 180) / 2 = 348
        // pixels per block.
        blockTextWidth = (int) ((JarEnv.sScreenWidth - JarEnv.dip2pix(8) * 2 - horizontalPadding * 4 - titleWidth) / 2f);

        this.position = position;
        // initWidths builds a TextView from context and reads mainTextColor, so it must run after
        // context is assigned above.
        initWidths();
        initStockholderLabels();
    }

    /**
     * Splits the content width into the indicator grid's label and value widths; columns 1 and 4
     * get labelWidth and 2 and 3 valueWidth, so two of each fill the row. With 1000 pixels of
     * content that is 200 and 300; if the widest label, measured in the grid's 13sp style, is over
     * 200, the widths switch to the executive columns' 230 and 270 so that label fits on one line.
     */
    private void initWidths() {
        double screenWidth = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(8) * 2 - horizontalPadding * 2);
        labelWidth = (int) (screenWidth * 0.2);
        valueWidth = (int) (screenWidth * 0.3);
        executiveWidth1 = (int) (screenWidth * 0.27);
        executiveWidth2 = (int) (screenWidth * 0.23);
        executiveWidth3 = executiveWidth4 = (int) (screenWidth * 0.25);
        TextView firstTextView = new TextView(context);
        firstTextView.setTextSize(13);
        firstTextView.setTextColor(mainTextColor);
        firstTextView.setMaxLines(1);
        int textWidth = (int) firstTextView.getPaint().measureText("商誉/净资产");
        if (textWidth > labelWidth) {
            labelWidth = executiveWidth2;
            valueWidth = executiveWidth1;
        }
    }

    /**
     * Resets the label list to the six-row layout; clearing first means repeated binds never
     * append a second set.
     */
    private void initStockholderLabels() {
        if (stockholderLabels == null) {
            stockholderLabels = new ArrayList<String>();
        }
        stockholderLabels.clear();
        stockholderLabels.add("总股本");
        stockholderLabels.add("流通股本");
        stockholderLabels.add("股东人数");
        stockholderLabels.add("人均持股");
        stockholderLabels.add("前十大股东占比");
        stockholderLabels.add("前十大流通股东占比");
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public int getCount() {
        if (profileItem != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return profileItem;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only views tagged with a ProfilesHolder are reused; anything else is inflated fresh. On
     * reuse the rows added by the previous bind are removed before bindHolder adds new ones,
     * otherwise every section would grow on each refresh.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView != null && convertView.getTag() instanceof ProfilesHolder) {
            holder = (ProfilesHolder) convertView.getTag();
            clearFixedChildren(holder);
        } else {
            holder = new ProfilesHolder();

            // Listeners set in this branch are attached once per inflated view and survive reuse;
            // listeners that depend on the loaded data are set in the bind methods instead.
            convertView = inflater.inflate(R.layout.stockdetails_hs_profiles_list_layout, null);
            holder.mainIndicatorsLayout = (LinearLayout) convertView.findViewById(R.id.main_indicators_layout);
            holder.mainIndicatorsTime = (TextView) convertView.findViewById(R.id.main_indicators_time_layout);
            holder.companyProfileLayout = (LinearLayout) convertView.findViewById(R.id.company_profile_layout);
            holder.mainIncomeLayout = (LinearLayout) convertView.findViewById(R.id.main_income_layout);
            holder.mainIncomeTime = (TextView) convertView.findViewById(R.id.main_income_time_layout);
            holder.incomesView = (ProfilesIncomesMainView) convertView.findViewById(R.id.main_income_profiles_incomes_view);
            holder.shareholderLayout = (LinearLayout) convertView.findViewById(R.id.shareholder_layout);
            holder.shareholderContentLayout = (LinearLayout) convertView.findViewById(R.id.shareholder_content_layout);
            holder.shareholderTitle = (TextView) convertView.findViewById(R.id.shareholder_layout_txt);
            holder.executiveLayout = (LinearLayout) convertView.findViewById(R.id.executive_layout);
            holder.executiveIntroductionLayout = (LinearLayout) convertView.findViewById(R.id.executive_introduction_layout);
            holder.executiveField1 = (TextView) convertView.findViewById(R.id.executive_introduction_field1);
            holder.executiveField2 = (TextView) convertView.findViewById(R.id.executive_introduction_field2);
            holder.executiveField3 = (TextView) convertView.findViewById(R.id.executive_introduction_field3);
            holder.executiveField4 = (TextView) convertView.findViewById(R.id.executive_introduction_field4);
            holder.dividendLayout = (LinearLayout) convertView.findViewById(R.id.profiles_dividend_layout);
            holder.dividendTitleLayout = (LinearLayout) convertView.findViewById(R.id.profiles_dividend_title_layout);
            holder.dividendTipsImage = (ImageView) convertView.findViewById(R.id.dividend_tips_image);
            holder.dividendTipsImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before building so the button listener never dismisses a dialog left
                    // from an earlier tap.
                    dividendDialog = null;
                    String title = context.getString(R.string.hs_dividend_tab_tips_dialog_title);
                    String content = context.getString(R.string.hs_dividend_tab_tips_dialog_content);
                    String buttontext = context.getString(R.string.hs_dividend_tab_tips_dialog_operation);
                    IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {

                        @Override
                        public void onItemClick(int position, String itemName) {
                            QLog.d("HSProfilesAdapter", "点击了分红送配的弹框按钮，内容为：" + itemName);
                            if (dividendDialog != null) {
                                dividendDialog.dismiss();
                            }
                        }
                    };
                    IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            QLog.d("HSProfilesAdapter", "onShow(): 分红送配的弹框");
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            QLog.d("HSProfilesAdapter", "onDismiss(): 分红送配的弹框");

                        }
                    };
                    IDialogBuilder dialogBuilder = new PureTextDialogBuilder.Builder(context, true,
                            ContentStyle.MultiLine,
                            BottomMenuStyle.Single)
                            .setContentStr(content)
                            .setCenterBtnStr(buttontext)
                            .setCancelable(true)
                            .setMenuItemClickListener(menuItemClickListener)
                            .setLifeCycleListener(lifeCycleListener)
                            .setTitleStr(title)
                            .build();
                    // The first build gives an IDialogBuilder and this second build gives the
                    // dialog itself, which is shown only when one is returned.
                    dividendDialog = dialogBuilder.build();
                    if (dividendDialog != null) {
                        dividendDialog.show();
                    }
                }
            });
            holder.fundraisingLayout = (LinearLayout) convertView.findViewById(R.id.total_fundraising_percent_layout);
            holder.fundraisingView = (HSTotalFundraisingMainView) convertView.findViewById(R.id.hs_total_fundraising_view);
            holder.industryComparisonLayout = (LinearLayout) convertView.findViewById(R.id.industry_comparison_layout);
            holder.industryComparisonTitle = (TextView) convertView.findViewById(R.id.industry_comparison_layout_txt);
            holder.industryComparisonTime = (TextView) convertView.findViewById(R.id.industry_comparison_time_layout);
            holder.performanceTrendLayout = (LinearLayout) convertView.findViewById(R.id.profile_performance_trend_view);
            holder.performanceTrendTab = (HandicapStatusButton) convertView.findViewById(R.id.hs_performance_trend_tab);
            // The tab listener reads the holder field, which getView sets to the holder being
            // bound, so switching tabs redraws the graph of the most recently bound view.
            holder.performanceTrendTab.setOnIndexChangedListener(trendTabListener);
            holder.performanceTrendDesc = (TextView) convertView.findViewById(R.id.profile_performance_trend_content_desc);
            holder.performanceTrendGraph = (PerformanceTrendGraphView) convertView.findViewById(R.id.profile_performance_trend_graph);
            convertView.setTag(holder);
        }
        bindHolder(holder);
        return convertView;
    }

    // 复用时移除动态添加的子视图，只保留布局中固定的子视图
    private void clearFixedChildren(ProfilesHolder holder) {
        trimChildViews(holder.mainIndicatorsLayout, 2);
        trimChildViews(holder.companyProfileLayout, 2);

        trimChildViews(holder.mainIncomeLayout, 3);
        trimChildViews(holder.shareholderContentLayout, 0);
        trimChildViews(holder.executiveLayout, 3);
        trimChildViews(holder.dividendTitleLayout, 2);
        trimChildViews(holder.industryComparisonLayout, 2);
    }

    /**
     * Keeps the first count children and removes the rest in one call; a layout with count or
     * fewer children is left as is. With count 0, as for the shareholder content, every row is
     * removed.
     */
    private void trimChildViews(LinearLayout layout, int count) {
        int childCount = layout.getChildCount();
        if (childCount > count) {
            layout.removeViews(count, childCount - count);
        }
    }

    private void bindHolder(final ProfilesHolder holder) {
        if (profileItem != null) {
            // A section with data is set back to VISIBLE, because a reused view may still carry an
            // earlier hidden state.
            if (profileItem.getMainIndicators() != null) {
                holder.mainIndicatorsLayout.setVisibility(View.VISIBLE);
                bindIndicators(holder);
            } else {
                holder.mainIndicatorsLayout.setVisibility(View.GONE);
            }
            if (profileItem.getCorpList() != null && profileItem.getCorpList().size() > 0) {
                holder.companyProfileLayout.setVisibility(View.VISIBLE);
                bindCorpBlocks(holder);
            } else {
                holder.companyProfileLayout.setVisibility(View.GONE);
            }
            if (profileItem.getIncomesMainData() != null && profileItem.getIncomesMainData().hasIncomeData()) {
                // reportOptions is replaced before bindIncomes runs because bindIncomes reads it
                // to label the report selector.
                reportOptions = profileItem.getIncomesMainData().getReportStrArray();
                holder.mainIncomeLayout.setVisibility(View.VISIBLE);
                bindIncomes(holder);
            } else {
                holder.mainIncomeLayout.setVisibility(View.GONE);
            }
            if (profileItem.getStockHolderItem() != null) {
                holder.shareholderLayout.setVisibility(View.VISIBLE);
                bindStockholder(holder);
            } else {
                holder.shareholderLayout.setVisibility(View.GONE);
            }
            // The executive section shows when either list is non-empty, and bindExecutives gets
            // both flags so it knows which tables to build.
            boolean hasExecutivePositions = false;
            boolean hasCompanyExecutives = false;
            if (profileItem.getExecutivePositions() != null && profileItem.getExecutivePositions().size() > 0) {
                hasExecutivePositions = true;
            }
            if (profileItem.getCompanyExecutives() != null && profileItem.getCompanyExecutives().size() > 0) {
                hasCompanyExecutives = true;
            }
            if (hasExecutivePositions || hasCompanyExecutives) {
                holder.executiveLayout.setVisibility(View.VISIBLE);
                bindExecutives(holder, hasExecutivePositions, hasCompanyExecutives);
            } else {
                holder.executiveLayout.setVisibility(View.GONE);
            }
            boolean hasDividends = false;
            boolean hasFundraising = false;
            if (profileItem.getBonusItems() != null && profileItem.getBonusItems().size() > 0) {
                hasDividends = true;
            }
            if (hasDividends) {
                holder.dividendTitleLayout.setVisibility(View.VISIBLE);
                bindDividends(holder);
            } else {
                holder.dividendTitleLayout.setVisibility(View.GONE);
            }
            if (profileItem.getFundraisingPercent() != null) {
                hasFundraising = true;
            }
            if (hasFundraising) {
                holder.fundraisingLayout.setVisibility(View.VISIBLE);
                bindFundraising(holder);
            } else {
                holder.fundraisingLayout.setVisibility(View.GONE);

            }
            // dividendLayout wraps both the dividend and the fundraising parts, so it hides only
            // when neither has data, while each inner part hides on its own.
            if (!hasDividends && !hasFundraising) {
                holder.dividendLayout.setVisibility(View.GONE);
            } else {
                holder.dividendLayout.setVisibility(View.VISIBLE);
            }
            if (profileItem.getIndustryComparison() != null) {
                holder.industryComparisonLayout.setVisibility(View.VISIBLE);
                bindIndustryComparison(holder);
            } else {
                holder.industryComparisonLayout.setVisibility(View.GONE);
            }
            // A new bar listener is set on every bind so the description text goes to this
            // holder's TextView.
            holder.performanceTrendGraph.setOnBarSelectedListener(new PerformanceTrendGraphView.OnBarSelectedListener() {
                @Override
                public void onBarSelected(SpannableStringBuilder text) {
                    holder.performanceTrendDesc.setText(text);
                }
            });
            // bindPerformanceTrend reads the holder field, which getView has just set to this same
            // holder.
            bindPerformanceTrend();
        }
    }

    /**
     * Needs at least two trend entries; with fewer the whole trend section is hidden. The selected
     * tab index 0, 1 or 2 is passed to the graph as mode 1, 2 or 3, and a click event is reported
     * on every bind as well as on every tab change.
     */
    private void bindPerformanceTrend() {
        if (profileItem.getTrendDataList() != null && profileItem.getTrendDataList().size() > 1) {
            holder.performanceTrendLayout.setVisibility(View.VISIBLE);
            int tabIndex = holder.performanceTrendTab.getIndex();
            switch (tabIndex) {
                case 0:
                    holder.performanceTrendGraph.setData(profileItem.getTrendDataList(), 1, stockCode);
                    CBossReporter.reportSingleProperty("sd_profile_yeji_click", "stockid", stockCode);
                    break;
                case 1:
                    holder.performanceTrendGraph.setData(profileItem.getTrendDataList(), 2, stockCode);
                    CBossReporter.reportSingleProperty("sd_profile_yeji_click", "stockid", stockCode);
                    break;
                case 2:
                    holder.performanceTrendGraph.setData(profileItem.getTrendDataList(), 3, stockCode);
                    CBossReporter.reportSingleProperty("sd_profile_yeji_click", "stockid", stockCode);
                    break;
                default:
                    break;
            }
            // The tab caption follows the first trend entry: a non-empty yysr wins, then a
            // non-empty yyzsr; when both are empty, a non-null (so empty) yysr still picks the
            // first label. bindIndicators applies the same rule to its fourth row. Entries are
            // cast to ProfilePerformanceTrendItem, so the list must hold that type.
            ProfilePerformanceTrendItem firstItem = (ProfilePerformanceTrendItem) profileItem.getTrendDataList().get(0);
            if (!TextUtils.isEmpty(firstItem.getYysr())) {
                String[] contents = new String[]{"营业收入"};
                holder.performanceTrendTab.updateContents(contents);
            } else if (!TextUtils.isEmpty(firstItem.getYyzsr())) {
                String[] contents = new String[]{"营业总收入"};
                holder.performanceTrendTab.updateContents(contents);
            } else if (firstItem.getYysr() != null) {
                String[] contents = new String[]{"营业收入"};
                holder.performanceTrendTab.updateContents(contents);
            } else {
                String[] contents = new String[]{"营业总收入"};
                holder.performanceTrendTab.updateContents(contents);
            }
        } else {
            holder.performanceTrendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a six-row grid, four cells per row and two in the last, inside one vertical container
     * added after the section's two kept children. Each cell comes from createIndicatorText, whose
     * column number picks margin, gravity and width.
     */
    private void bindIndicators(final ProfilesHolder holder) {
        ProfileMainIndicators mainIndicators = profileItem.getMainIndicators();
        holder.mainIndicatorsTime.setText(mainIndicators.indicatorsDate);
        LinearLayout.LayoutParams indicatorContainerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.VERTICAL);
        indicatorContainer.setLayoutParams(indicatorContainerLp);
        for (int i = 1; i <= 6; i++) {
            TextView first = null, second = null, third = null, fourth = null;
            LinearLayout.LayoutParams rowContainerLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setLayoutParams(rowContainerLp);
            switch (i) {
                case 1:
                    // Only this first label is built with the size span, which covers the
                    // characters at indexes 2 to 4.
                    first = createIndicatorText("市盈TTM", 1, true);
                    second = createIndicatorView(mainIndicators.indicatorsDetails.priceEarningsRatio, 2);
                    third = createIndicatorView("市净率", 3);
                    fourth = createIndicatorView(mainIndicators.indicatorsDetails.priceNetRatio, 4);
                    break;

                case 2:
                    first = createIndicatorView("每股收益", 1);
                    second = createIndicatorView(mainIndicators.indicatorsDetails.earningsPerShare, 2);
                    third = createIndicatorView("每股净资产", 3);
                    fourth = createIndicatorView(mainIndicators.indicatorsDetails.netAssetsPerShare, 4);
                    break;

                case 3:
                    first = createIndicatorView("净资产收益率", 1);
                    // Empty values for these two ratios show as "--", while rows 1, 2 and 5 pass
                    // their values through unchanged.
                    second = createIndicatorView(TextUtils.isEmpty(mainIndicators.indicatorsDetails.returnOnEquity) ? "--" : mainIndicators.indicatorsDetails.returnOnEquity, 2);
                    third = createIndicatorView("资产负债率", 3);
                    fourth = createIndicatorView(TextUtils.isEmpty(mainIndicators.indicatorsDetails.debtRatio) ? "--" : mainIndicators.indicatorsDetails.debtRatio, 4);
                    break;

                case 4:
                    // Label and figure fall back in order: operatingIncome if non-empty, then
                    // totalOperatingIncome, then an empty cell whose label depends on whether
                    // operatingIncome is non-null, so an empty but present operating income still
                    // labels the row with its own name.
                    if (!TextUtils.isEmpty(mainIndicators.indicatorsDetails.operatingIncome)) {
                        first = createIndicatorView("营业收入", 1);
                        second = createIndicatorView(mainIndicators.indicatorsDetails.operatingIncome, 2);
                    } else if (!TextUtils.isEmpty(mainIndicators.indicatorsDetails.totalOperatingIncome)) {
                        first = createIndicatorView("营业总收入", 1);
                        second = createIndicatorView(mainIndicators.indicatorsDetails.totalOperatingIncome, 2);
                    } else if (mainIndicators.indicatorsDetails.operatingIncome != null) {
                        first = createIndicatorView("营业收入", 1);
                        second = createIndicatorView("", 2);
                    } else {
                        first = createIndicatorView("营业总收入", 1);
                        second = createIndicatorView("", 2);
                    }
                    third = createIndicatorView("营收同比", 3);
                    // The year-on-year cell uses the same preference, and shows an empty cell when
                    // both figures are empty.
                    if (!TextUtils.isEmpty(mainIndicators.indicatorsDetails.revenueYearOnYear)) {
                        fourth = createIndicatorView(mainIndicators.indicatorsDetails.revenueYearOnYear, 4);
                    } else if (!TextUtils.isEmpty(mainIndicators.indicatorsDetails.totalRevenueYearOnYear)) {
                        fourth = createIndicatorView(mainIndicators.indicatorsDetails.totalRevenueYearOnYear, 4);
                    } else {
                        fourth = createIndicatorView("", 4);
                    }
                    break;


                case 5:
                    first = createIndicatorView("净利润", 1);
                    second = createIndicatorView(mainIndicators.indicatorsDetails.netProfit, 2);
                    third = createIndicatorView("净利润同比", 3);
                    fourth = createIndicatorView(mainIndicators.indicatorsDetails.netProfitYearOnYear, 4);
                    break;

                case 6:
                    // The last row has only a label and a value; third and fourth stay null and
                    // are skipped below.
                    first = createIndicatorView("商誉/净资产", 1);
                    second = createIndicatorView(TextUtils.isEmpty(mainIndicators.indicatorsDetails.goodwillRatio) ? "--" : mainIndicators.indicatorsDetails.goodwillRatio, 2);
                    break;

                default:
                    break;
            }
            // first and second are set in every case from 1 to 6, so only third and fourth need
            // null checks.
            rowContainer.addView(first);
            rowContainer.addView(second);
            if (third != null) {
                rowContainer.addView(third);
            }
            if (fourth != null) {
                rowContainer.addView(fourth);
            }
            indicatorContainer.addView(rowContainer);
        }
        holder.mainIndicatorsLayout.addView(indicatorContainer);
    }

    private TextView createIndicatorView(String text, int col) {
        return createIndicatorText(text, col, false);
    }

    /**
     * Column 1 gets a left margin and column 4 a right margin of horizontalPadding, insetting the
     * grid from both card edges; columns 2 and 3 get 40 pixels of inner padding on the sides that
     * face each other, separating the two label-value pairs.
     */
    private TextView createIndicatorText(String text, int col, boolean isTotalScale) {
        LinearLayout.LayoutParams lp = null;
        TextView container = new TextView(context);
        if (col == 1) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            lp.leftMargin = horizontalPadding;
        } else if (col == 2) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            container.setPadding(0, 0, 40, 0);
        } else if (col == 3) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            container.setPadding(40, 0, 0, 0);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            lp.rightMargin = horizontalPadding;
        }
        lp.topMargin = verticalPadding;
        lp.bottomMargin = lp.topMargin;
        if (isTotalScale) {
            // The span ends at index 5, so text passed with isTotalScale set needs at least five
            // characters; only the fixed first label takes this path.
            SpannableString str = new SpannableString(text);
            str.setSpan(new AntiRelativeSizeSpan(0.5f),
                    2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            container.setText(str);
        } else {
            container.setText(text);
        }
        container.setTextSize(13);
        container.setTextColor(mainTextColor);
        container.setMaxLines(1);
        container.setLayoutParams(lp);
        // Labels (columns 1 and 3) align to the start and values (columns 2 and 4) to the end, so
        // each value sits against the right edge of its cell.
        if (col == 1 || col == 3) {
            container.setGravity(Gravity.START);
        } else if (col == 2 || col == 4) {
            container.setGravity(Gravity.END);
        }
        // Widths pair columns 1 and 4 with labelWidth and columns 2 and 3 with valueWidth, as
        // computed in initWidths.
        if (col == 1 || col == 4) {
            container.setWidth(labelWidth);
        } else if (col == 2 || col == 3) {
            container.setWidth(valueWidth);
        }
        return container;
    }

    /**
     * Builds one row group per profile entry, each starting with a title cell of titleWidth.
     * corpShowType 0 shows plain text; 1 shows one industry block per row with its change and
     * level tag; 2 and 3 pack sector blocks two per row and hide later rows while blocksExpanded
     * is false. Any other type, or type 1 with no blocks, adds nothing.
     */
    private void bindCorpBlocks(final ProfilesHolder holder) {
        List<ProfilesCorpListItem> profileList = profileItem.getCorpList();
        LinearLayout.LayoutParams corpContainerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout corpContainer = new LinearLayout(context);
        corpContainer.setOrientation(LinearLayout.VERTICAL);
        corpContainer.setLayoutParams(corpContainerLp);
        int len = profileList.size();
        for (int i = 0; i < len; i++) {
            LinearLayout.LayoutParams rowContainerLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setLayoutParams(rowContainerLp);
            String title = profileList.get(i).getCorpTitle();
            View titleView = createCorpTitleView(context, title);
            rowContainer.addView(titleView);
            if (profileList.get(i).corpShowType == 0) {
                String content = profileList.get(i).getCorpContent();
                TextView contentView = createBlockValueView(
                        context, content, 1);
                rowContainer.addView(contentView);
                corpContainer.addView(rowContainer);
            } else if (profileList.get(i).corpShowType == 1) {
                ArrayList<LinearLayout> rowList = new ArrayList<LinearLayout>();
                List<ProfilesCorpBlockData> blocks = profileList.get(i).getCorpBlockDatas();
                int blockCount = blocks.size();
                for (int j = 0; j < blockCount; j++) {
                    ProfilesCorpBlockData block = blocks.get(j);
                    // The first industry block shares the title's row; each later one gets its own
                    // row, indented under the title by the left margin createCorpBlockView gives
                    // non-first blocks.
                    if (j == 0) {
                        LinearLayout firstRow = createCorpBlockRow(
                                context, block.mName, block.mId, 0, block.mLevel, true);
                        rowContainer.addView(firstRow);
                        corpContainer.addView(rowContainer);
                    } else {
                        LinearLayout.LayoutParams fillRowContainerLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout fillRowContainer = new LinearLayout(context);
                        fillRowContainer.setOrientation(LinearLayout.HORIZONTAL);
                        fillRowContainer.setLayoutParams(fillRowContainerLp);
                        rowList.add(fillRowContainer);
                        LinearLayout fillBlock = createCorpBlockRow(context, block.mName, block.mId, 0, block.mLevel,
                                false);
                        rowList.get(rowList.size() - 1).addView(fillBlock);
                    }
                }
                int rowCount = rowList.size();
                for (int j = 0; j < rowCount; j++) {
                    corpContainer.addView(rowList.get(j));
                }
            } else if (profileList.get(i).corpShowType == 2
                    || profileList.get(i).corpShowType == 3) {
                ArrayList<ProfilesCorpBlockData> fitBlocks = new
                        ArrayList<ProfilesCorpBlockData>();
                // Blocks whose text, change included, is wider than blockTextWidth come back as
                // the wide list and get a full row each; the rest go into fitBlocks and are
                // paired. A null block list returns null, and the second call turns it into a
                // single placeholder block.
                ArrayList<ProfilesCorpBlockData> unfitBlocks = splitCorpBlocks(
                        profileList.get(i).getCorpBlockDatas(), fitBlocks);
                if (unfitBlocks == null) {
                    unfitBlocks = splitCorpBlocks(new ArrayList<ProfilesCorpBlockData>(), fitBlocks);
                }
                ArrayList<LinearLayout> rowList = new ArrayList<LinearLayout>();
                // When no block fits a half row, the first wide block takes the title row instead
                // of a paired block.
                boolean canUseInRow1 = fitBlocks.size() <= 0;
                int blockCount = fitBlocks.size();
                // Rounds up to whole paired rows: 5 fitting blocks give (5 + 1) / 2 = 3 rows, 4
                // give 2.
                int fillRowCount = (fitBlocks.size() % 2 == 0 ? fitBlocks.size() : fitBlocks.size() + 1) / 2;
                int totalRowCount = fillRowCount + unfitBlocks.size();
                for (int j = 0; j < blockCount; j++) {
                    ProfilesCorpBlockData block = fitBlocks.get(j);
                    // j % 2 + 1 alternates columns 1 and 2. The first two fitting blocks sit in
                    // the title row; later pairs start a new row at each column 1 block, and
                    // blocks from index 4 on appear only when expanded, so the collapsed view
                    // shows at most two paired rows.
                    if (j < 2) {
                        TextView corpBlock = createCorpBlockView(context, block.mName, block.mId, j % 2 + 1,
                                true);
                        rowContainer.addView(corpBlock);
                        if (j == 0) {
                            corpContainer.addView(rowContainer);
                        }
                    } else if ((j >= 4 && blocksExpanded) || j < 4) {
                        TextView corpBlock = createCorpBlockView(
                                context, block.mName, block.mId, j % 2 + 1, false);
                        if ((j % 2 + 1) == 1) {
                            LinearLayout.LayoutParams fillRowContainerLp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout fillRowContainer = new LinearLayout(context);
                            fillRowContainer.setOrientation(LinearLayout.HORIZONTAL);
                            fillRowContainer.setLayoutParams(fillRowContainerLp);
                            rowList.add(fillRowContainer);
                        }
                        rowList.get(rowList.size() - 1).addView(corpBlock);
                    }
                }
                // Wide blocks take a row each, but while collapsed the loop stops once
                // fillRowCount + j + 1 reaches 3. With no paired rows that allows two wide rows,
                // with one paired row one wide row, and with two or more paired rows none.
                for (int j = 0; j < unfitBlocks.size() && (fillRowCount + j + 1 < 3 || blocksExpanded); j++) {
                    ProfilesCorpBlockData block = unfitBlocks.get(j);
                    if (canUseInRow1) {
                        TextView corpBlock = createCorpBlockView(context, block.mName, block.mId, 0, true);
                        rowContainer.addView(corpBlock);
                        corpContainer.addView(rowContainer);
                        canUseInRow1 = false;
                    } else {
                        LinearLayout.LayoutParams fillRowContainerLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout fillRowContainer = new LinearLayout(context);
                        fillRowContainer.setOrientation(LinearLayout.HORIZONTAL);
                        fillRowContainer.setLayoutParams(fillRowContainerLp);
                        rowList.add(fillRowContainer);
                        TextView corpBlock = createCorpBlockView(context, block.mName, block.mId, 0, false);
                        rowList.get(rowList.size() - 1).addView(corpBlock);
                    }
                }
                // Only type 2 gets the toggle row, and only when paired plus wide rows reach
                // three, which is when the collapsed limits above hide something. For example 5
                // fitting and 2 wide blocks make 3 + 2 = 5 rows, collapsed to two paired rows plus
                // this toggle.
                if (totalRowCount >= 3 && profileList.get(i).corpShowType == 2) {
                    LinearLayout.LayoutParams fillRowContainerLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout fillRowContainer = new LinearLayout(context);
                    fillRowContainer.setOrientation(LinearLayout.HORIZONTAL);
                    fillRowContainer.setLayoutParams(fillRowContainerLp);
                    rowList.add(fillRowContainer);
                    TextView viewMoreButton = createBlockViewMoreButton(context, 0,
                            holder);
                    viewMoreButton.setTextSize(13);
                    viewMoreButton.setGravity(Gravity.START);
                    ImageView expandIcon = createExpandIcon(context);
                    rowList.get(rowList.size() - 1).addView(viewMoreButton);
                    rowList.get(rowList.size() - 1).addView(expandIcon);
                    // The whole toggle row is clickable: it strips everything after the section's
                    // two kept children, flips the shared flag and rebuilds only this section,
                    // leaving the other sections as they were.
                    rowList.get(rowList.size() - 1).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trimChildViews(holder.companyProfileLayout, 2);
                            blocksExpanded = !blocksExpanded;
                            bindCorpBlocks(holder);
                        }
                    });
                }
                int rowCount = rowList.size();
                for (int j = 0; j < rowCount; j++) {
                    corpContainer.addView(rowList.get(j));
                }
            }
        }

        holder.companyProfileLayout.addView(corpContainer);
    }

    /**
     * Shows only the change percentage of the block whose id is text, read from qtDataMap,
     * formatted by TextViewUtil's toCutNumber and toPStringP and colored by getColorByValue; the
     * view stays empty when no quote has arrived for that id.
     */
    private TextView createBlockValueView(Context context, String text) {
        TextView value = new TextView(context);
        value.setTextSize(13);
        value.setGravity(Gravity.START);
        SpannableStringBuilder corpBlockText = new SpannableStringBuilder();
        String waveStR = null;
        if (qtDataMap != null && qtDataMap.get(text) != null) {
            waveStR = qtDataMap.get(text).mStockWavePercent;
        }
        if (waveStR != null) {
            double stockWave = TPDouble.parseDouble(waveStR);
            String waveStr = TextViewUtil.toCutNumber(stockWave, 2);
            waveStr = TextViewUtil.toPStringP(waveStr);
            int stockWaveColor = TextViewUtil.getColorByValue(stockWave);
            corpBlockText.append(waveStr);
            corpBlockText.setSpan(new ForegroundColorSpan(stockWaveColor), 0, waveStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        value.setText(corpBlockText);
        // The placeholder id that splitCorpBlocks gives an empty block list selects the main text
        // color, other ids the header color; the span above still decides the color of any
        // percentage shown.
        if ("10000000".equals(text)) {
            value.setTextColor(mainTextColor);
        } else {
            value.setTextColor(headerTextColor);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        value.setLayoutParams(lp);

        return value;
    }

    /**
     * Builds one industry row: the block name, its change percentage and a level tag, laid out
     * horizontally and centered vertically. Level "1" maps to the first level and any other value,
     * null included, to the second, both for the click target and for the tag text.
     */
    private LinearLayout createCorpBlockRow(Context context, final String text, final String marketCode,
                                            int column,
                                            final String level, boolean isFirst) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout structContainer = new LinearLayout(this.context);
        structContainer.setOrientation(LinearLayout.HORIZONTAL);
        structContainer.setLayoutParams(lp);
        structContainer.setGravity(Gravity.CENTER_VERTICAL);

        TextView container = createCorpBlockView(context, text, marketCode, column, isFirst);
        // Overwrites the name-plus-change text that createCorpBlockView set, because in this row
        // the change gets its own view to the right.
        container.setText(text);

        // Replaces any stock-details listener createCorpBlockView set, since a view holds only one
        // click listener; a tap here opens the industry detail page instead and reports the
        // level-specific event.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (marketCode == null) {
                    return;
                }

                final int LEVELFIRST = 1;
                final int LEVELSECOND = 2;

                String marketCodeStr = marketCode;

                // A "bkqt" prefix is stripped before the code goes to the industry page; codes
                // without it pass unchanged.
                if (marketCodeStr.startsWith("bkqt")) {
                    marketCodeStr = marketCode.substring(4);
                }

                int levelCode;
                if ("1".equals(level)) {
                    levelCode = LEVELFIRST;
                } else {
                    levelCode = LEVELSECOND;
                }

                if (levelCode == LEVELFIRST) {
                    CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.jiankuang.hangye.swyjclick", "stockid", stockCode);

                } else {
                    CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.jiankuang.hangye.swejclick", "stockid", stockCode);

                }


                HsBlockIndustryUtils.openIndustryDetail(context, text, marketCodeStr, levelCode);

            }
        });

        // Reuses the layout params createCorpBlockView built, with the right margin dropped so the
        // change text sits close to the name.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp1.rightMargin = 0;


        structContainer.addView(container, lp1);


        // 右侧添加涨跌幅
        int leftSpace = JarEnv.dip2pix(4);  // 涨跌幅与板块名称的间隔
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.leftMargin = leftSpace;

        TextView contentView = createBlockValueView(context, marketCode);

        structContainer.addView(contentView, lp2);


        // 右侧说明文字
        // 先绘制底色和描边,再将文字加入，统一使用TPColor
        int textColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);
        DesignSpecificationTextView levelTextView = new DesignSpecificationTextView(context);
        levelTextView.setTextSizeStyle(TextSizeStyle.XS);
        levelTextView.setTextWeightStyle(TextWeightStyle.Regular);
        levelTextView.setTextColor(textColor);
        String textStr = null;
        //判断行业级别
        if ("1".equals(level)) {
            textStr = "申万一级";
        } else {
            textStr = "申万二级";
        }
        levelTextView.setText(textStr);
        //加内边距
        levelTextView.setPadding(8, 2, 8, 2);
        //圆角描边背景
        Drawable backgroundDrawable = ResouceUtil.createRoundRectDrawable(4, textColor, false, 1);
        levelTextView.setBackgroundDrawable(backgroundDrawable);
        int rightSpace = JarEnv.dip2pix(6);  // 级别标签与涨跌幅的间隔
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER_VERTICAL;
        lp3.leftMargin = rightSpace;
        structContainer.addView(levelTextView, lp3);

        //修正板块名称宽度
        int FirstLineWidth = (int) contentView.getPaint().measureText(contentView.getText().toString());
        int rightViewWidth = (int) levelTextView.getPaint().measureText("申万一级");
        int textContentWidth = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(8) * 2 - horizontalPadding * 3 - titleWidth
                - rightViewWidth - rightSpace - 16 - leftSpace - FirstLineWidth);
        container.setSingleLine(true);
        container.setMaxLines(1);
        container.setEllipsize(TextUtils.TruncateAt.END);
        if (container.getPaint().measureText(text) > textContentWidth) { //超出板块文字的宽度阈值后,使用指定的宽度值
            container.setWidth(textContentWidth);
        }
        return structContainer;
    }

    /**
     * Creates one sector block cell whose text is the name plus its colored change. Except for the
     * placeholder id, a tap opens stock details for a one-item list whose code is "pt" plus the id
     * without a "bkqt" prefix, typed as "BK", and reports the click under that code.
     */
    private TextView createCorpBlockView(Context context, final String text, final String marketcode, int col,
                                         boolean first) {
        TextView container = new TextView(context);
        container.setText(buildBlockText(text, marketcode));
        container.setTextSize(13);
        container.setGravity(Gravity.START);
        if ("10000000".equals(marketcode)) {
            container.setTextColor(mainTextColor);
        } else {
            container.setTextColor(headerTextColor);
            container.setBackground(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text == null) return;
                    if (marketcode == null) return;
                    String code = "pt";
                    String marketstr = marketcode;
                    if (marketcode.startsWith("bkqt")) {
                        marketstr = marketcode.substring(4);
                    }
                    code += marketstr;
                    BaseStockData stockData = new BaseStockData();
                    ArrayList<BaseStockData> arraydata = new ArrayList<>();
                    StockCode stockcode = new StockCode(code);
                    stockData.mStockCode = stockcode;
                    stockData.mStockType = "BK";
                    arraydata.add(stockData);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("simpledatalist", arraydata);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity) HSProfilesAdapter.this.context, StockDetailsActivity.class, bundle, 102, 101);
                    CBossReporter.reportSingleProperty("sd_concept_click", "stockid", code);
                }
            });
        }
        // Blocks outside the title row are indented by the title column and its two paddings so
        // they line up under the first block; column 2 takes no left margin because it follows
        // column 1 in the same row, and column 0 (full-row blocks) keeps its natural width instead
        // of blockTextWidth.
        int viewLeft = first ? 0 : horizontalPadding + (titleWidth + horizontalPadding);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        lp.rightMargin = horizontalPadding;
        if (col != 2) lp.leftMargin = viewLeft;
        if (col != 0) container.setWidth(blockTextWidth);
        container.setLayoutParams(lp);
        container.setTag(col);
        return container;
    }

    /**
     * Toggle label follows blocksExpanded. Its only caller passes column 0, so it gets the indent
     * past the title column and no fixed width.
     */
    private TextView createBlockViewMoreButton(Context context, int col, ProfilesHolder holder) {
        TextView container = new TextView(context);
        if (blocksExpanded) {
            container.setText("收起");
        } else {
            container.setText("查看更多");
        }
        container.setTextSize(13);
        container.setGravity(Gravity.START);
        container.setTextColor(viewMoreTextColor);
        container.setBackground(SkinResourcesUtils.getDrawable(R.drawable
                .common_listview_selector));
        int viewLeft = titleWidth + horizontalPadding + horizontalPadding;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        lp.rightMargin = 0;
        if (col != 2) lp.leftMargin = viewLeft;
        if (col != 0) container.setWidth(blockTextWidth);
        container.setLayoutParams(lp);
        container.setTag(col);
        return container;
    }

    /**
     * The 33 by 20 size and 8-pixel left margin are raw pixels, unlike the dp-based paddings; the
     * image shows shrink or expand for the current flag.
     */
    private ImageView createExpandIcon(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(33, 20);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        lp.rightMargin = horizontalPadding;
        lp.leftMargin = 8;
        ImageView container = new ImageView(context);
        container.setLayoutParams(lp);
        if (blocksExpanded) {
            container.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable
                    .hs_profile_blocks_view_more_shrink));
        } else {
            container.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable
                    .hs_profile_blocks_view_more_expend));
        }
        return container;
    }

    /**
     * Title cell of fixed titleWidth with horizontalPadding on both sides; blockTextWidth and the
     * indent in createCorpBlockView both assume this exact total.
     */
    private TextView createCorpTitleView(Context context, String text) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.rightMargin = horizontalPadding;
        lp.leftMargin = horizontalPadding;
        lp.bottomMargin = verticalPadding;
        lp.topMargin = verticalPadding;
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(13);
        title.setTextColor(mainTextColor);
        title.setGravity(Gravity.START);
        title.setWidth(titleWidth);
        title.setLayoutParams(lp);
        return title;
    }

    /**
     * Value cell for plain text rows and financial figures; empty text or the literal "null" shows
     * "--". Column 1 aligns to the start at natural width; any other column aligns to the end with
     * weight 1, so it fills the rest of the row and its text lands at the right edge.
     */
    private TextView createBlockValueView(Context context, String text, int column) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        lp.rightMargin = horizontalPadding;
        String newText;
        if (text.length() == 0 || text.equals("") || text.equals("null")) {
            newText = "--";
        } else {
            newText = text;
        }
        TextView value = new TextView(context);
        value.setText(newText);
        value.setTextSize(13);
        value.setTextColor(mainTextColor);
        value.setLineSpacing(2, 1);
        if (column == 1) {
            value.setGravity(Gravity.START);
        } else {
            value.setGravity(Gravity.END);
            lp.weight = 1;
        }
        value.setLayoutParams(lp);
        return value;
    }

    // 将过宽的板块作为返回值，其余放入 fitBlocks
    private ArrayList<ProfilesCorpBlockData> splitCorpBlocks(
            ArrayList<ProfilesCorpBlockData> corpBlockDatas,
            ArrayList<ProfilesCorpBlockData> fitBlocks) {
        // A null list yields null, which the caller tells apart from empty; an empty list yields
        // one placeholder block named "--" with id "10000000", which renders in the main color
        // with no click action.
        if (corpBlockDatas == null) return null;
        int length = corpBlockDatas.size();
        ArrayList<ProfilesCorpBlockData> unfitBlocks = new ArrayList<ProfilesCorpBlockData>();
        if (length == 0) {
            ProfilesCorpBlockData block = new ProfilesCorpBlockData();
            block.mName = "--";
            block.mId = "10000000";
            unfitBlocks.add(block);
            return unfitBlocks;
        }
        for (int i = 0; i < length; i++) {
            // Measures the same text the cell will show, change suffix included, so whether a
            // block fits can change once quotes arrive.
            SpannableStringBuilder textBuilder = buildBlockText(
                    corpBlockDatas.get(i).mName, corpBlockDatas.get(i).mId);
            String text = textBuilder.toString();
            if (exceedsBlockWidth(text)) {
                unfitBlocks.add(corpBlockDatas.get(i));
            } else {
                fitBlocks.add(corpBlockDatas.get(i));
            }
        }
        return unfitBlocks;
    }

    /**
     * Appends the change after a full-width space and colors only that suffix. For a 4-character
     * name and a 5-character formatted change, the span runs from index 4 to 4 + 6 = 10, covering
     * the space and the change.
     */
    private SpannableStringBuilder buildBlockText(String name, String id) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(name);
        int start = text.length();
        String waveStr = null;
        if (qtDataMap != null && qtDataMap.get(id) != null) {
            waveStr = qtDataMap.get(id).mStockWavePercent;
        }
        if (waveStr != null) {
            double stockWave = TPDouble.parseDouble(waveStr);
            waveStr = TextViewUtil.toCutNumber(stockWave, 2);
            waveStr = TextViewUtil.toPStringP(waveStr);
            waveStr = "　" + waveStr;  // 全角空格分隔名称与涨跌幅
            int stockWaveColor = TextViewUtil.getColorByValue(stockWave);
            text.append(waveStr);
            text.setSpan(new ForegroundColorSpan(stockWaveColor), start, waveStr.length() + start,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Measures with a throwaway 13sp bold TextView's paint; the color set here has no effect on
     * the measured width.
     */
    private boolean exceedsBlockWidth(String text) {
        TextView contentStyle = new TextView(context);
        contentStyle.setTextSize(13);
        contentStyle.setTextColor(0xff0d99e5);
        contentStyle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        contentStyle.setGravity(Gravity.START);
        float lineWidth = contentStyle.getPaint().measureText(text);
        if (lineWidth > blockTextWidth) return true;
        return false;
    }

    /**
     * Returns early when any needed piece is missing. The report label is set only when
     * selectedReportIndex lies within reportOptions; otherwise the time view keeps its previous
     * text.
     */
    private void bindIncomes(final ProfilesHolder holder) {
        if (holder == null || holder.incomesView == null || profileItem == null ||
                profileItem.getIncomesMainData() == null) return;
        holder.incomesView.useIndustryLabels();
        holder.incomesView.setProfilesIncomeMainData(profileItem.getIncomesMainData());
        // Each bind sets a fresh listener that opens the popup for this holder.
        holder.mainIncomeTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportPopup(holder);
            }
        });
        if (reportOptions != null && reportOptions.size() > 0 && selectedReportIndex <= reportOptions.size() - 1) {
            holder.mainIncomeTime.setText(reportOptions.get(selectedReportIndex));
        }
    }

    /**
     * Rebuilds the label list from the current flag; bindStockholder calls it before counting
     * labels.
     */
    private void refreshStockholderLabels() {
        if (useAltStockholderLabels) {
            setCdrStockholderLabels();
        } else {
            initStockholderLabels();
        }
    }

    /**
     * Seven-label layout: the default list with one extra label at index 1, shifting the later
     * ones down by one, as the first switch in createStockholderValue expects.
     */
    private void setCdrStockholderLabels() {
        if (stockholderLabels == null) {
            stockholderLabels = new ArrayList<String>();
        }
        stockholderLabels.clear();
        stockholderLabels.add("总股本");
        stockholderLabels.add("CDR总份数");
        stockholderLabels.add("流通股本");
        stockholderLabels.add("股东人数");
        stockholderLabels.add("人均持股");
        stockholderLabels.add("前十大股东占比");
        stockholderLabels.add("前十大流通股东占比");
    }

    /**
     * The whole section opens the shareholder detail page; the stock code goes into the bundle
     * only when it is set.
     */
    private void bindStockholder(final ProfilesHolder holder) {
        holder.shareholderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportSingleProperty("sd_profiletab_gudong_click", "stockid", stockCode);

                Bundle bundle = new Bundle();
                if (stockCode != null) {
                    bundle.putString("stockHolderCodeKey", stockCode);
                }
                TPActivityHelper.showActivity((Activity) context, HsStockHolderDetailActivity.class,
                        bundle, 102, 101);
            }
        });
        HSStockHolderGenItem item = profileItem.getStockHolderItem();
        // The alternate layout is used when the extra total is present, meaning not null, empty or
        // the literal "null"; bindHolder only reaches this with a non-null item.
        if (item != null) {
            String cdrTotalNumber = item.getCdrTotalShares();
            if (cdrTotalNumber == null || cdrTotalNumber.length() == 0 || cdrTotalNumber.equals("") || cdrTotalNumber.equals("null")) {
                useAltStockholderLabels = false;
            } else {
                useAltStockholderLabels = true;
            }
        }
        refreshStockholderLabels();
        // Row i pairs label i with createStockholderValue(i), so the label list and the switch
        // cases must stay in the same order.
        int len = stockholderLabels.size();
        for (int i = 0; i < len; i++) {
            LinearLayout.LayoutParams rowContainerLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setLayoutParams(rowContainerLp);
            TextView title = createStockholderTitle(context, stockholderLabels.get(i));
            TextView value = createStockholderValue(i);
            rowContainer.addView(title);
            rowContainer.addView(value);
            holder.shareholderContentLayout.addView(rowContainer);
        }
    }

    /**
     * Returns null when the item is missing. In the alternate layout indexes 0 to 6 map to total
     * shares, the extra total, circulating shares, holder count with its change, average holding
     * and the two top-holder percentages; the default layout is the same without the extra total,
     * so each later index moves up by one.
     */
    private TextView createStockholderValue(int i) {
        HSStockHolderGenItem item = profileItem.getStockHolderItem();
        if (item == null) return null;
        TextView value = null;
        if (useAltStockholderLabels) {
            String valueStr;
            switch (i) {
                case 0:
                    valueStr = item.getTotalShares();
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 1:
                    valueStr = item.getCdrTotalShares();
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 2:
                    valueStr = item.getCirculationGuBen();
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 3:
                    valueStr = item.getShareholdersNumber();
                    String changeStr = item.getStockHoldersRisePercent();
                    value = createStockholderCell(context, valueStr, changeStr);
                    break;

                case 4:
                    valueStr = item.getAverageHoldings();
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 5:
                    valueStr = item.getTopHoldersPercent();
                    // Empty, "null" and "0.00" all show as "--"; any other value gets "%"
                    // appended, so "12.5" shows as "12.5%".
                    if (valueStr.equals("") || valueStr.equals("null") || "0.00".equals(valueStr)) {
                        valueStr = "--";
                    } else {
                        valueStr = item.getTopHoldersPercent() + "%";
                    }
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 6:
                    valueStr = item.getTopCirculationHoldersPercent();
                    if (valueStr.equals("") || valueStr.equals("null") || "0.00".equals(valueStr)) {
                        valueStr = "--";
                    } else {
                        valueStr = item.getTopCirculationHoldersPercent() + "%";
                    }
                    value = createFinancialCell(context, valueStr, 2);
                    break;
            }
        } else {
            String valueStr;
            switch (i) {
                case 0:
                    valueStr = item.getTotalShares();
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 1:
                    valueStr = item.getCirculationGuBen();
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 2:
                    valueStr = item.getShareholdersNumber();
                    String changeStr = item.getStockHoldersRisePercent();
                    value = createStockholderCell(context, valueStr, changeStr);
                    break;

                case 3:
                    valueStr = item.getAverageHoldings();
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 4:
                    valueStr = item.getTopHoldersPercent();
                    if (valueStr.equals("") || valueStr.equals("null") || "0.00".equals(valueStr)) {
                        valueStr = "--";
                    } else {
                        valueStr = item.getTopHoldersPercent() + "%";
                    }
                    value = createFinancialCell(context, valueStr, 2);
                    break;

                case 5:
                    valueStr = item.getTopCirculationHoldersPercent();
                    if (valueStr.equals("") || valueStr.equals("null") || "0.00".equals(valueStr)) {
                        valueStr = "--";
                    } else {
                        valueStr = item.getTopCirculationHoldersPercent() + "%";
                    }
                    value = createFinancialCell(context, valueStr, 2);
                    break;
            }
        }
        return value;
    }

    private TextView createFinancialCell(Context context, String text, int column) {
        return createBlockValueView(context, text, column);
    }

    /**
     * Same layout as the end-aligned value cell, but the text is a span built from the value and
     * its change; no plain text color is set because the spans color both parts.
     */
    private TextView createStockholderCell(Context context, String text, String change) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        lp.rightMargin = horizontalPadding;
        TextView value = new TextView(context);
        SpannableString valueStr = buildChangeText(text, change);
        value.setText(valueStr);
        value.setTextSize(13);
        value.setGravity(Gravity.END);
        lp.weight = 1;
        value.setLayoutParams(lp);
        return value;
    }

    /**
     * Appends the period change in brackets: a value starting with "-" keeps its sign and takes
     * the color getColorByValue gives for -100, "0.00" uses the main color, "null" adds nothing,
     * and anything else gets a "+" and the color for 100. For "8000" and "-1.5", the first 4
     * characters keep the main color and the bracketed "-1.5%" part takes the falling color.
     */
    private SpannableString buildChangeText(String text, String change) {
        int valueTextColor = mainTextColor;
        int changeTextColor = mainTextColor;
        String valueWithChange = text;
        if (change.startsWith("-")) {
            valueWithChange += "(环比 " + change + "%)";
            changeTextColor = TextViewUtil.getColorByValue(-100);
        } else if (change.equals("null") || change.equals("0.00")) {
            if (change.equals("0.00")) {
                valueWithChange += "(环比 " + change + "%)";
                changeTextColor = mainTextColor;
            }
        } else {
            valueWithChange += "(环比 +" + change + "%)";
            changeTextColor = TextViewUtil.getColorByValue(100);
        }
        // When nothing is appended the second span is empty, running from text.length() to the
        // same index.
        SpannableString valueStr = new SpannableString(valueWithChange);
        valueStr.setSpan(new ForegroundColorSpan(valueTextColor), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueStr.setSpan(new ForegroundColorSpan(changeTextColor), text.length(),
                valueWithChange.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return valueStr;
    }

    /**
     * Labels are capped at half the screen width and one line so a long label cannot push its
     * value out of the row.
     */
    private TextView createStockholderTitle(Context context, String text) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.rightMargin = horizontalPadding;
        lp.leftMargin = horizontalPadding;
        lp.bottomMargin = verticalPadding;
        lp.topMargin = verticalPadding;
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(13);
        title.setTextColor(mainTextColor);
        title.setGravity(Gravity.START);
        title.setMaxLines(1);
        title.setMaxWidth((int) (JarEnv.sScreenWidth / 2f));
        title.setLayoutParams(lp);
        return title;
    }

    /**
     * The whole section opens the executives page, and the four header fields get the same widths
     * as the data cells so the columns line up. Company executives fill a table of name, position,
     * shareholding and salary; share changes fill a second table with its own header row, pushed
     * down 33 pixels when it follows the first.
     */
    private void bindExecutives(final ProfilesHolder holder, boolean hasExecutivePositions, boolean
            hasCompanyExecutives) {
        holder.executiveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportSingleProperty("sd_manageprofile_clip", "stockid", stockCode);

                Bundle bundle = new Bundle();
                if (stockCode != null) {
                    bundle.putString("stockcode", stockCode);
                }
                TPActivityHelper.showActivity((Activity) context, CompanyExecutivesActivity.class,
                        bundle, 102, 101);
            }
        });
        holder.executiveField1.setWidth(executiveWidth1);
        holder.executiveField2.setWidth(executiveWidth2);
        holder.executiveField3.setWidth(executiveWidth3);
        holder.executiveField4.setWidth(executiveWidth4);
        if (hasCompanyExecutives) {
            List<CompanyExecutives> executivesList = profileItem.getCompanyExecutives();
            LinearLayout.LayoutParams contentContainerLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout contentContainer = new LinearLayout(context);
            contentContainer.setOrientation(LinearLayout.VERTICAL);
            contentContainer.setLayoutParams(contentContainerLp);
            int len = executivesList.size();
            for (int i = 0; i < len; i++) {
                LinearLayout.LayoutParams rowContainerLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout rowContainer = new LinearLayout(context);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowContainer.setLayoutParams(rowContainerLp);
                String name = executivesList.get(i).name;
                String title = executivesList.get(i).position;
                String exhibitShares = executivesList.get(i).shareholding;
                String term = executivesList.get(i).salary;
                TextView nameValue = createExecutiveNameView(name, 1);
                TextView titleValue = createExecutiveNameView(title, 2);
                TextView exhibitSharesValue = createExecutiveNameView(exhibitShares, 3);
                TextView termValue = createExecutiveNameView(term, 4);
                rowContainer.addView(nameValue);
                rowContainer.addView(titleValue);
                rowContainer.addView(exhibitSharesValue);
                rowContainer.addView(termValue);
                contentContainer.addView(rowContainer);
            }
            holder.executiveLayout.addView(contentContainer);
        } else {
            // Without company executives their header block is hidden, and only the change table
            // shows.
            holder.executiveIntroductionLayout.setVisibility(View.GONE);
        }
        if (hasExecutivePositions) {
            LinearLayout.LayoutParams contentContainerLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout contentContainer = new LinearLayout(context);
            contentContainer.setOrientation(LinearLayout.VERTICAL);
            contentContainer.setLayoutParams(contentContainerLp);
            if (hasCompanyExecutives) {
                contentContainer.setPadding(0, 33, 0, 0);
            } else {
                contentContainer.setPadding(0, 0, 0, 0);
            }
            LinearLayout.LayoutParams rowContainerLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setLayoutParams(rowContainerLp);
            TextView subtitle1 = createExecutiveSubtitleView("高管增减持", 1);
            TextView subtitle2 = createExecutiveSubtitleView("公告日期", 2);
            TextView subtitle3 = createExecutiveSubtitleView("变动量(股)", 3);
            TextView subtitle4 = createExecutiveSubtitleView("均价(元)", 4);
            rowContainer.addView(subtitle1);
            rowContainer.addView(subtitle2);
            rowContainer.addView(subtitle3);
            rowContainer.addView(subtitle4);
            contentContainer.addView(rowContainer);
            List<ExecutivePosition> positions = profileItem.getExecutivePositions();
            int len = positions.size();
            for (int i = 0; i < len; i++) {
                LinearLayout.LayoutParams valueContainerLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout valueContainer = new LinearLayout(context);
                valueContainer.setOrientation(LinearLayout.HORIZONTAL);
                valueContainer.setLayoutParams(valueContainerLp);
                String date = positions.get(i).getDate();
                String name = positions.get(i).getName();
                String amountOfChange = positions.get(i).getAmountOfChange();
                String averagePrice = positions.get(i).getAveragePrice();
                TextView nameValue = createExecutiveNameView(name, 1);
                TextView dateValue = createExecutiveNameView(date, 2);
                TextView changeValue = createExecutiveChangeView(amountOfChange);
                TextView priceValue = createExecutiveNameView(averagePrice, 4);
                valueContainer.addView(nameValue);
                valueContainer.addView(dateValue);
                valueContainer.addView(changeValue);
                valueContainer.addView(priceValue);
                contentContainer.addView(valueContainer);
            }
            holder.executiveLayout.addView(contentContainer);
        }
    }

    /**
     * Third cell of the change table, with the same width as executiveWidth3, end-aligned and
     * colored by the sign of its text.
     */
    private TextView createExecutiveChangeView(String text) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        TextView value = new TextView(context);
        SpannableString valueStr = buildSignedChangeText(text);
        value.setText(valueStr);
        value.setTextSize(13);
        value.setMaxLines(1);
        value.setLayoutParams(lp);
        value.setGravity(Gravity.END);
        value.setWidth(executiveWidth3);
        return value;
    }

    /**
     * Any text not starting with "-" counts as an increase and gets a "+", so "0" shows as "+0" in
     * the rising color, while "-300" keeps its sign and takes the falling color; one span covers
     * the whole string.
     */
    private SpannableString buildSignedChangeText(String text) {
        int changeColor = 0;
        if (text.startsWith("-")) {
            changeColor = TextViewUtil.getColorByValue(-100);
        } else {
            text = "+" + text;
            changeColor = TextViewUtil.getColorByValue(100);
        }
        SpannableString value = new SpannableString(text);
        value.setSpan(new ForegroundColorSpan(changeColor), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return value;
    }

    private TextView createExecutiveNameView(String text, int column) {
        return createExecutiveTextView(text, column, mainTextColor);
    }

    private TextView createExecutiveSubtitleView(String text, int column) {
        return createExecutiveTextView(text, column, SkinResourcesUtils.getColor(R
                .color.stock_detail_hs_profile_sub_title_text_color));
    }

    /**
     * Column 1 gets the left padding and column 4 the right, so the four cells span the row inside
     * the card margins; columns 1 and 2 align to the start, 3 and 4 to the end, and each takes its
     * executive width. Margins treat any column outside 2 to 4 like column 1, while gravity and
     * width treat any column outside 1 to 3 like column 4.
     */
    private TextView createExecutiveTextView(String text, int column, int textColor) {
        LinearLayout.LayoutParams lp = null;
        if (column == 2 || column == 3) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (column == 4) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = horizontalPadding;
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = horizontalPadding;
        }
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        TextView value = new TextView(context);
        value.setText(text);
        value.setTextSize(13);
        value.setTextColor(textColor);
        value.setLayoutParams(lp);
        if (column == 1) {
            value.setGravity(Gravity.START);
            value.setWidth(executiveWidth1);
        } else if (column == 2) {
            value.setGravity(Gravity.START);
            value.setWidth(executiveWidth2);
        } else if (column == 3) {
            value.setGravity(Gravity.END);
            value.setWidth(executiveWidth3);
        } else {
            value.setGravity(Gravity.END);
            value.setWidth(executiveWidth4);
        }
        return value;
    }

    /**
     * Shows three dividend rows while collapsed and all of them while expanded, plus a toggle row
     * when there are at least four items; each row holds the date, a scheme string and the
     * ex-date.
     */
    private void bindDividends(final ProfilesHolder holder) {
        boolean viewMoreButtonDrawed = false;

        List<ProfilesBonusItem> bonusItems = profileItem.getBonusItems();
        LinearLayout.LayoutParams contentContainerLp = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setLayoutParams(contentContainerLp);
        int len = bonusItems.size();
        ArrayList<LinearLayout> rowList = new ArrayList<LinearLayout>();
        for (int i = 0; i < len && (dividendsExpanded || i < 3); i++) {

            viewMoreButtonDrawed = false;

            LinearLayout.LayoutParams rowContainerLp = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rowContainer = new LinearLayout(context);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setLayoutParams(rowContainerLp);
            String date = bonusItems.get(i).getData();
            String inBonusFH = bonusItems.get(i).getBonusFH();
            String scheme = "";
            // The scheme joins the FH, ZZ and SG amounts, each after its own prefix character and
            // skipped when it equals "0", then puts "10" in front. For FH "3", ZZ "0" and SG "2"
            // it reads "10", the FH prefix and 3, then the SG prefix and 2; a type of "1" appends
            // the plan marker, and when all three are "0" a fixed text replaces everything, marker
            // included.
            if (!"0".equals(inBonusFH)) {
                scheme += "派" + inBonusFH;
            }

            String inBonusZZ = bonusItems.get(i).getBonusZZ();
            if (!"0".equals(inBonusZZ)) {
                scheme += "转" + inBonusZZ;
            }

            String inBonusSg = bonusItems.get(i).getBonusSG();
            if (!"0".equals(inBonusSg)) {
                scheme += "送" + inBonusSg;
            }
            if (!"".equals(scheme)) {
                scheme = "10" + scheme;
            }

            if ("1".equals(bonusItems.get(i).getType())) {
                scheme += "(预案)";
            }

            if ("0".equals(inBonusFH) && "0".equals(inBonusZZ) && "0".equals(inBonusSg)) {
                scheme = "不分配不转增";
            }
            String finalDate = bonusItems.get(i).getBonusCQR();
            TextView dateValue = createDividendCell(date, 1);
            TextView typeValue = createDividendCell(scheme, 2);
            TextView progressValue = createDividendCell(finalDate, 3);
            rowContainer.addView(dateValue);
            rowContainer.addView(typeValue);
            rowContainer.addView(progressValue);
            rowList.add(rowContainer);
        }
        // Four is the item count at which collapsing hides something, since the collapsed view
        // shows three rows.
        int replaceLength = 4;
        if (len >= replaceLength) {
            LinearLayout.LayoutParams fillRowContainerLp = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout fillRowContainer = new LinearLayout(context);
            fillRowContainer.setOrientation(LinearLayout.HORIZONTAL);
            fillRowContainer.setLayoutParams(fillRowContainerLp);
            TextView viewMoreButton = createDividendMoreButton(context, 0, holder);
            fillRowContainer.addView(viewMoreButton);

            rowList.add(fillRowContainer);
            viewMoreButtonDrawed = true;
        }
        int rowCount = rowList.size();
        for (int i = 0; i < rowCount; i++) {
            contentContainer.addView(rowList.get(i));
        }
        holder.dividendTitleLayout.addView(contentContainer);

        if (viewMoreButtonDrawed) {
            // 末尾几行（含“更多”按钮行）点击后展开或收起
            int clickableRows = rowList.size() < replaceLength ? rowList.size() : replaceLength;
            if (dividendsExpanded) {
                clickableRows++;
            }
            // Makes the last rows, the toggle row included, tap targets. Collapsed with four or
            // more items that is 3 data rows plus the toggle, all 4 rows; expanded with 6 items it
            // is 4 + 1 = 5 of the 7 rows, the toggle and the four rows above it.
            for (int i = 1; i <= clickableRows; i++) {
                try {
                    // Each tap strips the section back to its two kept children, reports an event
                    // only when expanding, flips the flag and rebuilds this section alone.
                    rowList.get(rowList.size() - i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trimChildViews(holder.dividendTitleLayout, 2);
                            if (!dividendsExpanded) {
                                CBossReporter.reportEventName("sd_fenhong_more_click");
                            }
                            dividendsExpanded = !dividendsExpanded;
                            bindDividends(holder);
                        }
                    });
                } catch (Exception e) {
                    QLog.de("HSProfilesAdapter", "设置分红送配部分点击查看更多cause exception!!!");
                }
            }
        }
    }

    /**
     * Full-width centered toggle whose label follows dividendsExpanded, drawn on the page
     * background color.
     */
    private TextView createDividendMoreButton(Context context, int col, ProfilesHolder holder) {
        TextView container = new TextView(context);
        if (dividendsExpanded) {
            container.setText("全部收起");
        } else {
            container.setText("点击显示更多");
        }
        container.setTextSize(13);
        container.setGravity(Gravity.CENTER);
        container.setTextColor(dividendViewMoreTextColor);
        container.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_main_bg_color));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        lp.rightMargin = 0;
        container.setLayoutParams(lp);
        container.setTag(col);
        return container;
    }

    /**
     * Date and ex-date take fixed widths at the row's two ends with horizontalPadding outside
     * them; the start-aligned scheme column has weight 1 and dividendWidth2, so it takes the
     * middle.
     */
    private TextView createDividendCell(String text, int col) {
        LinearLayout.LayoutParams lp = null;
        if (col == 2) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
        } else if (col == 3) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            lp.rightMargin = horizontalPadding;
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            lp.leftMargin = horizontalPadding;
        }
        lp.topMargin = verticalPadding;
        lp.bottomMargin = verticalPadding;
        TextView value = new TextView(context);
        value.setText(text);
        value.setTextSize(13);
        value.setTextColor(mainTextColor);
        value.setLayoutParams(lp);
        if (col == 1) {
            value.setGravity(Gravity.START);
            value.setWidth(dividendWidth1);
        } else if (col == 2) {
            value.setGravity(Gravity.START);
            value.setWidth(dividendWidth2);
        } else {
            value.setGravity(Gravity.END);
            value.setWidth(dividendWidth3);
        }
        return value;
    }


    /**
     * 绑定带点击效果的行业对比ui
     *
     * @param holder
     */
    private void bindIndustryComparison(final ProfilesHolder holder) {
        // A tap opens a hybrid page in SHYActivity only when SHYJSBridge reports JellyBean MR1 or
        // later and the stock code is non-empty; the router URL comes from codeIndexUrl with
        // false, where bindFundraising passes true.
        holder.industryComparisonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SHYJSBridge.getInstance().isJellyBeanMr1OrLater()) {
                    if (stockCode.length() > 0) {
                        CBossReporter.reportSingleProperty("sd_profile_industry_click", "stockid", stockCode);

                        Bundle bundle = new Bundle();
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rank_position"));
                        bundle.putString("shyAppID", "com.tencent.shy.rank_position");
                        String url = SHYUrlConstant.codeIndexUrl(stockCode, false);
                        bundle.putString("shyRouterUrl", url);
                        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                    }
                }
            }
        });
        HsIndustryComparison comparison = profileItem.getIndustryComparison();
        if (holder.industryComparisonTime != null) {
            holder.industryComparisonTime.setText(comparison.getReportedTime());
        }

        if (holder.industryComparisonTitle != null) {
            String title = "行业对比";
            if (comparison.getIndustryName() != null) {
                title = title + "(" + comparison.getIndustryName() + ")";
            }
            holder.industryComparisonTitle.setText(title);
        }

        // Radar height follows the screen width at a ratio of 1.47, so a 1080-pixel screen gives
        // 734 pixels.
        final int pictureHeight = (int) (JarEnv.sScreenWidth / 1.47f);

        LinearLayout.LayoutParams radarLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, pictureHeight);
        LinearLayout radarContainer = new LinearLayout(context);
        radarContainer.setOrientation(LinearLayout.HORIZONTAL);
        radarContainer.setLayoutParams(radarLp);
        final HsIndustryRadarView radarView = new HsIndustryRadarView(context);
        radarView.setHsIndustryComparisonRadarData(comparison);
        radarContainer.addView(radarView);
        // 线标签布局
        LinearLayout labelLinesRoot = new LinearLayout(context);
        labelLinesRoot.setOrientation(LinearLayout.VERTICAL);
        // The label strip below the radar is a fixed 80 raw pixels tall and shows the stock's
        // name.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 80);
        labelLinesRoot.setLayoutParams(params1);
        HsRadarLabelLineView labelLine = new HsRadarLabelLineView(context);
        labelLine.setStockName(comparison.getStockName());
        labelLinesRoot.addView(labelLine);
        // Radar and label strip are appended after the section's two kept children, which
        // clearFixedChildren leaves in place on the next reuse.
        holder.industryComparisonLayout.addView(radarContainer);

        holder.industryComparisonLayout.addView(labelLinesRoot);
    }

    /**
     * 绑定带点击效果的配股募资布局
     *
     * @param holder
     */
    private void bindFundraising(final ProfilesHolder holder) {
        holder.fundraisingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SHYJSBridge.getInstance().isJellyBeanMr1OrLater()) {
                    if (stockCode.length() > 0) {
                        CBossReporter.reportSingleProperty("hq.HS.sd_profile_industry_pxmzb_click", "stockid", stockCode);

                        Bundle bundle = new Bundle();
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rank_position"));
                        bundle.putString("shyAppID", "com.tencent.shy.rank_position");
                        String url = SHYUrlConstant.codeIndexUrl(stockCode, true);
                        bundle.putString("shyRouterUrl", url);
                        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                    }
                }
            }
        });

        // The view is updated only when both it and the data exist; bindHolder has already checked
        // the data.
        HSFundraisingPercent percent = profileItem.getFundraisingPercent();
        if (holder.fundraisingView != null && percent != null) {
            holder.fundraisingView.updateFundraising(percent);
        }
    }

    /**
     * Detaches from the host: clearing requestNotify stops later callbacks from notifying,
     * clearing the item makes getCount return zero, and both requests are cancelled by their
     * stored ids.
     */
    public void release() {
        requestNotify = null;
        if (reportPopup != null) {
            reportPopup.dismiss();
        }
        if (profileItem != null) {
            profileItem = null;
        }
        loadState = 0;
        cancelRequests();
    }

    /**
     * Stores the code for the click handlers and starts the profile request. A profile item leads
     * on to the quote request, which finishes loading; an Integer result sets loadState 3 and
     * notifies at once; a null result changes nothing.
     */
    public void loadProfiles(String stockCode) {
        this.stockCode = stockCode;
        profilesRequestId = ProfilesCallCenter.getInstance(
        ).requestHsProfiles(stockCode, new ProfilesCallCenter.HSProfilesDataCallback() {
            @Override
            public void onHsProfilesDataCompleted(Object object) {
                if (object != null) {
                    if (object instanceof Integer) {
                        loadState = 3;
                        if (requestNotify != null) {
                            requestNotify.onRequestCode(position);
                        }
                    } else {
                        profileItem = (HSProfileListItem) object;
                        requestQtData();
                    }
                }
            }

            @Override
            public void onHsProfilesDataFailed(int singleContextId, int mulContextId) {
                // A failure while an item is already held keeps the current load state and data;
                // the host is told of the failure either way.
                if (profileItem == null) {
                    loadState = 2;
                }
                if (requestNotify != null) {
                    requestNotify.onRequestResult(position, singleContextId,
                            mulContextId);
                }
            }
        });
    }

    /**
     * Quote data only adds change percentages, so success and failure both end in loadState 1 and
     * a refresh; when buildBlockCodes returns null no request is sent and loading finishes at
     * once.
     */
    public void requestQtData() {
        String blockCodes = buildBlockCodes();
        if (blockCodes != null) {
            qtRequestId = CQtCallCenter
                    .shared()
                    .sendQtDataReq(blockCodes,
                            new QtDataDelegate() {
                                @Override
                                public void onQtDataCompleted(HashMap<String, QtData> qtData) {
                                    loadState = 1;
                                    // qtDataMap is set before notifying so the bind that follows
                                    // measures and colors blocks with the new changes.
                                    qtDataMap = qtData;
                                    if (requestNotify != null) {
                                        requestNotify.onRequestCode(position);
                                    }
                                }

                                @Override
                                public void onQtDataFailed(int singleContextId, int mulContextId) {
                                    loadState = 1;
                                    if (requestNotify != null) {
                                        requestNotify.onRequestCode(position);
                                    }
                                }
                            });
        } else {
            loadState = 1;
            if (requestNotify != null) {
                requestNotify.onRequestCode(position);
            }
        }
    }

    /**
     * Joins the ids of every block in entries of type 1 to 3 with a comma after each, so ids "a"
     * and "b" give "a,b,". Returns null only when there is no item or corp list; with no blocks it
     * returns an empty string, which requestQtData still sends.
     */
    private String buildBlockCodes() {
        if (profileItem == null || profileItem.getCorpList() == null) return null;
        ArrayList<ProfilesCorpListItem> profileList = profileItem.getCorpList();
        StringBuilder corpBlockDatas = new StringBuilder();
        int length = profileList.size();
        for (int i = 0; i < length; i++) {
            ProfilesCorpListItem profile = profileList.get(i);
            if (profile.corpShowType == 1 || profile.corpShowType == 2 || profile.corpShowType == 3) {
                ArrayList<ProfilesCorpBlockData> blocks = profile.getCorpBlockDatas();
                if (blocks != null) {
                    int blocksLen = blocks.size();
                    for (int j = 0; j < blocksLen; j++) {
                        corpBlockDatas.append(blocks.get(j).mId + ",");
                    }
                }
            }
        }
        return corpBlockDatas.toString();
    }

    /**
     * Cancels by the last stored ids; both stay 0 until a request has been made.
     */
    public void cancelRequests() {
        ProfilesCallCenter.getInstance().cancelRequest(profilesRequestId);
        CQtCallCenter.shared().cancelQtDataRequest(qtRequestId);
    }

    /**
     * Only one popup exists at a time: any open one is dismissed first, and the dismiss listener
     * clears the field once the popup closes.
     */
    private void showReportPopup(ProfilesHolder holder) {
        if (reportPopup != null) {
            reportPopup.dismiss();
            reportPopup = null;
        }
        reportPopup = new ReportChangePopupWindow(context, reportItemClickListener, reportOptions, holder.mainIncomeTime, selectedReportIndex);
        reportPopup.show();
        reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reportPopup = null;

            }
        });
        CBossReporter.reportSingleProperty("hq.HS.sd_revenue_history_click", "stockid", stockCode);

    }

    /**
     * A pick closes the popup and stores the index; if it lies within reportOptions, the label and
     * income view of the last bound holder are updated, otherwise the stored index is all that
     * changes.
     */
    private AdapterView.OnItemClickListener reportItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (reportPopup != null) {
                reportPopup.dismiss();
                reportPopup = null;
            }
            selectedReportIndex = position;
            if (selectedReportIndex <= reportOptions.size() - 1) {
                String option = reportOptions.get(selectedReportIndex);
                if (holder != null && holder.mainIncomeTime != null && holder.incomesView != null) {
                    holder.mainIncomeTime.setText(option);
                    holder.incomesView.setReportData(selectedReportIndex);
                }
            }
        }
    };

    /**
     * Maps tab index 0, 1 or 2 to graph mode 1, 2 or 3 as bindPerformanceTrend does, using the
     * holder and item fields, and reports a click on each change.
     */
    private OnIndexChangedListener trendTabListener = new OnIndexChangedListener() {
        @Override
        public void onIndexChanged(HandicapStatusButton view, int index) {
            switch (index) {
                case 0:
                    holder.performanceTrendGraph.setData(profileItem.getTrendDataList(), 1, stockCode);
                    CBossReporter.reportSingleProperty("sd_profile_yeji_click", "stockid", stockCode);

                    break;
                case 1:
                    holder.performanceTrendGraph.setData(profileItem.getTrendDataList(), 2, stockCode);
                    CBossReporter.reportSingleProperty("sd_profile_yeji_click", "stockid", stockCode);

                    break;
                case 2:
                    holder.performanceTrendGraph.setData(profileItem.getTrendDataList(), 3, stockCode);
                    CBossReporter.reportSingleProperty("sd_profile_yeji_click", "stockid", stockCode);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-reads the skin colors for rows built from now on and resets the income view and trend
     * tab; rows already on screen keep their old colors until the next bind rebuilds them.
     */
    public void refreshColors() {
        mainTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_main_text_color);
        headerTextColor = SkinResourcesUtils.getColor(R.color.us_profile_block_header_text);
        viewMoreTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_block_view_more_text_color);
        dividendViewMoreTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_dividend_view_more_text_color);
        if (holder != null) {
            if (holder.incomesView != null) {
                holder.incomesView.resetControls();
            }
            if (holder.performanceTrendTab != null) {
                holder.performanceTrendTab.resetTheme();
            }
        }
    }

    /**
     * References into the inflated layout, stored as the root view's tag; the layouts that receive
     * rows at bind time are the ones clearFixedChildren trims on reuse.
     */
    private class ProfilesHolder {

        LinearLayout mainIndicatorsLayout;
        TextView mainIndicatorsTime;
        TextView mainIncomeTime;
        ProfilesIncomesMainView incomesView;

        LinearLayout companyProfileLayout;

        TextView shareholderTitle;
        LinearLayout mainIncomeLayout;

        LinearLayout shareholderLayout;
        TextView executiveField1;
        LinearLayout shareholderContentLayout;
        TextView executiveField2;
        LinearLayout executiveLayout;
        TextView executiveField3;
        LinearLayout executiveIntroductionLayout;
        TextView executiveField4;
        LinearLayout dividendLayout;
        TextView industryComparisonTitle;
        TextView industryComparisonTime;
        LinearLayout dividendTitleLayout;
        LinearLayout industryComparisonLayout;
        ImageView dividendTipsImage;
        TextView performanceTrendDesc;
        LinearLayout fundraisingLayout;
        HSTotalFundraisingMainView fundraisingView;
        LinearLayout performanceTrendLayout;
        HandicapStatusButton performanceTrendTab;
        PerformanceTrendGraphView performanceTrendGraph;


    }
}
