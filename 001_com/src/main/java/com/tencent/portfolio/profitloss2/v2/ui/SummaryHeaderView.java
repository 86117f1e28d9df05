/*
 * Builds and keeps current the profit-and-loss header. It reads a group summary from
 * ProfitLossDataManager for the group chosen in GroupSortManager, fits and colours the daily,
 * holding and total figures, and fetches a history curve over HTTP for the graph panel. Callers
 * must call setActivity and setGroupSortManager before inflateViews, because refreshes read the
 * selected group and the click handlers need the activity. Data-manager callbacks, sort changes,
 * currency picks and privacy toggles all lead into refreshSummary, and curve results lead into
 * showCurve; both end in updateGraphVisibility. Privacy is the global AppRunningStatus flag, and
 * currency and privacy changes are pushed to registered listeners.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.profitloss2.v2.IProfitLossListener;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.data.GroupSummary;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossHistoryCurve;
import com.tencent.portfolio.profitloss2.v2.ui.widget.ProfitLossStaticHistoryGraphicTouchPanel;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 盈亏总览顶部 Header：展示当日/总盈亏、持仓市值/持仓盈亏、盈亏历史折线图，以及货币/隐私控件。
 */
public class SummaryHeaderView extends LinearLayout implements IProfitLossListener,
        ExchangePopupWindow.ExchangeListener, GroupSortManager.OnSortChangedListener,
        IExchangeAndPrivacyManager {

    /**
     * Owner for the currency popup and the screen started from the history tips; it must be set
     * before the header is tapped.
     */
    private Activity activity;
    private GroupSortManager groupSortManager;

    // 颜色
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    /**
     * Last non-null summary for the selected group in the chosen currency. It keeps its old value
     * when the manager returns null, so the figures stay as they were.
     */
    private GroupSummary summary;

    // 当前分组对应的盈亏汇总，用于折线图及分组的 totalMarketValue
    private GroupSummary currentSummary;

    /**
     * Currency code used in this class: 1 for CN, 2 for HK, 3 for USD, as the switches below map
     * it. It stays 0 until inflateViews loads the saved preference.
     */
    private int exchangeType = 0;


    // 隐私与货币监听
    private ArrayList<IExchangeAndPrivacyManager.PrivacyListener> privacyListeners = new ArrayList<>();
    /**
     * Both listener lists are filled only through the register methods, which skip a listener that
     * is already present, so each listener is notified once per change.
     */
    private ArrayList<IExchangeAndPrivacyManager.OnCurrencyChangedListener> currencyListeners = new ArrayList<>();


    // 历史曲线请求
    private TPAsyncCommonRequest curveRequest;
    /**
     * True from the start of a curve request until either callback runs; updateGraphVisibility
     * uses it to show a blank placeholder instead of the unavailable-data text.
     */
    private boolean curveLoading;

    // view
    private View rootView;
    private View graphicLayout;
    private TextView graphLoadingView;
    private ProfitLossStaticHistoryGraphicTouchPanel graphicPanel;
    private TextView historyDate;
    private TextView historyDate2;
    private View currencyLayout;
    private TextView currencyText;
    private ImageView currencyArrow;
    private ExchangePopupWindow exchangePopup;
    private ImageView privateButton;
    private TextView positionTotalValue;
    private TextView positionProfitLossValue;
    private TextView positionProfitLossPercent;
    private TextView todayProfitLossValue;
    private TextView todayProfitLossPercent;
    private TextView totalProfitLossValue;
    private TextView totalProfitLossPercent;

    private View historyTips;

    public SummaryHeaderView(Context context) {
        super(context);
    }

    public SummaryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SummaryHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The activity is held for the view's lifetime and used when the popup or history screen
     * opens.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Also subscribes this view to sort changes, so onSortChanged runs when the selected group
     * changes; it must run before inflateViews, which reads the group.
     */
    public void setGroupSortManager(GroupSortManager groupSortManager) {
        this.groupSortManager = groupSortManager;
        this.groupSortManager.addOnSortChangedListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Inflates the layout, wires the click handlers and draws the first summary; the rootView
     * guard makes later calls do nothing.
     */
    public void inflateViews() {
        if (rootView != null) {
            return;
        }
        // The saved currency defaults to 1 (CN) and is reported once here, then again on each
        // selection.
        exchangeType = TPPreferenceUtil.getInt("exchange_types_", 1);
        reportExchangeType();

        // With attachToRoot true the layout is added as children of this view, and the returned
        // root is this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.profitloss_summary_header, this, true);
        graphicLayout = rootView.findViewById(R.id.profitloss_leiji_graphic_layout);
        graphLoadingView = (TextView) rootView.findViewById(R.id.profitloss_graph_loadingview);
        graphicPanel = (ProfitLossStaticHistoryGraphicTouchPanel) rootView.findViewById(R.id.profitloss_leiji_graphic_view);
        historyDate = (TextView) rootView.findViewById(R.id.profitloss_history_date);
        historyDate2 = (TextView) rootView.findViewById(R.id.profitloss_history_date2);
        currencyLayout = rootView.findViewById(R.id.ll_currency);
        currencyText = (TextView) rootView.findViewById(R.id.tv_currency);
        currencyArrow = (ImageView) rootView.findViewById(R.id.iv_currency);
        currencyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the popup is open; the dismiss listener below turns it
                // back.
                currencyArrow.setRotation(180);
                // The popup is created once and reused, so its listener and dismiss handler are
                // set only on the first tap.
                if (exchangePopup == null) {
                    exchangePopup = new ExchangePopupWindow(activity, true, false);
                    exchangePopup.setListener(SummaryHeaderView.this);
                    exchangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            currencyArrow.setRotation(0);
                        }
                    });
                }
                // Anchors the popup at the arrow and preselects the current type; a choice comes
                // back through onCurrencySelected.
                exchangePopup.showWithSelection(currencyArrow,exchangeType);
                CBossReporter.reportEventName("profit_exchange_click");
            }
        });
        privateButton = (ImageView) rootView.findViewById(R.id.private_btn);
        ((View) privateButton.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the process-wide flag, so every screen reading bProfitLossDataPrivacy sees
                // the new value.
                AppRunningStatus.bProfitLossDataPrivacy = !AppRunningStatus.bProfitLossDataPrivacy;
                CBossReporter.reportEventName(
                        AppRunningStatus.bProfitLossDataPrivacy ? "profit_hide" : "profit_show");

                // The icon and preference are updated before listeners are told, and the header is
                // redrawn last so its own figures switch to or from "***".
                updatePrivacyState();
                Iterator<IExchangeAndPrivacyManager.PrivacyListener> its = privacyListeners.iterator();
                while (its.hasNext()) {
                    IExchangeAndPrivacyManager.PrivacyListener listener = its.next();
                    listener.onPrivacyChanged();
                }
                SummaryHeaderView.this.refreshSummary();
            }
        });
        todayProfitLossValue = (TextView) rootView.findViewById(R.id.tv_today_profitloss_value);
        todayProfitLossPercent = (TextView) rootView.findViewById(R.id.tv_today_profitloss_percent);
        positionTotalValue = (TextView) rootView.findViewById(R.id.tv_position_total_value);
        positionProfitLossValue = (TextView) rootView.findViewById(R.id.tv_position_total_profitlosss_value);
        positionProfitLossPercent = (TextView) rootView.findViewById(R.id.tv_position_total_profitlosss_percent);
        totalProfitLossValue = (TextView) rootView.findViewById(R.id.total_profitlosss_value);
        totalProfitLossPercent = (TextView) rootView.findViewById(R.id.total_profitlosss_percent);

        // The placeholder stays visible until updateGraphVisibility decides between it and the
        // graph.
        graphLoadingView.setVisibility(View.VISIBLE);


        historyTips = rootView.findViewById(R.id.profitloss_history_tips);
        historyTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到历史详情界面
                Bundle bundle = new Bundle();
                // The empty bundle opens the history screen with no extra arguments.
                TPActivityHelper.showActivity(activity, ProfitLossHistoryActivity.class, bundle, 102, 110);
            }
        });

        // Draws the first summary from whatever the data manager holds now, then syncs the privacy
        // icon.
        refreshSummary();
        updatePrivacyState();
    }

    /**
     * Mirrors the global flag into preferences and the button icon. The hide/show event is
     * reported by the privacy button's click handler.
     */
    private void updatePrivacyState() {
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", true).apply();
            privateButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_close));
        } else {
            PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", false).apply();
            privateButton.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_profit_loss_show_setting_image_open));
        }
    }

    /**
     * Same removal as unbindData; either one stops the data-manager callbacks.
     */
    public void unregisterProfitLossListener() {
        ProfitLossDataManager.getInstance().removeListener(this);
    }

    // --- IProfitLossListener ---

    @Override
    public void onProfitLossChanged() {
        // A value change only redraws figures; the curve is not fetched again.
        refreshSummary();
    }

    @Override
    public void onSummaryRefreshed() {
        // A full summary refresh also fetches the curve, since the history may have changed.
        refreshSummary();
        requestCurve();
    }

    /**
     * Redraws at once so the header does not wait for the first callback.
     */
    public void registerProfitLossListener() {
        ProfitLossDataManager.getInstance().addListener(this);
        refreshSummary();
    }

    public void unbindData() {
        ProfitLossDataManager.getInstance().removeListener(this);
    }

    // --- 顶部展示 ---

    private void refreshSummary() {
        // The currency label is set first, because it depends only on the group and type and is
        // needed even when no summary exists yet.
        updateCurrencyLabel();
        updatePrivacyState();
        // The summary is converted to the selected currency by the manager; null means no data
        // yet, and then only graph visibility is updated.
        GroupSummary sum = ProfitLossDataManager.getInstance().getGroupSummaryWithExchange(groupSortManager.getSortGroup());
        if (null != sum) {
            summary = sum;
            updateDayProfitLossViews();

            // Market value and holding profit are masked under privacy (true); the holding percent
            // passes false and stays visible.
            setValueText(positionTotalValue,
                    summary.mHoldStockMarketPrice.toDotString(),
                    true);

            setColoredValueText(positionProfitLossValue,
                    summary.mChiCangProfitLoss.toDotPString(),
                    summary.mChiCangProfitLoss.getPolar(),
                    true);
            setColoredValueText(positionProfitLossPercent,
                    summary.mChiCangProfitLossRate.toPercentS(),
                    summary.mChiCangProfitLossRate.getPolar(),
                    false);

            updateTotalProfitLossViews();
            // Must run before showCurve, which reads currentSummary for the graph's touch data.
            updateHeldSummary();
            // Passing null keeps the curve already loaded and only refreshes its touch data and
            // date visibility.
            showCurve((ProfitLossHistoryCurve) null);
        }

        updateGraphVisibility();
    }

    /**
     * Picks the summary the graph uses: the currency-converted summary for the four market groups,
     * otherwise the per-group summary from the manager. Its market value is then written back into
     * the selected group.
     */
    private void updateHeldSummary() {
        currentSummary = summary;
        if (groupSortManager.getSortGroup() != null) {
            if ("沪深".equals(groupSortManager.getSortGroup().name)
                    || "基金".equals(groupSortManager.getSortGroup().name)
                    || "港股".equals(groupSortManager.getSortGroup().name)
                    || "美股".equals(groupSortManager.getSortGroup().name)) {
                currentSummary = summary;
            } else {
                //除上述情况外，展示单独Group的盈亏数据
                currentSummary = ProfitLossDataManager.getInstance().getGroupSummary(groupSortManager.getSortGroup());
            }
        }

        if (currentSummary != null) {
            // Writes into the shared group object, so other code reading totalMarketValue sees the
            // header's latest value.
            groupSortManager.getSortGroup().totalMarketValue = currentSummary.mHoldStockMarketPrice.doubleValue;
        }
    }

    /**
     * Sets the history tips and chooses between the graph and the placeholder; it does nothing
     * until a sort group exists.
     */
    private void updateGraphVisibility() {
        if (groupSortManager == null || groupSortManager.getSortGroup() == null) {
            return;
        }

        // The history tips link is shown only for the all-stocks group, the same group whose curve
        // request sends no groupId.
        if ("全部".equals(groupSortManager.getSortGroup().name)) {
            historyTips.setVisibility(View.VISIBLE);
        } else {
            historyTips.setVisibility(View.GONE);
        }

        // The panel's own drawing state decides. While a request is running the placeholder is
        // blank; otherwise it shows the unavailable-data text.
        if (!graphicPanel.isDrawing()) {
            if (!curveLoading) {
                graphLoadingView.setText("暂时无法获取数据");
            } else {
                graphLoadingView.setText("");
            }
            graphLoadingView.setVisibility(View.VISIBLE);
            graphicPanel.setVisibility(View.GONE);
        } else {
            graphicPanel.setVisibility(View.VISIBLE);
            graphLoadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the value as "***" in the private colour only when privacy is on and checkHide is
     * true; otherwise it shows the value in the normal header colour.
     */
    private void setValueText(TextView label, String value, boolean checkHide) {
        if (AppRunningStatus.bProfitLossDataPrivacy && checkHide) {
            label.setText("***");
            label.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
        } else {
            label.setText(value);
            label.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_header_text_color_3));
        }
    }


    /**
     * Sizes the daily value and percent to share one row. The percent is first fitted into 60dp,
     * which decides whether the value's margin is 120dp or 130dp. The value is fitted next, and
     * the percent is then fitted into whatever width is left. Example with a 1080px screen at 3px
     * per dp: the percent gets 180px; if it fits, the value gets 720px; if the value ends 600px
     * wide, the percent gets 1080 − 600 − 150 = 330px.
     */
    private void updateDayProfitLossViews() {

        String valueString = summary.mDayProfitLossDataValue.toDotPString();
        String percentString = summary.mDayProfitLossDataRate.toPercentS();
        if (AppRunningStatus.bProfitLossDataPrivacy) {
            // Under privacy the percent is centred vertically beside "***". Otherwise it sits on
            // the bottom edge. The opposite rule is removed first so the two rules never both
            // apply.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) todayProfitLossPercent.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            todayProfitLossPercent.setLayoutParams(lp);
            valueString = "***";
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) todayProfitLossPercent.getLayoutParams();
            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            todayProfitLossPercent.setLayoutParams(lp);
        }
        // 百分比与数值各自以对应控件的画笔测量
        Paint textPaint = todayProfitLossValue.getPaint();
        Paint percentPaint = todayProfitLossPercent.getPaint();
        int maxTextSize = 14;
        int minTextSize = 8;
        // The value paint is reset to 35 before the percent loop, whatever the value view showed
        // before.
        todayProfitLossValue.setTextSize(35);
        // 60dp converted to pixels, the room the percent is first measured against.
        float percentFreeSpace = Utils.dpToPx(60);
        float percentTextWidth = 0F;
        // Shrinks the percent text from 14 down to 9 until it fits in 60dp. Measuring uses the
        // percent view's own paint, so the result tracks the size being tried.
        for (int i = maxTextSize; i > minTextSize; i--) {
            todayProfitLossPercent.setTextSize(i);
            percentTextWidth = percentPaint.measureText(percentString);
            if (percentTextWidth <= percentFreeSpace) {
                break;
            }
        }
        // When the percent cannot fit 60dp even at size 9, the value gets 10dp less room.
        float freeSpace = JarEnv.sScreenWidth - Utils.dpToPx(120);
        if (percentTextWidth > percentFreeSpace) {
            freeSpace = JarEnv.sScreenWidth - Utils.dpToPx(130);
        }
        float valueTextWidth = 0F;
        for (maxTextSize = 35; maxTextSize > minTextSize; maxTextSize--) {
            todayProfitLossValue.setTextSize(maxTextSize);
            valueTextWidth = textPaint.measureText(valueString);
            if (valueTextWidth <= freeSpace) {
                break;
            }
        }
        todayProfitLossValue.setTextSize(maxTextSize);
        // The text is set after sizing; with privacy on, the helper replaces it with the same
        // "***" that was measured.
        setColoredValueText(todayProfitLossValue,
                summary.mDayProfitLossDataValue.toDotPString(),
                summary.mDayProfitLossDataValue.getPolar(),
                true);
        // Width left for the percent after the measured value and a 50dp margin.
        freeSpace = JarEnv.sScreenWidth - valueTextWidth - Utils.dpToPx(50);
        // This pass may shrink the percent further, to 7. If nothing fits, the loop ends at 6 and
        // that size is applied.
        for (maxTextSize = 14; maxTextSize > minTextSize - 2; maxTextSize--) {
            todayProfitLossPercent.setTextSize(maxTextSize);
            if (percentPaint.measureText(percentString) <= freeSpace) {
                break;
            }
        }
        todayProfitLossPercent.setTextSize(maxTextSize);
        setColoredValueText(todayProfitLossPercent,
                summary.mDayProfitLossDataRate.toPercentS(),
                summary.mDayProfitLossDataRate.getPolar(),
                false);
    }

    /**
     * Fits the total value and percent as one string into 155dp (465px at 3px per dp), trying
     * sizes 14 down to 9 and falling back to 8. Under privacy the string is measured with "***" in
     * place of the value.
     */
    private void updateTotalProfitLossViews() {
        String totalValue = (AppRunningStatus.bProfitLossDataPrivacy ? "***" : summary.mTotalProfitLoss.toDotPString());
        String percentString = summary.mTotalProfitLossRate.toPercentS();
        String totalValueAndPercent = totalValue + percentString;
        float freeSpace = Utils.dpToPx(155);
        int maxTextSize;
        int minTextSize = 8;
        Paint textPaint = totalProfitLossValue.getPaint();
        // Only the value view's paint is used for measuring; both views get the same size
        // afterwards, so the pair reads as one line.
        for (maxTextSize = 14; maxTextSize > minTextSize; maxTextSize--) {
            totalProfitLossValue.setTextSize(maxTextSize);
            if (textPaint.measureText(totalValueAndPercent) <= freeSpace) {
                break;
            }
        }
        totalProfitLossValue.setTextSize(maxTextSize);
        totalProfitLossPercent.setTextSize(maxTextSize);


        setColoredValueText(totalProfitLossValue,
                summary.mTotalProfitLoss.toDotPString(),
                summary.mTotalProfitLoss.getPolar(),
                true);
        setColoredValueText(totalProfitLossPercent,
                summary.mTotalProfitLossRate.toPercentS(),
                summary.mTotalProfitLossRate.getPolar(),
                false);

    }

    /**
     * Colour rule: polar 0 gives the neutral colour. Otherwise (showMode == 0) XOR (polar > 0)
     * picks green. In show mode 0, a gain (true ^ true = false) is red and a loss is green; in any
     * other mode a gain is green and a loss is red. Masking uses the same checkHide rule as
     * setValueText.
     */
    private void setColoredValueText(TextView tv, String s, int polar, boolean checkHide) {
        if (AppRunningStatus.bProfitLossDataPrivacy && checkHide) {
            tv.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
            tv.setText("***");
        } else {
            if (polar == 0) tv.setTextColor(pingColor);
            else if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ^ polar > 0)
                tv.setTextColor(greenColor);
            else tv.setTextColor(redColor);
            tv.setText(s);
        }
    }

    /** 当前选择的货币 */
    public int getCurrentExchangeType() {
        return exchangeType;
    }


    @Override
    public boolean isPrivacyEnabled() {
        return AppRunningStatus.bProfitLossDataPrivacy;
    }

    @Override
    public void registerPrivacyListener(IExchangeAndPrivacyManager.PrivacyListener listener) {
        // The contains check keeps repeated registration from causing duplicate callbacks.
        if (!privacyListeners.contains(listener)) {
            privacyListeners.add(listener);
        }
    }

    @Override
    public void registerCurrencyListener(IExchangeAndPrivacyManager.OnCurrencyChangedListener listener) {
        if (!currencyListeners.contains(listener)) {
            currencyListeners.add(listener);
        }
    }

    /**
     * Fetches the profit-loss curve for the selected group; the result goes to showCurve or, on
     * empty data, only to updateGraphVisibility.
     */
    public void requestCurve() {
        // Nothing is requested when the user is logged out or no group is selected, and
        // curveLoading stays unchanged.
        if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn() || groupSortManager.getSortGroup() == null) return;

        String urlBase = DomainManager.INSTANCE.getProxyServer()+"/cgi/cgi-bin/yingkui/ykcurve";
        String params = "?groupId=" + groupSortManager.getSortGroup().id;
        // The all-stocks group is requested without a groupId, so the server returns the overall
        // curve.
        if ("全部".equals(groupSortManager.getSortGroup().name)) {
            params = "";
        }
        String urlString = urlBase + params;

        // Any earlier request is cancelled before a new one starts, so a later sort change or
        // refresh supersedes it.
        if (null != curveRequest) {
            curveRequest.cancelRequest();
        }
        // Set before the request is sent, so a visibility check during loading shows the blank
        // placeholder.
        curveLoading = true;
        TPReqLoginStruct req = new TPReqLoginStruct(urlString);
        curveRequest = new TPAsyncCommonRequest();
        curveRequest.requestData(req, ProfitLossHistoryCurve.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct request) {
                ProfitLossHistoryCurve historyData = (ProfitLossHistoryCurve) result;
                curveLoading = false;
                // A response without data leaves the previous curve in the panel and only
                // re-checks visibility.
                if (null != historyData && null != historyData.data) {
                    showCurve(historyData);
                } else {
                    updateGraphVisibility();
                }
            }

            @Override
            public void commonRequestFail(int infoSource, int errorCode, String errorDescription, TPAsyncRequest.AsyncRequestStruct request) {
                // On failure, showCurve(null) keeps the old history and re-applies touch data and
                // visibility.
                curveLoading = false;
                showCurve((ProfitLossHistoryCurve) null);
            }
        });
    }

    /**
     * Applies new history (if any) and current touch data to the panel, then sets the date labels
     * and visibility.
     */
    private void showCurve(ProfitLossHistoryCurve historyData) {
        if (null != historyData) {
            graphicPanel.setHistoryData(historyData.data);
        }
        // With a current summary the panel gets the total profit-loss for touch display; without
        // one it falls back to display mode 2. Both use the current currency.
        if (null != currentSummary) {
            graphicPanel.setTouchData(currentSummary.mTotalProfitLoss, exchangeType);
        } else {
            graphicPanel.setDisplayMode((byte) 2, exchangeType);
        }

        // 仅当折线正确展示情况下，才展示日期标题

        if (graphicPanel.isDrawing()) {
            // The dates change only when new history arrives and the panel is drawing: start date
            // from the data, end date as today.
            if (historyData != null) {
                historyDate.setText(historyData.data.mStartDate );
                historyDate2.setText(TPDateTimeUtil.dateToStr(new Date()));
            }
        }
        //统一在此进行状态校验
        updateGraphVisibility();

    }

    /** 选择了不同货币时回调*/
    @Override
    public void onCurrencySelected(int type) {
        // Maps the popup's choice to this class's codes: 0 becomes HK (2), 1 becomes USD (3), and
        // anything else becomes CN (1).
        switch (type) {
            case 0:
                exchangeType = 2;  // HK
                break;
            case 1:
                exchangeType = 3; //USD
                break;
            default:
                exchangeType = 1;  // CN
                break;
        }
        // Persisted so inflateViews restores the same currency next time.
        TPPreferenceUtil.commitInt("exchange_types_", exchangeType);
        // The header is redrawn in the new currency before listeners are told, so listeners
        // reading getCurrentExchangeType get the new value.
        refreshSummary();
        Iterator<IExchangeAndPrivacyManager.OnCurrencyChangedListener> its = currencyListeners.iterator();
        while (its.hasNext()) {
            IExchangeAndPrivacyManager.OnCurrencyChangedListener listener = its.next();
            listener.onCurrencyChanged();
        }
        reportExchangeType();
    }

    /**
     * Reports the current type; any code other than 2 or 3 is reported as CNY.
     */
    private void reportExchangeType() {
        switch (exchangeType) {
            case 2:  // HK
                CBossReporter.reportEventName("profit_exchange_HKD");
                break;
            case 3:  // USD
                CBossReporter.reportEventName("profit_exchange_USD");
                break;
            default:// CN
                CBossReporter.reportEventName("profit_exchange_CNY");
                break;
        }
    }

    private void updateCurrencyLabel() {
        String text;
        switch (exchangeType) {
            case 2:
                text = "港币";
                break;
            case 3:
                text = "美元";
                break;
            default:
                text = "人民币";
                break;
        }
        // Switching is re-enabled on every call, so leaving a fixed-currency group restores the
        // picker.
        currencyLayout.setClickable(true);
        currencyArrow.setVisibility(View.VISIBLE);

        //分组为沪深、基金、港股、美股时，固定对应货币并禁用切换
        GroupData data = groupSortManager.getSortGroup();
        // Market groups force their own currency label and disable the picker; the stored
        // exchangeType itself is not changed.
        if (data != null && data.name != null) {
            if ("沪深".equals(data.name) || "基金".equals(data.name)) {
                text = "人民币";
                currencyLayout.setClickable(false);
                currencyArrow.setVisibility(View.INVISIBLE);
            }
            if ("港股".equals(data.name)) {
                text = "港币";
                currencyLayout.setClickable(false);
                currencyArrow.setVisibility(View.INVISIBLE);
            }
            if ("美股".equals(data.name)) {
                text = "美元";
                currencyLayout.setClickable(false);
                currencyArrow.setVisibility(View.INVISIBLE);
            }
        }

        currencyText.setText(text);

    }

    @Override
    public void onSortChanged() {
        graphicPanel.clearTouch();
        requestCurve();
        refreshSummary();
    }
}
