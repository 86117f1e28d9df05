/*
 * Shows a contest trading account: a header with asset figures, ranking, position and fan count,
 * and below it a pull-to-refresh list of holdings. A refresh runs a chain of three requests
 * through the shared MatchCallCenter. The asset-info result triggers the holdings request, and
 * non-empty holdings trigger a quote request. Each callback stores its values in the fields and
 * redraws the header through updateHeaderValues. The intent's "Account" extra chooses between
 * viewing another account and the logged-in user's own account, which shows extra labels and
 * action buttons. Every request is aborted before it is re-sent, and again on new intent and on
 * destroy, so at most one of each kind is pending.
 */
package com.tencent.portfolio.match.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.match.data.AssetInfoData;
import com.tencent.portfolio.match.data.HoldingData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * Implements the refresh listener and the three MatchCallCenter delegates, so this activity itself
 * receives the pull gesture and all request results.
 */
public class MatchCenterActivity extends MatchBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        MatchCallCenter.GetAssetInfoDelegate, 
        MatchCallCenter.GetHoldingDelegate,
        MatchCallCenter.GetQtStockDataDelegate {
    /**
     * Used as the request code when opening child screens and as an argument to showRequestFail.
     */
    public static final int CODE_REQUEST_GETHOLDING = 102; // 获取持仓参数

    /**
     * Baseline that total profit/loss and its percentage are measured against. A total asset of
     * 1,050,000.00 gives a profit of 50,000.00 and a ratio of 0.05.
     */
    public static final double INITIAL_ASSET = 1000000.00; // 初始总资产

    private TextView titleTextView; 
    private View buttonContainer; 
    private View rankingLabel; 
    private View positionLabel; 
    private View fanLabel; 

    private AutofitTextView totalProfitLossText; 
    private AutofitTextView profitLossPercentText; 
    private AutofitTextView todayProfitLossText; 
    private View todayIntroView;
    private AutofitTextView canUseFundText; 
    private AutofitTextView marketValueText; 
    private AutofitTextView totalValueText; 
    private AutofitTextView positionText; 
    private AutofitTextView rankingText; 
    private AutofitTextView fanText; 
    private View fanContainer; 

    private ImageView cancelButton; 

    private PullToRefreshListView pullToRefreshListView; // 列表

    /**
     * Makes only the first request after creation or a new intent show the waiting dialog. Later
     * refreshes rely on the pull-to-refresh indicator.
     */
    private boolean firstLoad = true; 

    private String titleName = null; 
    private String account = null; 
    /**
     * True when the intent carries no "Account" extra, meaning the screen shows the logged-in
     * user's own account.
     */
    private boolean useLoginAccount = false; 

    private View emptyView; 

    private View listTitleView; 
    private View headerView; 

    private MatchCenterAdapter matchAdapter; 
    private ListView listView; 

    /**
     * Null means "not known yet". updateHeaderValues then shows "--" instead of a number.
     */
    private Double totalProfitLoss; // 总盈亏
    private Double profitLossPercent; // 总盈亏百分比
    private Double todayProfitLoss; // 当日盈亏
    private Double canUseFund; // 可用资金
    private Double marketValue; // 持仓市值
    private Double totalValue; // 总资产

    /**
     * Taken verbatim from the server response and shown without formatting.
     */
    private String positionValue; // 仓位
    private String rankingValue; // 排名
    private String fanValue; // 粉丝数

    /**
     * Kept as preformatted text and shown as the pull-to-refresh "last updated" label. It stays
     * null until a refresh completes.
     */
    private String lastUpdateTime; // 上次更新时间
    
    
    /**
     * Set by the holdings callback and read later by the quote callback and the adapter, so it
     * links the second and third requests.
     */
    private List<HoldingData> holdings; 
    
	/**
	 * Order matters here. The header must be inflated (unregisterLogoutReceiver) before
	 * clearHeaderData, because updateHeaderValues calls setText on the header views without null
	 * checks. The header must also exist before registerLogoutReceiver adjusts its visibility.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match_center_layout);

        // 判断是否可以使用登录的帐号
        handleLogout(getIntent());

        titleTextView = (TextView) findViewById(R.id.transaction_center_navigation_title_textview);

        cancelButton = (ImageView) findViewById(R.id.transaction_center_cancel);
        if (null != cancelButton) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitToPrevious();
                }
            });
        }

        // pullToRefreshListView
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.transaction_center_listview);
        pullToRefreshListView.setCrashTag((ListView)pullToRefreshListView.getRefreshableView(), "ProfitLossStatisticsActivity");
        if (null != pullToRefreshListView) {
            // Called while lastUpdateTime is still null, so the label starts empty.
            updateLastUpdateLabel();
            pullToRefreshListView.setOnRefreshListener(this); // 刷新事件回调
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false); // 禁用过度滚动
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只允许顶部下拉刷新
        }

        // Inflates the header view and binds all header fields. The header is added to the list
        // only afterwards.
        unregisterLogoutReceiver();

        initListTitleView();

        if (null != pullToRefreshListView) {
            listView = pullToRefreshListView.getRefreshableView();
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
            // Both headers are added as non-selectable rows, so they do not act as list items.
            listView.addHeaderView(headerView, null, false);
            listView.addHeaderView(listTitleView, null, false);

            matchAdapter = new MatchCenterAdapter(this);

            listView.setAdapter(matchAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != matchAdapter) {
                        // The list position includes the header rows, so an offset is subtracted
                        // before the index goes to the adapter.
                        matchAdapter.toggleExpand(position - 3);
                    }
                }
            });
        }

        // Resets the header to "--" and empties the list until the first response arrives.
        clearHeaderData();
        finishRefresh();

        // Applies the title and the own-account vs. other-account visibility chosen by
        // handleLogout.
        registerLogoutReceiver();
    }

    /**
     * The reused activity receives a possibly different account. It resets all state and cancels
     * any pending request from the previous account, so stale results cannot fill the new screen.
     * It re-requests only when visible; otherwise onStart will do it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set back to true so the reload below shows the waiting dialog, just as after creation.
        firstLoad = true;

        setIntent(intent);

        handleLogout(intent);

        clearHeaderData();

        finishRefresh();

        registerLogoutReceiver();

        // 取消发送
        MatchCallCenter.getInstance().abortAssetInfo();
        MatchCallCenter.getInstance().abortHolding();
        MatchCallCenter.getInstance().abortQtStockData();

        // isVisible comes from the base activity; a hidden activity waits for onStart to load.
        if (isVisible()) {
            if (firstLoad) {
                // 显示等待框
                showTransactionProgressDialog(0);
                firstLoad = false;
            }

            requestAssetInfo();
        }
    }

    /**
     * Each time the activity becomes visible the whole request chain restarts. Only the first
     * start shows the waiting dialog.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (firstLoad) {
            // 显示等待框
            showTransactionProgressDialog(0);
            firstLoad = false;
        }

        requestAssetInfo();
    }

    /**
     * Cancels any of the three chained requests still pending when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        MatchCallCenter.getInstance().abortAssetInfo();
        MatchCallCenter.getInstance().abortHolding();
        MatchCallCenter.getInstance().abortQtStockData();
    }

    /**
     * 判断是否可以使用登录的帐号
     */
    private void handleLogout(Intent intent) {
        titleName = intent.getStringExtra("TitleName");
        account = intent.getStringExtra("Account");
        if (TextUtils.isEmpty(account)) {
            useLoginAccount = true;
            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(loginModel.isLoggedIn()) {
                account = loginModel.getUserUIN();
            }
        } else {
            useLoginAccount = false;
        }
    }
    
    /**
     * Sets the title, falling back to a fixed contest-account title when no "TitleName" extra is
     * given. It then shows the own-account-only views or hides them with GONE. The views are
     * null-checked, so it runs harmlessly if the header is not yet inflated.
     */
    private void registerLogoutReceiver() {
        if (!TextUtils.isEmpty(titleName)) {
            if (titleTextView != null)
                titleTextView.setText(titleName);
        } else {
            if (titleTextView != null)
                titleTextView.setText("A股大赛账户");
        }

        if (useLoginAccount) {
            if (null != buttonContainer) {
                buttonContainer.setVisibility(View.VISIBLE);
            }

            if (null != rankingLabel) {
                rankingLabel.setVisibility(View.VISIBLE);
            }

            if (null != positionLabel) {
                positionLabel.setVisibility(View.VISIBLE);
            }

            if (null != fanLabel) {
                // INVISIBLE keeps the fan label's layout space while hiding its text, unlike the
                // GONE used for other viewers.
                fanLabel.setVisibility(View.INVISIBLE);
            }

            if (null != positionText) {
                positionText.setVisibility(View.VISIBLE);
            }

            if (null != rankingText) {
                rankingText.setVisibility(View.VISIBLE);
            }

            if (null != fanContainer) {
                fanContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != buttonContainer) {
                buttonContainer.setVisibility(View.GONE);
            }

            if (null != rankingLabel) {
                rankingLabel.setVisibility(View.GONE);
            }

            if (null != positionLabel) {
                positionLabel.setVisibility(View.GONE);
            }

            if (null != fanLabel) {
                fanLabel.setVisibility(View.GONE);
            }

            if (null != positionText) {
                positionText.setVisibility(View.GONE);
            }

            if (null != rankingText) {
                rankingText.setVisibility(View.GONE);
            }

            if (null != fanContainer) {
                fanContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the top header and binds every header view. It also wires the info dialog, the
     * fan-ranking link and the four action buttons, each of which opens a child screen with
     * CODE_REQUEST_GETHOLDING.
     */
    private void unregisterLogoutReceiver() {
        headerView = LayoutInflater.from(this).inflate(R.layout.match_center_header_top, null, false);
        if (null != headerView) {
            buttonContainer = headerView.findViewById(R.id.transaction_center_btn_container);
            rankingLabel = headerView.findViewById(R.id.transaction_center_topheader_ranking_text);
            positionLabel = headerView.findViewById(R.id.transaction_center_topheader_position_text);
            fanLabel = headerView.findViewById(R.id.transaction_center_topheader_fan_text);

            totalProfitLossText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_totalprofitloss);
            profitLossPercentText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_totalprofitloss_percent);
            todayProfitLossText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_todayprofitloss);
            todayIntroView = headerView.findViewById(R.id.todayprofitloss_introduction);
            // The info view opens a dialog explaining that today's profit/loss is a reference
            // value and is hidden during evening clearing.
            if (null != todayIntroView) {
                todayIntroView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MatchPromptDialog.createDialog(MatchCenterActivity.this)
                                .setPromptTitle("自选股小课堂")
                                .setPromptContent("当日盈亏是参考值，未计算佣金费等。注：每日17：00后数据清算期间不显示")
                                .setPositiveBtn("确定", null)
                                .show();
                    }
                });
            }

            canUseFundText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_canusefund);
            marketValueText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_marketvalue);
            totalValueText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_totalvalue);
            positionText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_position);
            rankingText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_ranking);
            fanText = (AutofitTextView) headerView.findViewById(R.id.transaction_center_topheader_fan);
            fanContainer = headerView.findViewById(R.id.transaction_center_topheader_fan_container);
            if (null != fanContainer) {
                fanContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPActivityHelper.showActivity(MatchCenterActivity.this, CircleRankingListActivity.class, null, MatchCenterActivity.CODE_REQUEST_GETHOLDING, 110);
                    }
                });
            }

            // At this point all values are null and matchAdapter is not yet created, so this only
            // fills the header with "--".
            updateHeaderValues();

            // One empty Bundle is shared by all four buttons below.
            final Bundle extras = new Bundle();

            headerView.findViewById(R.id.transaction_center_trade_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.showActivity(MatchCenterActivity.this, BuyAndSellOrderActivity.class, extras, MatchCenterActivity.CODE_REQUEST_GETHOLDING, 110);
                }
            });
            headerView.findViewById(R.id.transaction_center_entrust_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.showActivity(MatchCenterActivity.this, TodayCommissionActivity.class, extras, MatchCenterActivity.CODE_REQUEST_GETHOLDING, 110);
                }
            });
            headerView.findViewById(R.id.transaction_center_gaoshou_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.showActivity(MatchCenterActivity.this, TrackMasterActivity.class, extras, MatchCenterActivity.CODE_REQUEST_GETHOLDING, 110);
                }
            });
            headerView.findViewById(R.id.transaction_center_more_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.showActivity(MatchCenterActivity.this, MatchMoreListActivity.class, extras, MatchCenterActivity.CODE_REQUEST_GETHOLDING, 110);
                }
            });
        }
    }

    /**
     * The second list header holds the column titles and the empty-state view toggled by
     * updateEmptyView.
     */
    private void initListTitleView() {
        listTitleView = LayoutInflater.from(this).inflate(R.layout.transaction_center_list_title, null, false);

        emptyView = listTitleView.findViewById(R.id.transaction_center_listtitle_emptyview);
    }

    /**
     * 更新listView中的emptyview显示隐藏
     */
    private void updateEmptyView() {
        // Does nothing until both the adapter and the title header exist, which is the case when
        // it is called from onCreate's unregisterLogoutReceiver.
        if (null == matchAdapter || null == emptyView) {
            return;
        }

        if (matchAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws everything from the fields. It pushes holdings to the adapter, then for each header
     * figure either formats the stored value or shows "--" in the neutral white color. It must
     * only run after the header is inflated.
     */
    private void updateHeaderValues() {
        if (null != matchAdapter) {
            matchAdapter.setData(holdings, useLoginAccount);
        }
        updateEmptyView();

        // 当日盈亏

        if (todayProfitLoss != null) {
            // Today's profit/loss is hidden in the evening. refreshTime is split on a space, and
            // the second part is compared as a string.
            String strRefreshTime = MarketsStatus.shared().refreshTime;
            if (strRefreshTime != null && strRefreshTime.length() > 0) {
                String[] strArrayTemp = strRefreshTime.split(" ");
                if (strArrayTemp != null && strArrayTemp.length == 2) {
                    String str2temp = strArrayTemp[1];

                    // String comparison works for zero-padded HH:mm:ss. For example, "18:05:00"
                    // falls between "17:00:00" and "24:00:00" and shows "--", while "14:59:59" is
                    // formatted. A refreshTime without exactly two parts still shows the value.
                    if (str2temp.toString().compareTo("17:00:00") >= 0
                            && str2temp.toString().compareTo("24:00:00") <= 0) {
                        todayProfitLossText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
                        todayProfitLossText.setText("--");
                    } else {
                        // Colored by sign, size 14, with a leading "+" for positive values, shown
                        // as an amount rather than a percentage.
                        formatAndShowAmount(todayProfitLossText, todayProfitLoss, true, 14, false, true, false);
                    }
                } else {
                    formatAndShowAmount(todayProfitLossText, todayProfitLoss, true, 14, false, true, false);
                }
            } else {
                formatAndShowAmount(todayProfitLossText, todayProfitLoss, true, 14, false, true, false);
            }
        } else {
            todayProfitLossText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            todayProfitLossText.setText("--");
        }

        // 总盈亏
        if (totalProfitLoss != null) {
            // Same formatting as today's figure, but with text size 22 for the headline total.
            formatAndShowAmount(totalProfitLossText, totalProfitLoss, true, 22, false, true, false);
        } else {
            totalProfitLossText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            totalProfitLossText.setText("--");
        }
        // 总盈亏百分比
        if (totalProfitLoss != null && profitLossPercent != null) {
            formatAndShowAmount(profitLossPercentText, profitLossPercent, true, 14, true, true, false);
        } else {
            if (null != totalProfitLoss) {
                TextViewUtil.updateColorByValue(profitLossPercentText, totalProfitLoss,
                        getResources().getColor(R.color.transaction_summary_text_red),
                        getResources().getColor(R.color.transaction_summary_text_green),
                        getResources().getColor(R.color.transaction_summary_text_white));
            } else {
                profitLossPercentText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            }
            profitLossPercentText.setText("--");
        }
        // 可用资金
        if (canUseFund != null) {
            // Fund amounts get neither sign coloring nor a plus sign.
            formatAndShowAmount(canUseFundText, canUseFund, false, 14, false, false, false);
        } else {
            canUseFundText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            canUseFundText.setText("--");
        }
        // 持仓市值
        if (marketValue != null) {
            formatAndShowAmount(marketValueText, marketValue, false, 14, false, false, false);
        } else {
            marketValueText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            marketValueText.setText("--");
        }
        // 总资产
        if (totalValue != null) {
            formatAndShowAmount(totalValueText, totalValue, false, 14, false, false, false);
        } else {
            totalValueText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            totalValueText.setText("--");
        }

        // 仓位
        if (!TextUtils.isEmpty(positionValue)) {
            positionText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            positionText.setText(positionValue);
        } else {
            positionText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            positionText.setText("--");
        }
        // 名次
        if (!TextUtils.isEmpty(rankingValue)) {
            rankingText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            rankingText.setText(rankingValue);
        } else {
            rankingText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            rankingText.setText("--");
        }
        // 粉丝数
        if (!TextUtils.isEmpty(fanValue)) {
            fanText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            fanText.setText(fanValue);

        } else {
            fanText.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            fanText.setText("--");
        }
    }

    /**
     * 格式化输入值，并显示到控件中
     * 
     * @param textView
     *            文本控件
     * @param value
     *            输入值
     * @param isColor
     *            是否根据正负值显示颜色
     * @param textSize
     *            文本大小
     * @param isPrecent
     *            是否是百分比
     */
    private void formatAndShowAmount(TextView textView, double value, boolean isColor, int textSize, boolean isPrecent,
            boolean isPlus, boolean isThreePointOne) {
        String message = "";

        if (isPrecent) {
            // The stored ratio is a fraction, so 0.0123 becomes 1.23 before formatting.
            value = 100 * value;
        }
        DecimalFormat decimalFormat = null;
        if (isThreePointOne) {
            decimalFormat = new DecimalFormat("##0.000");
            message = decimalFormat.format(value);
        } else {
            decimalFormat = new DecimalFormat("##0.00");
            message = decimalFormat.format(value);
        }

        // 零值不加正号，也不按正负着色
        if (message.equals("0.00") || message.equals("0.000")) {
            if (isColor) {
                textView.setTextColor(getResources().getColor(R.color.transaction_summary_text_white));
            }
        } else {
            // The sign test uses the unrounded value. It is only reached when the rounded text is
            // non-zero.
            if (value > 0 && isPlus) {
                message = "+" + message;
            }
            if (isColor) {
                TextViewUtil.updateColorByValue(textView, value,
                        getResources().getColor(R.color.transaction_summary_text_red),
                        getResources().getColor(R.color.transaction_summary_text_green),
                        getResources().getColor(R.color.transaction_summary_text_white));
            }
        }

        // The formatted message is never empty here, so percent mode always gets the "%" suffix.
        if (isPrecent && !TextUtils.isEmpty(message)) {
            message += "%";
        }

        textView.setText(message);
        textView.invalidate();
    }

    /**
     * 清空数据，显示--
     */
    private void clearHeaderData() {
        totalProfitLoss = null;
        profitLossPercent = null;
        todayProfitLoss = null;
        canUseFund = null;
        marketValue = null;
        totalValue = null;
        positionValue = null;
        rankingValue = null;
        fanValue = null;

        updateHeaderValues();
    }

    /**
     * 结束刷新 pullToRefreshListView onRefreshComplete，清空matchAdapter，updateEmptyView
     */
    private void finishRefresh() {
        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
        }
        if (null != matchAdapter) {
            matchAdapter.setData(null, useLoginAccount);
        }
        updateEmptyView();
    }

    /**
     * 更新最近刷新时间
     */
    private void updateLastUpdateLabel() {
        String prefixString = getResources().getString(R.string.profit_loss_statistics_last_update_time);
        String dateString = TextUtils.isEmpty(lastUpdateTime) ? "" : prefixString + lastUpdateTime;

        pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(dateString);
    }

    /**
     * 请求资产信息
     */
    private void requestAssetInfo() {
        MatchCallCenter.getInstance().abortAssetInfo();

        if (!MatchCallCenter.getInstance().requestAssetInfo(account, "0", this)) {
            dismissTransactionProgressDialog();
            if (null != pullToRefreshListView) {
                pullToRefreshListView.onRefreshComplete();
            }

            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(!loginModel.isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    // ----------------------------------------成员函数开始----------------------------------------

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestAssetInfo();
    }

    // ----------------------------------------成员函数结束----------------------------------------

    // --------------------------------获取资金信息 回调函数开始----------------------------------------

    @Override
    public void onGetAssetInfoComplete(List<AssetInfoData> responseDataList, boolean isCache, long cacheTime) {
        QLog.d("transaction_tag", "");

        if (null != responseDataList && responseDataList.size() > 0) {
            try {
                canUseFund = Double.parseDouble(responseDataList.get(0).available);
            } catch (Exception e) {
                canUseFund = null;
            }

            try {
                marketValue = Double.parseDouble(responseDataList.get(0).holdValue);
            } catch (Exception e) {
                marketValue = null;
            }

            try {
                totalValue = Double.parseDouble(responseDataList.get(0).assetValue);
                // For example, an assetValue of "1050000" gives a profit of 50,000.0 and
                // profitLossPercent 0.05. If parsing fails, all three fields become null together.
                totalProfitLoss = totalValue - INITIAL_ASSET;
                profitLossPercent = totalProfitLoss / INITIAL_ASSET;
            } catch (Exception e) {
                totalValue = null;
                totalProfitLoss = null;
                profitLossPercent = null;
            }

            // These strings are stored as-is. A null here makes updateHeaderValues show "--".
            positionValue = responseDataList.get(0).position;
            rankingValue = responseDataList.get(0).rankIndex;
            fanValue = responseDataList.get(0).fans;
        }

        // Second step of the chain. The header is not redrawn yet; the holdings or quote callback
        // will do that.
        MatchCallCenter.getInstance().abortHolding();
        if (!MatchCallCenter.getInstance().requestHolding(account, null, null, this)) {
            dismissTransactionProgressDialog();

            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(!loginModel.isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    public void onGetAssetInfoFailed(int connectionErrorCode, int requestErrorCode, final int userErrorCode,
            final String userErrorString) {
        QLog.d("transaction_tag", "connectionError: " + connectionErrorCode + " | requestError: " + requestErrorCode
                + " | userError: " + userErrorCode + " | userMsg: " + userErrorString);

        showRequestFail(connectionErrorCode, requestErrorCode, userErrorCode, userErrorString,
                MatchCenterActivity.CODE_REQUEST_GETHOLDING, 0);

        dismissTransactionProgressDialog();

        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    // --------------------------------获取资金信息 回调函数结束----------------------------------------

    // --------------------------------获取持仓 回调函数开始----------------------------------------

    @Override
    public void onGetHoldingComplete(List<HoldingData> responseDataList, boolean isCache, long cacheTime) {
        QLog.d("transaction_tag", "");

        // Stored even when null or empty, so the adapter and the quote step always see the latest
        // response.
        holdings = responseDataList;

        if (null != responseDataList && responseDataList.size() > 0) {
            MatchCallCenter.getInstance().abortQtStockData();
            if (!MatchCallCenter.getInstance().requestQtStockData(responseDataList, this)) {
                dismissTransactionProgressDialog();

                PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if(!loginModel.isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }

            // 累积盈亏
            double sumOfHoldingYK = 0.0;
            // 持仓市值
            double sumOfCanUsePosition = 0.0;
            for (int i = 0; i < responseDataList.size(); i++) {
                HoldingData holdingData = responseDataList.get(i);
                if (null != holdingData) {
                    if (null != holdingData.ykAmount) {
                        // 累积盈亏
                        sumOfHoldingYK += holdingData.ykAmount.doubleValue;
                    }

                    if (null != holdingData.cost && null != holdingData.number) {
                        // 持仓市值
                        sumOfCanUsePosition += holdingData.cost.doubleValue * holdingData.number.doubleValue;
                    }
                }
            }
        } else {
            if (null != pullToRefreshListView) {
                pullToRefreshListView.onRefreshComplete();
            }

            // 清零(当日盈亏)
            todayProfitLoss = 0.0;

            updateHeaderValues();

            Date date = new Date();
            date.setTime(cacheTime);
            // cacheTime is treated as epoch milliseconds and formatted in Locale.CHINA for the
            // "last updated" label.
            lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
            updateLastUpdateLabel();

            dismissTransactionProgressDialog();

            showRequestSuccess("刷新成功");
        }
    }

    @Override
    public void onGetHoldingFailed(int connectionErrorCode, int requestErrorCode, final int userErrorCode,
            final String userErrorString) {
        QLog.d("transaction_tag", "MatchCenterActivity -- onGetHoldingFailed: " + userErrorString);

        showRequestFail(connectionErrorCode, requestErrorCode, userErrorCode, userErrorString,
                MatchCenterActivity.CODE_REQUEST_GETHOLDING, 0);

        dismissTransactionProgressDialog();

        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    // --------------------------------获取持仓 回调函数结束----------------------------------------

    // --------------------------------获取即时报价 回调函数开始----------------------------------------

    @Override
    public void onGetQtStockDataComplete(HashMap<String, Double> responseDataList, boolean isCache, long cacheTime) {
        QLog.d("transaction_tag", "");

        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
        }
        dismissTransactionProgressDialog();

        double sum = 0.0;

        // 判断当日盈亏是否显示
        String strRefreshTime = MarketsStatus.shared().refreshTime;
        if (strRefreshTime != null && strRefreshTime.length() > 0) {
            String[] strArrayTemp = MarketsStatus.shared().refreshTime.split(" ");
            if (strArrayTemp != null && strArrayTemp.length == 2) {
                String str2temp = strArrayTemp[1];
                // Runs the computation when the time part is after "09:30:00" or both
                // mMarketOpen[1] and mMarketOpen[2] are true, and only if holdings is not null.
                if ((str2temp.toString().compareTo("00:00:00") < 0 || str2temp.toString().compareTo("09:30:00") > 0
                        || MarketsStatus.shared().mMarketOpen[1] && MarketsStatus.shared().mMarketOpen[2])
                        && null != holdings) {
                    sum = 0.0;
                    // 当日盈亏
                    for (int i = 0; i < holdings.size(); i++) {
                        // Only holdings whose symbol appears in the quote map contribute. Others
                        // are skipped entirely, including their trade amounts.
                        if (null != responseDataList && responseDataList.containsKey(holdings.get(i).symbol)) {
                            HoldingData holdingData = holdings.get(i);
                            if (null != holdingData) {
                                if (null != holdingData.values) {
                                    // Per holding: values + amountSellToday − amountBuyToday −
                                    // numberYesterday × current price. For example, 1100 + 0 − 0 −
                                    // 100 × 10.0 = 100.0. Missing parts are treated as zero.
                                    sum += holdingData.values.doubleValue;
                                }
                                if (null != holdingData.amountSellToday) {
                                    sum += holdingData.amountSellToday.doubleValue;
                                }
                                if (null != holdingData.amountBuyToday) {
                                    sum -= holdingData.amountBuyToday.doubleValue;
                                }

                                if (!TextUtils.isEmpty(holdingData.symbol) && null != holdingData.numberYesterday) {
                                    Double rea = responseDataList.get(holdingData.symbol);

                                    if (null != rea) {
                                        double currentPrice = rea;
                                        sum -= holdingData.numberYesterday.doubleValue * currentPrice;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stored even when the computation was skipped, so the header then shows 0.00 rather than
        // "--".
        todayProfitLoss = sum;

        updateHeaderValues();

        Date date = new Date();
        date.setTime(cacheTime);
        lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        updateLastUpdateLabel();

        dismissTransactionProgressDialog();

        showRequestSuccess("刷新成功");
    }

    @Override
    public void onGetQtStockDataFailed(int connectionErrorCode, int requestErrorCode, int userErrorCode) {
        QLog.d("transaction_tag", "connectionError: " + connectionErrorCode + " | requestError: " + requestErrorCode
                + " | userError: " + userErrorCode);

        if (null != pullToRefreshListView) {
            pullToRefreshListView.onRefreshComplete();
        }

        showRequestFail(connectionErrorCode, requestErrorCode, userErrorCode, null,
                MatchCenterActivity.CODE_REQUEST_GETHOLDING, 0);

        dismissTransactionProgressDialog();
    }

    // --------------------------------获取即时报价 回调函数结束----------------------------------------

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            exitToPrevious();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * When this is the last activity in the stack, the main QQStockActivity is opened first so
     * closing does not leave the app with no screen.
     */
    private void exitToPrevious() {
        if (TPActivityHelper.isAtEndOfStack(this)) {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
        }
        TPActivityHelper.closeActivity(this);
    }
}
