/*
 * Draws the top band of a stock detail page: the large latest price, its change and percent
 * change, a shared label for status, currency or delay, a row of tag icons, and an industry-plate
 * line beneath. updateRealtimeData is the main entry. It copies price fields from whichever
 * per-market block of the realtime data matches the stock type, then runs updateStockStatus,
 * updateTagIcons, updateQuoteViews and adjustHangyeTextWidths in that order, so abnormalStatus is
 * settled before the price pass reads it. Tapping the icon row builds a popup on first use whose
 * expand items mirror the icons, and the updateXxxItem methods drive an icon and its popup item
 * together, skipping items while the popup does not exist yet. setPlateData fills the plate line
 * and stores the codes that the plate click listeners open. A margin-balance request is tracked by
 * stockTagRequestId so that each new request cancels the previous one.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.market.CMarketListActivity;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.ui.StockProfitLossSummaryActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hangye.BaseSimplePlateData;
import com.tencent.portfolio.stockdetails.hangye.HSHYSimplePlateInfoData;
import com.tencent.portfolio.stockdetails.hangye.HSSimplePlateInfoData;
import com.tencent.portfolio.stockdetails.hkWarrants.RelatedWarrantsListActivity;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.stockpage.data.RzrqYeData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.data.StockTagData;
import com.tencent.portfolio.stockpage.request.GetStockTagCallCenter;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;
import com.tencent.portfolio.x2c.X2C;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class StockQuoteZoneTopView extends StockQuoteZonePart1BaseView {
    /**
     * Width budget passed to setAndShrinkTextSize when the change and percent-change labels are
     * written in updateQuoteViews.
     */
    private int changeTextWidth;
    private View bottomShadowView;
    private ViewGroup bottomHangyeGroup;
    /**
     * Shows the plate name from setPlateData; clicking it or the rate label opens that plate.
     */
    private TextView hangyeText;// 行业
    /**
     * Shows the parent plate name (HSHYSimplePlateInfoData.parentName); it stays GONE when the
     * plate data has none.
     */
    private TextView hangye1Text;// 行业
    /**
     * Shows the signed HS plate change rate built in setPlateData, for example " +1.23%".
     */
    private TextView hangyeZdfText;// 行业
    private View hangyeArrowView;
    /**
     * Width budget passed to setAndShrinkTextSize for the big price text.
     */
    private int priceTextWidth;
    private TextView lPriceText = null;
    private TextView lPrecentText = null;
    /**
     * Written by several passes: updateStockStatus puts a status word here, updateQuoteViews a
     * currency, updateDelayedStatus the delay label. Whichever runs last in updateRealtimeData
     * decides what is shown.
     */
    private TextView lAllText = null;
    private TextView priceText = null;
    private TextView priceUnitText = null;
    /**
     * Icon for the financial-report tag; its visibility follows updateCaibaoItem.
     */
    private ImageView caiIcon;
    /**
     * Tapping this group opens the tag popup anchored below the view.
     */
    private ViewGroup topRightGroup;

    /**
     * Icon slots 0 to 7 are filled, in order, by the CAS, HK-connect, margin trading, fusing,
     * profit/loss, level-2, market and warrants updates.
     */
    private ImageView stockTagIcon0 = null;
    private ImageView stockTagIcon1 = null;
    private ImageView stockTagIcon2 = null;
    private ImageView stockTagIcon3 = null;
    private ImageView stockTagIcon4 = null;
    private ImageView stockTagIcon5 = null;
    private ImageView stockTagIcon6 = null;
    private ImageView stockTagIcon7 = null;
    private ImageView kcbIcon;
    /**
     * Shown when at least one of the tags tested at the end of updateTagIcons is visible; it hints
     * that the row can be tapped.
     */
    private ImageView rightIcon;

    private ImageView adrIcon;// ADR图标
    private ImageView cdrIcon;// CDR图标
    private ImageView gdrIcon;// GDR图标
    /**
     * Summary view for the profit/loss item. It is inflated once and then refilled by
     * fillProfitSummary on each update.
     */
    private View yingkuiSummaryView;
    /**
     * The global-layout listener that is still waiting to fill the profit text. It is kept so that
     * a refill can remove it before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener profitSummaryLayoutListener;

    /**
     * Stays null until the first tap on topRightGroup; after that the same popup is shown again on
     * each tap.
     */
    private PopupWindow popupWindow;
    /**
     * Root of the popup layout; the expand item fields below are looked up from it.
     */
    private View popupContentView;

    /**
     * Background flash animation on the price; a new flash cancels a running one.
     */
    private ValueAnimator priceAnimator;

    /**
     * The expand items stay null until inflatePopupContent runs, so every update method checks
     * them before use.
     */
    private StockDetailsQuoteZoneExpandItemView marketItem;
    private StockDetailsQuoteZoneExpandItemView warrantsItem;
    private StockDetailsQuoteZoneExpandItemView profitLossItem;
    private StockDetailsQuoteZoneExpandItemView kcbItem;
    private StockDetailsQuoteZoneExpandItemView caibaoItem;
    private StockDetailsQuoteZoneExpandItemView casItem;
    private StockDetailsQuoteZoneExpandItemView hgtItem;
    private StockDetailsQuoteZoneExpandItemView rzrqItem;
    private StockDetailsQuoteZoneExpandItemView fusItem;
    private StockDetailsQuoteZoneExpandItemView level2Item;

    private StockDetailsQuoteZoneExpandItemView adrItem = null;// ADR
    private StockDetailsQuoteZoneExpandItemView hltCdrItem = null;// 互联通-CDR
    private StockDetailsQuoteZoneExpandItemView hltGdrItem = null;// 互联通-GDR

    /**
     * Price before the latest update. Each update first sets it to the old latestPrice, whose
     * default is 0.0, so the first update leaves it at 0 and no flash runs.
     */
    private double previousPrice = -1;
    private double latestPrice;
    /**
     * Display form of the latest price; updateQuoteViews skips the whole price block while it is
     * null or empty.
     */
    private String latestPriceText;
    /**
     * Raw change value. updateQuoteViews rewrites it in "0.000" form and uses it only to decide
     * the sign prefix.
     */
    private String priceChange;
    /**
     * Change text as received; this, not the reformatted priceChange, is what the change label
     * shows.
     */
    private String priceChangeText;
    private String priceChangePercent;
    /**
     * Previous close as text, taken from cqYesterday, or from unitJingZhiYesterday on the fund
     * branch.
     */
    private String previousClose;

    /**
     * Last realtime payload. The popup uses it on first build, and it supplies UK and futures
     * currency labels and delay flags.
     */
    private StockRealtimeData realtimeData = null;

    /**
     * Set only by the BaseStockData constructor; the AttributeSet constructor leaves it null, and
     * the click listeners check for that.
     */
    private BaseStockData stockData = null;

    /**
     * True for status 'Z', 'S', 'D' or 'U', or when updateDelayedStatus sees delayed data. Only
     * status 'O' with no delay clears it, and the default status branch leaves it unchanged. When
     * true, updateQuoteViews moves the currency to priceUnitText.
     */
    private boolean abnormalStatus = false;

    /**
     * Becomes true once a margin-balance request completes or fails, so updateRizqItemGate is not
     * needed: updateRzrqItem stops requesting again, while a popup tap still requests each time.
     */
    private boolean rzrqSummaryLoaded = false;
    /**
     * Id of the pending margin-balance request; -1 until one is made.
     */
    private int stockTagRequestId = -1;

    //板块相关
    private String plateCode;
    /**
     * plateCode and plateName come from setPlateData, and the plate click handler needs both to be
     * non-empty.
     */
    private String plateName;
    /**
     * setPlateData puts parentCode in subPlateId and parentName in subPlateCode; the sub-plate
     * click passes subPlateCode as the name and subPlateId as the code.
     */
    private String subPlateId;
    private String subPlateCode;
    /**
     * Raw changePercent of an HS plate, before the sign and "%" are added.
     */
    private String hsPlateChangeRate;//沪深版块增涨幅

    /**
     * Layout inflation has to come before initViews, because initViews looks up child views from
     * the inflated layout.
     */
    public StockQuoteZoneTopView(Context mctx, AttributeSet attrs) {
        super(mctx, attrs);
        X2C.inflate(inflater.getContext(), R.layout.stockquotezone_top_view, this);
        initViews();
    }

    /**
     * The only constructor that supplies stockData; updateRealtimeData and the status and price
     * passes read it without a null check.
     */
    public StockQuoteZoneTopView(Context mctx, BaseStockData stockData) {
        super(mctx);
        this.stockData = stockData;
        X2C.inflate(inflater.getContext(), R.layout.stockquotezone_top_view, this);
        initViews();
    }

    /**
     * Binds the child views, attaches the plate, sub-plate and popup click listeners, and puts the
     * price labels into their empty placeholder state.
     */
    private void initViews() {
        priceText = (TextView) findViewById(R.id.sqz_gen_price);
        priceUnitText = (TextView) findViewById(R.id.sqz_gen_price_unit);
        lPriceText = (TextView) findViewById(R.id.sqz_gen_l_price);
        lPrecentText = (TextView) findViewById(R.id.sqz_gen_l_precent);
        lAllText = (TextView) findViewById(R.id.sqz_gen_l_all);
        topRightGroup = (ViewGroup) findViewById(R.id.sqz_top_right_vg);
        stockTagIcon0 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_0);
        stockTagIcon1 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_1);
        stockTagIcon2 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_2);
        stockTagIcon3 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_3);
        stockTagIcon4 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_4);
        stockTagIcon5 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_5);
        stockTagIcon6 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_6);
        stockTagIcon7 = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_7);
        caiIcon = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_cai);
        kcbIcon = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_kcb);
        rightIcon = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_right);
        adrIcon = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_adr);
        cdrIcon = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_cdr);
        gdrIcon = (ImageView) findViewById(R.id.NavigationBar_StockTag_Icon_gdr);

        bottomHangyeGroup = (ViewGroup) findViewById(R.id.sqz_bottom_hangye_vg);
        hangyeText = (TextView) findViewById(R.id.sqz_bottom_hangye_tv);
        hangyeZdfText = (TextView) findViewById(R.id.sqz_bottom_hangye_zdf_tv);

        hangye1Text = (TextView) findViewById(R.id.sqz_bottom_hangye1_tv);
        hangyeArrowView = findViewById(R.id.sqz_bottom_hangye1_arrow);

        // Does nothing until plate data has arrived. HS stocks open the plate as a stock page of
        // type "BK", while HK, US and UK stocks open a market list. The click is reported whenever
        // plate data is present.
        View.OnClickListener hangyeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockData != null) {
                    if ((!TextUtils.isEmpty(plateName)) && (!TextUtils.isEmpty(plateCode))) {
                        if (stockData.isHSMarket()) {//沪深行业版块
                            openPlateDetail(plateName, plateCode, false);
                        } else if (stockData.isHKMarket() || stockData.isUSMarket() || stockData.isUKMarket()) {//港股\美股\英股行业版块
                            openMarketList(stockData, plateName, plateCode);
                        }
                        //上报
                        CBossReporter.reportSingleProperty("sd_top_industry_click", "stockid", stockData.mStockCode.toString(12));
                    }
                }
            }
        };
        hangyeText.setOnClickListener(hangyeClickListener);
        hangyeZdfText.setOnClickListener(hangyeClickListener);

        // Same routing as the plate listener, but it opens the parent plate, with type "BK-HY-1"
        // on HS.
        View.OnClickListener subPlateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockData != null) {
                    if ((!TextUtils.isEmpty(subPlateCode)) && (!TextUtils.isEmpty(subPlateId))) {
                        if (stockData.isHSMarket()) {
                            openPlateDetail(subPlateCode, subPlateId, true);
                        } else if (stockData.isHKMarket() || stockData.isUSMarket() || stockData.isUKMarket()) {//港股\美股\英股行业版块
                            openMarketList(stockData, subPlateCode, subPlateId);
                        }
                        //上报
                        CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.bjq.hangye.swyjclick", "stockid", stockData.mStockCode.toString(12));
                    }
                }
            }
        };
        hangye1Text.setOnClickListener(subPlateClickListener);
        hangyeArrowView.setOnClickListener(subPlateClickListener);

        // On the first tap the popup content is built and filled from the last realtime data.
        // Before that, the expand items were null and each update skipped them. The popup spans
        // the screen width and can be dismissed by an outside touch.
        topRightGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow == null) {
                    inflatePopupContent();
                    if (realtimeData != null) {
                        updateTagIcons(realtimeData);
                    }
                    popupWindow = new OrientationDetectPopupWindow(context);
                    popupWindow.setContentView(popupContentView);
                    popupWindow.setWidth((int) JarEnv.sScreenWidth);
                    popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // The margin-balance summary is requested again on every tap, even after a load
                // has finished.
                if (popupWindow != null) {
                    showPopupAnchored(popupWindow, StockQuoteZoneTopView.this);
                    if (stockData != null && stockData.mStockCode != null) {
                        requestRzrqSummary(stockData);
                    }
                }
                // The popup tap is reported with the stock code, separately from showing the
                // popup.
                if (stockData != null && stockData.mStockCode != null) {
                    CBossReporter.reportSingleProperty("sd_topicon_click", "stockid", stockData.mStockCode.toString(4));
                }

            }
        });
        // Until the first realtime update the labels show "--" and an empty price.
        resetPrices();
    }

    /**
     * Drops the popup below the anchor. On API 24–25 the show is posted to the anchor and the
     * height is set from the anchor's visible bottom down to the screen bottom. For example, a
     * 1920 px screen with an anchor ending at 600 px gives a 1320 px popup. Other versions show it
     * at once with the WRAP_CONTENT height.
     */
    private void showPopupAnchored(final PopupWindow popup, final View anchor) {
        if (popup != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                // The post runs after the anchor has been laid out, so getGlobalVisibleRect
                // returns its real position.
                anchor.post(new Runnable() {

                    @Override
                    public void run() {
                        Rect r = new Rect();
                        anchor.getGlobalVisibleRect(r);
                        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
                        int popupHeight = screenHeight - r.bottom;
                        popup.setHeight(popupHeight);
                        popup.showAsDropDown(anchor);
                    }
                });
            } else {
                popup.showAsDropDown(anchor);
            }
        }
    }

    /**
     * Inflates the popup list without a parent and caches each expand item. Until this runs, every
     * item field is null and the update methods only touch the icons.
     */
    private void inflatePopupContent() {
        popupContentView = inflate(getContext(), R.layout.stockquotezone_top_view_type_list, null);

        bottomShadowView = popupContentView.findViewById(R.id.bottom_shadow);

        marketItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_market);
        warrantsItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_warrants);
        profitLossItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_profitloss);
        kcbItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_kcb);
        rzrqItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_rzrq);
        fusItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_fus);
        hgtItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_hgt);
        casItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_cas);
        level2Item = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_hk_level2);

        adrItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_us_adr);
        hltCdrItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_hlt_cdr);
        hltGdrItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_hlt_gdr);

        caibaoItem = (StockDetailsQuoteZoneExpandItemView) popupContentView.findViewById(R.id.item_caibao);
        // Closes the popup, then, only when the host is a StockDetailsActivity showing a
        // StockDetailsFragment, records the report as seen, preselects the "财务" section index for
        // this stock and scrolls to the sticky group.
        caibaoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前窗口
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                //关闭并展开行情详情的财报页
                if (context instanceof StockDetailsActivity) {
                    TPBaseFragment baseFragment = ((StockDetailsActivity) context)._getCurrentFragment();
                    if (baseFragment instanceof StockDetailsFragment) {
                        CaiBaoRedDotUtils.saveCaibaoState(stockData);
                        SessionOneTabMemory.getInstance().setValue(stockData, Section1ProviderIndexHelper.getSectionIndex(stockData, "财务"));
                        ((StockDetailsFragment) baseFragment).scrollToStickyGroup();
                    }
                }
            }
        });
        // The shadow below the list acts as a dismiss area.
        bottomShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Opens a plate as a one-item stock list. A code without the "pt" prefix gets one, so "123"
     * becomes "pt123". isHSHY selects the type "BK-HY-1" for a parent plate and "BK" for a plate.
     * code must be non-null, which the click listeners ensure by checking that it is not empty.
     */
    private void openPlateDetail(String name, String code, boolean isHSHY) {
        Bundle params = new Bundle();
        ArrayList<BaseStockData> sortedStockList = new ArrayList<>();
        if (!code.startsWith("pt")) {
            code = "pt" + code;
        }

        sortedStockList.add(new BaseStockData(name, code, isHSHY ? "BK-HY-1" : "BK"));

        params.putSerializable("simpledatalist", sortedStockList);
        params.putInt("current", 0);
        TPActivityHelper.showActivity((Activity) getContext(), StockDetailsActivity.class, params,
                102, 101);
    }

    /**
     * Opens the market list for a plate. The "dna" string joins a market-specific prefix and the
     * plate code with "#", and "market" carries a per-market number. For a stock outside HK, US
     * and UK the bundle stays empty, but the listeners only call this for those three markets.
     */
    private void openMarketList(BaseStockData stock, String plateName, String plateCode) {
        Bundle params = new Bundle();
        if (stock.isHKMarket()) {
            params.putString("name", plateName);
            params.putString("dna", "hk_data_desc#" + plateCode);
            params.putInt("market", 2);
        } else if (stock.isUSMarket()) {
            params.putString("name", plateName);
            params.putString("dna", "us_plate_weight/0#" + plateCode);
            params.putInt("market", 5);
        } else if (stock.isUKMarket()) {
            params.putString("name", plateName);
            params.putString("dna", "uk_hy_item_list/0#" + plateCode);
            params.putInt("market", 7);
        }
        TPActivityHelper.showActivity((Activity) getContext(), CMarketListActivity.class, params,
                102, 101);
    }

    /**
     * The search page opens over the stock page (StockDetailsActivityBase): the tag popup closes.
     */
    public void onSearchClicked() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Neutral placeholder state: price colour from the skin, grey change labels, an empty price
     * and "--" elsewhere. lAllText gets "--" text but its visibility is not touched.
     */
    public void resetPrices() {
        priceText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
        lPriceText.setTextColor(Color.GRAY);
        lPrecentText.setTextColor(Color.GRAY);

        priceText.setText("");
        lPriceText.setText("--");
        lPrecentText.setText("--");
        lAllText.setText("--");
    }

    /**
     * First restores neutral colours, then applies the status character. 'Z', 'S', 'D' and 'U'
     * show their status word in lAllText and mark the quote abnormal. 'O' blanks the price for
     * updateQuoteViews to refill and leaves lAllText alone, so a "延时" label set earlier by
     * updateDelayedStatus in the same update stays. stockData must be non-null.
     */
    public void updateStockStatus() {
        priceText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
        lPriceText.setTextColor(Color.GRAY);
        lPrecentText.setTextColor(Color.GRAY);

        switch (stockData.mStockStatus) {
            case 'Z':
                abnormalStatus = true;

                lAllText.setVisibility(View.VISIBLE);
                lAllText.setText("暂停上市");
                lAllText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                priceText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                break;
            case 'S':
                abnormalStatus = true;

                lAllText.setVisibility(View.VISIBLE);
                lAllText.setText("停牌");
                lAllText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                priceText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                break;
            case 'D':
                abnormalStatus = true;

                lAllText.setVisibility(View.VISIBLE);
                lAllText.setText("退市");
                lAllText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));

                // A delisted stock ('D') shows "--" for the price and both change labels, all in
                // the status colour.
                priceText.setText("--");
                lPriceText.setText("--");
                lPrecentText.setText("--");

                int defaultColor = SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color);
                priceText.setTextColor(defaultColor);
                lPriceText.setTextColor(defaultColor);
                lPrecentText.setTextColor(defaultColor);
                break;
            case 'U':
                abnormalStatus = true;

                lAllText.setVisibility(View.VISIBLE);
                lAllText.setText("未上市");
                priceText.setText("--");
                priceText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                lAllText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
                break;
            case 'O':
                // A delayed feed keeps abnormalStatus true, so the currency later goes to the
                // small unit label, next to the delay label.
                if (!isDelayed(this.realtimeData)) {
                    abnormalStatus = false;
                }

                priceText.setVisibility(View.VISIBLE);
                lPriceText.setVisibility(View.VISIBLE);
                lPrecentText.setVisibility(View.VISIBLE);

                priceText.setText("");
                lPriceText.setText("--");
                lPrecentText.setText("--");
                break;
            default:
                // Any other status hides lAllText, but updateQuoteViews may show it again with a
                // currency.
                lAllText.setVisibility(View.GONE);
                priceText.setVisibility(View.VISIBLE);
                lPriceText.setVisibility(View.VISIBLE);
                lPrecentText.setVisibility(View.VISIBLE);

                priceText.setText("");
                lPriceText.setText("--");
                lPrecentText.setText("--");
                break;
        }
    }

    /**
     * Fades the price background from the rise or decline start colour to transparent over 1000
     * ms. The update listener applies each interpolated colour to priceText. A running flash is
     * cancelled first, so fast updates restart the fade instead of stacking.
     */
    private void flashPriceBackground(boolean bRise) {
        int color;
        if (priceAnimator != null && priceAnimator.isStarted()) {
            priceAnimator.cancel();
        }
        if (bRise) {
            color = SkinResourcesUtils.getColor(R.color.stockdetail_quote_price_rise_startcolor);
        } else {
            color = SkinResourcesUtils.getColor(R.color.stockdetail_quote_price_decline_startcolor);
        }
        priceAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color, getResources().getColor(R.color.transparent));
        priceAnimator.setDuration(1000);
        priceAnimator.start();
        priceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                priceText.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
    }

    /**
     * Writes the price, currency label, colours and signed change texts from the fields that
     * updateRealtimeData set. It relies on updateStockStatus having run first: the placeholders
     * and abnormalStatus come from there, and the status text in lAllText is kept when the quote
     * is abnormal.
     */
    private void updateQuoteViews() {
        if (latestPriceText != null && !"".equals(latestPriceText)) {
            String priceStr = latestPriceText;
            // A delisted stock ('D') always shows "--". A not-yet-listed stock ('U') shows "--"
            // only when its price parses as zero, meaning below 1e-05 in absolute value; a parse
            // failure is printed and the text kept.
            if (stockData != null && stockData.mStockStatus == 'D') {
                priceStr = "--";
            }
            try {
                if (stockData != null && stockData.mStockStatus == 'U' && Math.abs(Double.parseDouble(latestPriceText)) < 1e-05) {
                    priceStr = "--";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Indices pass 35 and other stocks 40 as the size argument when the text is shrunk to
            // priceTextWidth.
            if (stockData.isZS()) {
                TextViewUtil.setAndShrinkTextSize(priceText, priceTextWidth, priceStr, 35);
            } else {
                TextViewUtil.setAndShrinkTextSize(priceText, priceTextWidth, priceStr, 40);
            }

            // Normal quote: no unit next to the price, and lAllText shows the currency at size 14.
            // That is HKD or USD for non-index HK or US stocks, the feed's currency for UK
            // non-index stocks and futures, and hidden otherwise. realtimeData must hold its UK or
            // futures block when those branches are reached.
            if (!abnormalStatus) {
                priceUnitText.setVisibility(View.GONE);
                //行情页店里面的价格，如果是大盘指数前面通常不带英文表达的币种
                lAllText.setTextSize(14);

                if (stockData.isHKMarket() && !stockData.isHKZS()) {
                    lAllText.setText("HKD");
                    lAllText.setVisibility(View.VISIBLE);
                } else if (stockData.isUSMarket() && !stockData.isUSZS()) {
                    lAllText.setText("USD");
                    lAllText.setVisibility(View.VISIBLE);
                } else if (stockData.isUKMarket() && !stockData.isUKZS() && !TextUtils.isEmpty(realtimeData.realtimeLongUK.currency)) {
                    lAllText.setText(realtimeData.realtimeLongUK.currency);
                    lAllText.setVisibility(View.VISIBLE);
                } else if (stockData.isFutures() && !TextUtils.isEmpty(realtimeData.realtimeLongFU.currency)) {
                    lAllText.setText(realtimeData.realtimeLongFU.currency);
                    lAllText.setVisibility(View.VISIBLE);
                } else {
                    lAllText.setVisibility(View.GONE);
                }
            } else {
                if (stockData.isHKMarket()) {
                    priceUnitText.setText("HKD");
                    priceUnitText.setTextSize(12);

                    lAllText.setTextSize(12);
                    priceUnitText.setVisibility(View.VISIBLE);
                    lAllText.setVisibility(View.VISIBLE);
                } else if (stockData.isUSMarket()) {
                    priceUnitText.setText("USD");
                    priceUnitText.setTextSize(12);

                    lAllText.setTextSize(12);
                    priceUnitText.setVisibility(View.VISIBLE);
                    lAllText.setVisibility(View.VISIBLE);
                } else if (stockData.isUKMarket() && !stockData.isUKZS() && !TextUtils.isEmpty(realtimeData.realtimeLongUK.currency)) {
                    priceUnitText.setText(realtimeData.realtimeLongUK.currency);
                    priceUnitText.setTextSize(12);
                    priceUnitText.setVisibility(View.VISIBLE);

                    lAllText.setTextSize(12);
                    lAllText.setVisibility(View.VISIBLE);
                } else if (stockData.isFutures() && !TextUtils.isEmpty(realtimeData.realtimeLongFU.currency)) {
                    priceUnitText.setText(realtimeData.realtimeLongFU.currency);
                    priceUnitText.setTextSize(12);
                    priceUnitText.setVisibility(View.VISIBLE);

                    lAllText.setTextSize(12);
                    lAllText.setVisibility(View.VISIBLE);
                } else {
                    priceUnitText.setVisibility(View.GONE);
                    lAllText.setTextSize(14);
                    lAllText.setVisibility(View.VISIBLE);
                }
            }

            Double priceChangeDouValue = 0.0;
            Double priceChangePerDouValue = 0.0;
            // All three labels take their colour from compareTrend(percent, change), so price and
            // change always share one colour.
            TextViewUtil.updateColorByValue(priceText, PriceUtil.compareTrend(priceChangePercent, priceChange));
            TextViewUtil.updateColorByValue(lPriceText, PriceUtil.compareTrend(priceChangePercent, priceChange));
            TextViewUtil.updateColorByValue(lPrecentText, PriceUtil.compareTrend(priceChangePercent, priceChange));

            // A flash needs a non-zero previous price and a move of at least 1e-07. For example,
            // 10.50 followed by 10.52 flashes with the rise colour, an equal price does nothing,
            // and the first update, where previousPrice is 0, never flashes.
            if (Math.abs(previousPrice) > 1e-07) {
                if (Math.abs(latestPrice - previousPrice) < 1e-07) {
                } else if (latestPrice > previousPrice) {
                    flashPriceBackground(true);
                } else {
                    flashPriceBackground(false);
                }
            }
        }

        // A delisted stock ('D') forces "--" on both change labels whatever priceChange holds.
        if (stockData != null && stockData.mStockStatus == 'D') {
            TextViewUtil.setAndShrinkTextSize(lPriceText, changeTextWidth, "--", 14);
            TextViewUtil.setAndShrinkTextSize(lPrecentText, changeTextWidth, "--", 14);
        } else {
            // An empty change leaves lPriceText as updateStockStatus set it, normally "--".
            if (priceChange == null || "".equals(priceChange)) {
            } else {
                String priceChangeStr = priceChange;
                // Normalising to three decimals makes the zero test below a single string compare.
                // For example, "0" becomes "0.000" and gets no "+", while "1.2" becomes "1.200"
                // and the label shows "+1.2" from priceChangeText. A value that does not parse
                // keeps its raw text.
                DecimalFormat quoteStringformat = new DecimalFormat("0.000");
                try {
                    priceChangeStr = quoteStringformat.format(Double.parseDouble(String.valueOf(priceChange)));
                    priceChange = priceChangeStr;
                } catch (NumberFormatException e) {
                }
                if (!priceChange.startsWith("-") && !priceChange.equals("0.000")) {
                    TextViewUtil.setAndShrinkTextSize(lPriceText, changeTextWidth, "+" + priceChangeText, 14);
                } else {
                    TextViewUtil.setAndShrinkTextSize(lPriceText, changeTextWidth, priceChangeText, 14);
                }
            }
            if (priceChangePercent != null && !"".equals(lPrecentText.getText())) {
                // The same sign rule applies to the percentage. "0.00", "0.0" and "0" count as zero
                // and get no "+".
                if (!priceChangePercent.startsWith("-") && !priceChangePercent.equals("0.00") && !priceChangePercent.equals("0.0") && !priceChangePercent.equals("0")) {
                    TextViewUtil.setAndShrinkTextSize(lPrecentText, changeTextWidth, "+" + priceChangePercent + "%", 14);
                } else {
                    TextViewUtil.setAndShrinkTextSize(lPrecentText, changeTextWidth, priceChangePercent + "%", 14);
                }
            }
        }
    }

    /**
     * Stores the payload, then copies price, change, percent and previous close from the block
     * that matches the stock type. When that block is null its branch is skipped and the old
     * values and previousPrice stay as they were, but the status, tag and price passes still run.
     * Only the fund branch returns early, without refreshing anything. US, UK and futures also
     * reevaluate the delay label here, before updateStockStatus.
     */
    @Override
    public void updateRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;

        if (stockData.isHSGP()
                || stockData.isHSZS()
                || stockData.isFJ()
                || stockData.isHSQZ()
                || stockData.isZQ()
                || stockData.isHSPT()) {
            if (this.realtimeData.realtimeLongHS != null) {
                // The shift has to come before latestPrice is overwritten, because
                // updateQuoteViews compares the two values to pick the flash colour.
                previousPrice = latestPrice;
                latestPrice = this.realtimeData.realtimeLongHS.latestPrice.doubleValue;
                // The numeric value feeds the flash comparison, while the string form of the price
                // object is what gets displayed.
                latestPriceText = String.valueOf(this.realtimeData.realtimeLongHS.latestPrice);
                priceChange = String.valueOf(this.realtimeData.realtimeLongHS.priceUD);
                priceChangeText = String.valueOf(this.realtimeData.realtimeLongHS.priceUD);
                priceChangePercent = String.valueOf(this.realtimeData.realtimeLongHS.priceUDPercent);
                previousClose = String.valueOf(this.realtimeData.realtimeLongHS.cqYesterday);
            }
        } else if (stockData.isHKGP()
                || stockData.isHKZS()
                || stockData.isHKQZ()) {
            if (this.realtimeData.realtimeLongHK != null) {
                previousPrice = latestPrice;
                latestPrice = this.realtimeData.realtimeLongHK.latestPrice.doubleValue;
                latestPriceText = String.valueOf(this.realtimeData.realtimeLongHK.latestPrice);
                priceChange = String.valueOf(this.realtimeData.realtimeLongHK.priceUD);
                priceChangeText = String.valueOf(this.realtimeData.realtimeLongHK.priceUD);
                priceChangePercent = String.valueOf(this.realtimeData.realtimeLongHK.priceUDPercent);
                previousClose = String.valueOf(this.realtimeData.realtimeLongHK.cqYesterday);
            }
        } else if (stockData.isUSGP()
                || stockData.isUSZS()) {
            if (this.realtimeData.realtimeLongUS != null) {
                previousPrice = latestPrice;
                latestPrice = this.realtimeData.realtimeLongUS.latestPrice.doubleValue;
                latestPriceText = String.valueOf(this.realtimeData.realtimeLongUS.latestPrice);
                priceChange = String.valueOf(this.realtimeData.realtimeLongUS.priceUD);
                priceChangeText = String.valueOf(this.realtimeData.realtimeLongUS.priceUD);
                priceChangePercent = String.valueOf(this.realtimeData.realtimeLongUS.priceUDPercent);
                previousClose = String.valueOf(this.realtimeData.realtimeLongUS.cqYesterday);
                // This runs before updateStockStatus, which then keeps or resets abnormalStatus
                // depending on the same delay check.
                updateDelayedStatus();
            }
        } else if (stockData.isKJ()) {
            // Without fund net-value data the whole refresh is skipped, so the display keeps its
            // previous state.
            if (this.realtimeData.fundJingzhiRTData == null) {
                return;
            }
            previousPrice = latestPrice;
            latestPrice = this.realtimeData.fundJingzhiRTData.unitJingZhi.doubleValue;
            latestPriceText = String.valueOf(this.realtimeData.fundJingzhiRTData.unitJingZhi);
            priceChange = String.valueOf(this.realtimeData.fundJingzhiRTData.priceUD);
            priceChangeText = String.valueOf(this.realtimeData.fundJingzhiRTData.priceUD);
            priceChangePercent = String.valueOf(this.realtimeData.fundJingzhiRTData.priceUDPercent);
            previousClose = String.valueOf(this.realtimeData.fundJingzhiRTData.unitJingZhiYesterday);

        } else if (stockData.isWH()) {
            if (this.realtimeData.realtimeLongWH != null) {
                previousPrice = latestPrice;
                latestPrice = this.realtimeData.realtimeLongWH.latestPrice.doubleValue;
                latestPriceText = String.valueOf(this.realtimeData.realtimeLongWH.latestPrice);
                priceChange = String.valueOf(this.realtimeData.realtimeLongWH.priceUD);
                priceChangeText = String.valueOf(this.realtimeData.realtimeLongWH.priceUD);
                priceChangePercent = String.valueOf(this.realtimeData.realtimeLongWH.priceUDPercent);
                previousClose = String.valueOf(this.realtimeData.realtimeLongWH.cqYesterday);
            }

        } else if (stockData.isUKGP()
                || stockData.isUKZS()
                || stockData.isFTSE()) {
            if (this.realtimeData.realtimeLongUK != null) {
                previousPrice = latestPrice;
                latestPrice = this.realtimeData.realtimeLongUK.latestPrice.doubleValue;
                latestPriceText = String.valueOf(this.realtimeData.realtimeLongUK.latestPrice);
                priceChange = String.valueOf(this.realtimeData.realtimeLongUK.priceUD);
                priceChangeText = String.valueOf(this.realtimeData.realtimeLongUK.priceUD);
                priceChangePercent = String.valueOf(this.realtimeData.realtimeLongUK.priceUDPercent);
                previousClose = String.valueOf(this.realtimeData.realtimeLongUK.cqYesterday);
                updateDelayedStatus();
            }
        } else if (stockData.isFutures()) {
            if (this.realtimeData.realtimeLongFU != null) {
                previousPrice = latestPrice;
                latestPrice = this.realtimeData.realtimeLongFU.latestPrice.doubleValue;
                latestPriceText = String.valueOf(this.realtimeData.realtimeLongFU.latestPrice);
                priceChange = String.valueOf(this.realtimeData.realtimeLongFU.priceUD);
                priceChangeText = String.valueOf(this.realtimeData.realtimeLongFU.priceUD);
                priceChangePercent = String.valueOf(this.realtimeData.realtimeLongFU.priceUDPercent);
                previousClose = String.valueOf(this.realtimeData.realtimeLongFU.cqYesterday);
                updateDelayedStatus();
            }
        }
        // Order matters: status first (it sets abnormalStatus and placeholders), then tags, then
        // price text, then the plate widths, which depend on the current label texts.
        updateStockStatus();
        updateTagIcons(realtimeData);
        updateQuoteViews();
        adjustHangyeTextWidths();
    }

    /**
     * The tag text comes from StockTagData.getExtra, and the same visibility applies to the icon
     * and the popup item; the item always shows its summary line.
     */
    private void updateCaibaoItem(String tag, int visibilty) {
        if (caiIcon != null) {
            caiIcon.setVisibility(visibilty);
        }

        if (caibaoItem != null) {
            caibaoItem.setVisibility(visibilty);
            caibaoItem.setTitle(tag);
            caibaoItem.setSummaryVisibility(View.VISIBLE);
        }
    }

    /**
     * CAS uses slot 0. The popup item's title is the shared StockTagData tip, and its drawable is
     * set only when the item is visible.
     */
    private void updateCasItem(int visibilty) {

        Drawable casDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_cas_icon);

        if (stockTagIcon0 != null) {
            stockTagIcon0.setVisibility(visibilty);
            if (visibilty == View.VISIBLE) {
                stockTagIcon0.setImageDrawable(casDrawable);
            }
        }

        if (casItem != null) {
            casItem.setVisibility(visibilty);
            casItem.setTitle(StockTagData.getInstance().getTip());
            casItem.setSummaryVisibility(View.GONE);
            if (visibilty == View.VISIBLE) {
                casItem.setImageDrawable(casDrawable);
            }
        }

    }

    /**
     * The parameter is the realtime payload, not a BaseStockData. When the item is visible its
     * summary shows realtimeLongUS.dRRatio, and updateTagIcons only passes VISIBLE when that block
     * and its ratio are present.
     */
    private void updateAdrItem(int visibilty, StockRealtimeData stockData) {
        if (adrIcon != null) {
            adrIcon.setVisibility(visibilty);
        }

        if (adrItem != null) {
            adrItem.setVisibility(visibilty);
        }

        if (visibilty == View.VISIBLE) {
            Drawable adrDrawable = SkinResourcesUtils.getDrawable(R.drawable.stockdetail_quotation_adr_icon);
            if (adrItem != null) {
                adrItem.setImageDrawable(adrDrawable);
                adrItem.setSummary("存托凭证比例为" + stockData.realtimeLongUS.dRRatio);
                adrItem.setArrowVisibility(View.GONE);
            }

            if (adrIcon != null) {
                adrIcon.setImageDrawable(adrDrawable);
            }
        }
    }

    /**
     * Same pattern as ADR, but the ratio comes from realtimeLongHS.cdrRatio, which must be present
     * whenever VISIBLE is passed.
     */
    private void updateCdrItem(int visibilty, StockRealtimeData stockData) {
        if (cdrIcon != null) {
            cdrIcon.setVisibility(visibilty);
        }

        if (hltCdrItem != null) {
            hltCdrItem.setVisibility(visibilty);
        }

        if (visibilty == View.VISIBLE) {
            Drawable cdrDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hlt_cdr_icon);
            if (hltCdrItem != null) {
                hltCdrItem.setImageDrawable(cdrDrawable);
                hltCdrItem.setSummary("存托凭证比例为" + stockData.realtimeLongHS.cdrRatio);
                hltCdrItem.setArrowVisibility(View.GONE);
            }

            if (cdrIcon != null) {
                cdrIcon.setImageDrawable(cdrDrawable);
            }
        }
    }

    /**
     * Same pattern as ADR, but the ratio comes from realtimeLongUK.dRRatio.
     */
    private void updateGdrItem(int visibilty, StockRealtimeData stockData) {
        if (gdrIcon != null) {
            gdrIcon.setVisibility(visibilty);
        }

        if (hltGdrItem != null) {
            hltGdrItem.setVisibility(visibilty);
        }

        if (visibilty == View.VISIBLE) {
            Drawable gdrDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hlt_gdr_icon);
            if (hltGdrItem != null) {
                hltGdrItem.setImageDrawable(gdrDrawable);
                hltGdrItem.setSummary("全球凭证比例为" + stockData.realtimeLongUK.dRRatio);
                hltGdrItem.setArrowVisibility(View.GONE);
            }

            if (gdrIcon != null) {
                gdrIcon.setImageDrawable(gdrDrawable);
            }
        }
    }

    /**
     * HK-connect uses slot 1. The title lists the connect schemes the stock belongs to, then
     * "标的股票": "沪港通/深港通标的股票" when both apply, or a single name when only one does.
     */
    private void updateHgtItem(int visibility, String code) {
        if (stockTagIcon1 != null) {
            stockTagIcon1.setVisibility(visibility);
        }

        if (hgtItem != null) {
            hgtItem.setVisibility(visibility);
        }

        if (visibility == View.VISIBLE) {
            Drawable hgtDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hgt_icon);
            if (stockTagIcon1 != null) {
                stockTagIcon1.setImageDrawable(hgtDrawable);
            }
            if (hgtItem != null) {
                hgtItem.setImageDrawable(hgtDrawable);

            }

            StringBuilder sb = new StringBuilder();
            if (StockTagData.getInstance().isHgtStock(code)) {
                sb.append("沪港通");
            }
            if (StockTagData.getInstance().isSgtStock(code)) {
                if (sb.length() > 0) {
                    sb.append("/");
                }
                sb.append("深港通");
            }
            sb.append("标的股票");

            if (hgtItem != null) {
                hgtItem.setTitle(sb.toString());
                hgtItem.setSummaryVisibility(View.GONE);
            }
        }
    }

    /**
     * Margin trading uses slot 2. While the popup item exists and no summary has loaded yet, a
     * request is made whatever the visibility. The click opens the margin hybrid page only on API
     * 17 or later, passing the stock's code and name, and then closes the popup.
     */
    private void updateRzrqItem(int visibility, final BaseStockData stock) {
        if (stockTagIcon2 != null) {
            stockTagIcon2.setVisibility(visibility);
        }

        if (rzrqItem != null) {
            rzrqItem.setVisibility(visibility);

            if (!rzrqSummaryLoaded) {
                requestRzrqSummary(stock);
            }
        }

        if (visibility == View.VISIBLE) {
            Drawable rzrqDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_rzrq_icon);
            if (stockTagIcon2 != null) {
                stockTagIcon2.setImageDrawable(rzrqDrawable);
            }
            if (rzrqItem != null) {
                rzrqItem.setImageDrawable(rzrqDrawable);
            }
        }

        if (visibility == View.VISIBLE) {
            if (rzrqItem != null) {
                rzrqItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (SHYJSBridge.isJellyBeanMr1OrLater()) {
                            String stockCodeStr = stock.mStockCode.toString(12);
                            // The database lookup runs before mStockName is read for the router
                            // URL.
                            SmartDBDataModel.shared().queryStockInfoInDB(stock);
                            String stockNameStr = stock.mStockName;
                            Bundle bndl = new Bundle();
                            bndl.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rzrq"));
                            bndl.putString("shyRouterUrl", SHYUrlConstant.stockUrl(stockCodeStr, stockNameStr));
                            bndl.putString("shyAppID", "com.tencent.shy.rzrq");

                            TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bndl,
                                    102, 101);

                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Only one request is live at a time: the previous id is cancelled before a new one is issued.
     * The callbacks write straight to rzrqItem, so they need the popup to have been built.
     */
    private void requestRzrqSummary(final BaseStockData stock) {
        GetStockTagCallCenter.getInstance().cancelRequest(stockTagRequestId);
        stockTagRequestId = GetStockTagCallCenter.getInstance().requestRzrqYe(stock.mStockCode.toString(12),
                new GetStockTagCallCenter.ReqRzrqYeCallback() {

                    @Override
                    public void onRzrqYeCompleted(RzrqYeData rzrqYeData) {
                        // The summary line is shown before the null check, so a null result leaves
                        // the line visible with its old text.
                        rzrqItem.setSummaryVisibility(View.VISIBLE);

                        if (rzrqYeData == null) {
                            return;
                        }

                        // financingBalance is used as the date part. When it has at least 8
                        // characters, characters 4–5 and 6–7 become "MM月dd日"; shorter values are
                        // shown as they are.
                        String date = rzrqYeData.financingBalance;
                        if (rzrqYeData.financingBalance != null
                                && rzrqYeData.financingBalance.length() >= 8) {
                            date = rzrqYeData.financingBalance.substring(4, 6) + "月"
                                    + rzrqYeData.financingBalance.substring(6, 8) + "日";
                        }

                        // Each balance is parsed with Double.parseDouble and shown in
                        // hundred-million units with two decimals, so both strings must be
                        // numeric.
                        StringBuilder summary = new StringBuilder();
                        summary.append(date)
                                .append(" ")
                                .append("融资余额:")
                                .append(TextViewUtil.toHundredMillionAnd2Dot(Double
                                        .parseDouble(rzrqYeData.lendingBalance)))
                                .append(" ")
                                .append("融券余额:")
                                .append(TextViewUtil.toHundredMillionAnd2Dot(Double
                                        .parseDouble(rzrqYeData.totalBalance)));

                        rzrqItem.setSummary(summary.toString());

                        // From here on updateRzrqItem no longer requests; only a popup tap starts
                        // a new request.
                        rzrqSummaryLoaded = true;
                    }

                    @Override
                    public void onRzrqYeFailed() {
                        rzrqSummaryLoaded = true;
                        rzrqItem.setSummaryVisibility(View.GONE);
                    }
                });

        // An id of zero or less means no request went out, so the summary line is hidden instead
        // of waiting.
        if (stockTagRequestId <= 0) {
            rzrqItem.setSummaryVisibility(View.GONE);
        }
    }

    /**
     * Fusing uses slot 3. The title is the HK block's stockFusingDescrible, which updateTagIcons
     * has already checked is non-empty before passing VISIBLE.
     */
    private void updateFusItem(int visibility, StockRealtimeData stock) {
        if (stockTagIcon3 != null) {
            stockTagIcon3.setVisibility(visibility);
        }

        if (fusItem != null) {
            fusItem.setVisibility(visibility);
        }

        if (visibility == View.VISIBLE) {
            Drawable fusDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_fus_icon);
            if (fusItem != null) {
                fusItem.setImageDrawable(fusDrawable);
                fusItem.setTitle(stock.realtimeLongHK.stockFusingDescrible);
                fusItem.setSummaryVisibility(View.GONE);
            }
            if (stockTagIcon3 != null) {
                stockTagIcon3.setImageDrawable(fusDrawable);
            }
        }
    }

    /**
     * Profit/loss uses the given icon, stockTagIcon4. The item is visible only when
     * ProfitLossDataManager has a summary for the stock code. The summary view is attached once
     * and refilled on each call. The visibility is returned so that updateTagIcons can include it
     * in the right-icon test.
     */
    private int updateProfitLossItem(final BaseStockData stock, ImageView icon) {
        StockSummary summary = ProfitLossDataManager.getInstance().getStockSummary(stock.mStockCode);

        int visibility = summary != null ? View.VISIBLE : View.GONE;

        if (summary != null && profitLossItem != null) {
            if (yingkuiSummaryView == null) {
                yingkuiSummaryView = LayoutInflater.from(getContext()).inflate(R.layout.stockquotezone_top_view_yingkui_item_view, null);
                profitLossItem.setSummaryView(yingkuiSummaryView);
            }
            fillProfitSummary(summary, yingkuiSummaryView);

            // The click opens the profit/loss summary page as a one-item list at index 0, reports
            // the event and closes the popup.
            profitLossItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartDBDataModel.shared().queryStockInfoInDB(stock);
                    ArrayList<BaseStockData> sortedStockList = new ArrayList<BaseStockData>();
                    sortedStockList.add(stock);
                    int currentIndex = 0;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BaseStockDataList", sortedStockList);
                    bundle.putInt("BaseStockDataIndex", currentIndex);

                    TPActivityHelper.showActivity((Activity) context, StockProfitLossSummaryActivity.class, bundle, 102, 110);

                    CBossReporter.reportEventName("base.profit.fromtopicon");

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }


        if (icon != null) {
            icon.setVisibility(visibility);
        }

        if (profitLossItem != null) {
            profitLossItem.setVisibility(visibility);
        }

        if (visibility == View.VISIBLE) {
            Drawable profitLossDrawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_profit_loss_icon);
            if (icon != null) {
                icon.setImageDrawable(profitLossDrawable);
            }
            if (profitLossItem != null) {
                profitLossItem.setImageDrawable(profitLossDrawable);
            }
        }

        return visibility;
    }

    /**
     * Level-2 uses slot 5. HK with a valid HK entitlement, or HS outside the NQ types with a valid
     * HS entitlement, shows the Level2 entry with an arrow. Otherwise HK shows BMP and other
     * markets show Level1. The arrow is still enabled for HK and for non-NQ HS, so NQ and other
     * markets get no arrow.
     */
    private void updateLevel2Item(int visibility, final BaseStockData stockData) {
        if (stockTagIcon5 != null) {
            stockTagIcon5.setVisibility(visibility);
        }

        if (level2Item != null) {
            level2Item.setVisibility(visibility);
        }

        if (visibility == View.VISIBLE) {
            // 港股
            if (stockData.isHKMarket() && HKPayManager.getInstance().isHkValid()) {
                stockTagIcon5.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_lv2));
                if (level2Item != null) {
                    level2Item.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_lv2));
                    level2Item.setTitle("Level2高级行情");
                    updateLevel2Arrow(true, stockData);
                }
            } else if (stockData.isHSMarket() && HKPayManager.getInstance().isHsValid() && !stockData.isHSGPNQ() && !stockData.isHSZSNQ()) {
                stockTagIcon5.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_lv2));
                if (level2Item != null) {
                    level2Item.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_lv2));
                    level2Item.setTitle("Level2高级行情");
                    updateLevel2Arrow(true, stockData);
                }
            } else {
                boolean hasPermission = false;
                if (stockData.isHKMarket()) {
                    stockTagIcon5.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_bmp));
                } else {
                    stockTagIcon5.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_lv1));
                }

                if (level2Item != null) {
                    if (stockData.isHKMarket()) {
                        level2Item.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_bmp));
                        level2Item.setTitle("BMP基础行情");
                    } else {
                        level2Item.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_lv1));
                        level2Item.setTitle("Level1基础行情");
                    }
                    if (stockData.isHSMarket() && !stockData.isHSGPNQ() && !stockData.isHSZSNQ()) {
                        hasPermission = true;
                    } else if (stockData.isHKMarket()) {
                        hasPermission = true;
                    }

                    updateLevel2Arrow(hasPermission, stockData);
                }
            }

            if (level2Item != null) {
                level2Item.setSummaryVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a permitted item gets an arrow and a click listener. The click routes HK to pay type
     * 1001 and HS to 1000, then closes the popup.
     */
    private void updateLevel2Arrow(boolean hasPermission, final BaseStockData stockData) {
        if (hasPermission) {
            level2Item.setArrowVisibility(View.VISIBLE);
            if (stockData != null) {
                level2Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stockData.isHKMarket()) {
                            openLevel2Page(1001);
                        } else if (stockData.isHSMarket()) {
                            openLevel2Page(1000);
                        }

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        } else {
            level2Item.setArrowVisibility(View.GONE);
        }
    }

    /**
     * Pay type 1000 opens the level-2 hybrid page at "index"; any other value opens
     * "index?market=hk". The pay type is passed through in the bundle.
     */
    private void openLevel2Page(int payType) {
        Bundle bndl = new Bundle();
        bndl.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2"));
        if (payType == 1000) {
            bndl.putString("shyRouterUrl", "index");
            bndl.putInt("pay_type_param_constant", 1000);
        } else {
            bndl.putString("shyRouterUrl", "index?market=hk");
            bndl.putInt("pay_type_param_constant", 1001);
        }
        bndl.putString("shyAppID", "com.tencent.shy.level2");

        TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class,
                bndl, 102, 110);
    }

    /**
     * Market uses slot 6. The title names the exchange and the summary names the instrument kind.
     * Forex, FTSE and futures have their own branches; every other stock takes its icon and title
     * from its market and its summary from the type chain at the end. The icons are set whatever
     * the visibility.
     */
    private void updateMarketItem(int visibility, BaseStockData stockData) {
        if (stockTagIcon6 != null) {
            stockTagIcon6.setVisibility(visibility);
        }

        if (marketItem != null) {
            marketItem.setVisibility(visibility);
        }

        if (stockData.isWH()) {
            stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_wh_market_icon));
            if (marketItem != null) {
                marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_wh_market_icon));
                marketItem.setTitle("其它交易所");
                marketItem.setSummary("外汇");

            }
        } else if (stockData.isFTSE()) {
            // FTSE sub-markets each set their own title and icon, and all of them share the
            // summary "指数".
            if (stockData.isFtIT()) {
                if (marketItem != null) {
                    marketItem.setTitle("意大利交易所");
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_it_market_icon));
                }
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_it_market_icon));
            } else if (stockData.isFtEU()) {
                if (marketItem != null) {
                    marketItem.setTitle("跟踪欧洲发达市场表现");
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_eu_market_icon));
                }
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_eu_market_icon));
            } else if (stockData.isFtMY()) {
                if (marketItem != null) {
                    marketItem.setTitle("马来西亚交易所");
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_my_market_icon));
                }
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_my_market_icon));
            } else if (stockData.isFtCN()) {
                if (marketItem != null) {
                    marketItem.setTitle("跟踪沪深市场表现");
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_market_icon));
                }
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_market_icon));
            } else if (stockData.isFtDE()) {
                if (marketItem != null) {
                    marketItem.setTitle("德意志交易所");
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_de_market_icon));
                }
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_de_market_icon));
            }
            if (marketItem != null)
                marketItem.setSummary("指数");
        } else if (stockData.isFutures()) {
            // Futures use the exchange name when there is one and fall back to "其他交易所". The
            // summary comes from the futures family, with "商品期货" for anything that matches none of
            // the checks.
            if (marketItem != null) {
                String futuresExchangeName = stockData.getFuturesExchangeName();
                marketItem.setTitle(TextUtils.isEmpty(futuresExchangeName) ? "其他交易所" : futuresExchangeName);

                if (stockData.isFuturesCBTS() ||
                        stockData.isFuturesCMES()) {
                    marketItem.setSummary("股指期货");
                } else if (stockData.isFuturesCBTR()) {
                    marketItem.setSummary("利率期货");
                } else if (stockData.isFuturesCMEF()) {
                    marketItem.setSummary("汇率期货");
                } else {
                    marketItem.setSummary("商品期货");
                }

                marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_us_market_icon));
            }
            stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_us_market_icon));
        } else {
            if (stockData.isHSMarket()) {
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_market_icon));
                if (marketItem != null) {
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_market_icon));
                    // NQ stocks get "股转系统" and "新三板". Other stocks take their exchange title from
                    // the code's market prefix, SH or SZ, with "其他交易所" as the fallback.
                    if (stockData.isHSGPNQ()) {
                        marketItem.setTitle("股转系统");
                        marketItem.setSummary("新三板");
                    } else if ("SH".equals(stockData.mStockCode.getMarketPrefix())) {
                        marketItem.setTitle("上海交易所");
                    } else if ("SZ".equals(stockData.mStockCode.getMarketPrefix())) {
                        marketItem.setTitle("深圳交易所");
                    } else {
                        marketItem.setTitle("其他交易所");
                    }
                }
            } else if (stockData.isHKMarket()) {
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_market_icon));
                if (marketItem != null) {
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_market_icon));
                    if ("HK".equals(stockData.mStockCode.getMarketPrefix())) {
                        marketItem.setTitle("港交所");
                    } else {
                        marketItem.setTitle("其他交易所");
                    }
                }
            } else if (stockData.isUSMarket()) {
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_us_market_icon));
                if (marketItem != null) {
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_us_market_icon));
                    // For a "US" prefix the title comes from getPlaceSuffixNew, so "NASDAQ" gives
                    // "纳斯达克". Any other prefix hides the summary instead of setting a title.
                    if ("US".equals(stockData.mStockCode.getMarketPrefix())) {
                        if ("NYSE".equals(stockData.mStockCode.getPlaceSuffixNew())) {
                            marketItem.setTitle("纽交所");
                        } else if ("NASDAQ".equals(stockData.mStockCode.getPlaceSuffixNew())) {
                            marketItem.setTitle("纳斯达克");
                        } else if ("AMEX".equals(stockData.mStockCode.getPlaceSuffixNew())) {
                            marketItem.setTitle("美交所");
                        } else if (".PS".equals(stockData.mStockCode.getPlaceSuffixNew())) {
                            marketItem.setTitle("粉单市场");
                        } else if (".OTC".equals(stockData.mStockCode.getPlaceSuffixNew())) {
                            marketItem.setTitle("美股OTC");
                        } else {
                            marketItem.setTitle("其他交易所");
                        }
                    } else {
                        marketItem.setSummaryVisibility(View.GONE);
                    }
                }
            } else if (stockData.isUKMarket()) {
                stockTagIcon6.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_uk_market_icon));
                if (marketItem != null) {
                    marketItem.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_uk_market_icon));
                    marketItem.setTitle("伦敦交易所");
                }
            }

            // Checks run in order and the first match sets the summary: stock, fund (trust funds
            // shown as "信托基金"), index, bond, plate, the HK warrant kinds, HS warrant, futures.
            // When nothing matches, the previous summary is left.
            if (marketItem != null) {
                if (stockData.isGP()
                        && !stockData.isHSGPNQ()
                        && !stockData.isUSJJ()
                        && !stockData.isHKFund()) {
                    marketItem.setSummary("股票");
                } else if (stockData.isJJ()
                        || stockData.isUSJJ()
                        || stockData.isHKFund()) {
                    marketItem.setSummary(stockData.isHKFundReits() ? "信托基金" : "基金");
                } else if (stockData.isZS()) {
                    marketItem.setSummary("指数");
                } else if (stockData.isZQ()) {
                    marketItem.setSummary("债券");
                } else if (stockData.isHSPT() || stockData.isHKPT() || stockData.isUSPT()) {
                    // A plate's kind comes from the first two characters of its toString(11) form:
                    // "01" for industry, at level one or two depending on isPTHY1, "02" for
                    // concept and "03" for region. Any other prefix gives the plain "板块".
                    String blockKey = stockData.mStockCode.toString(11);
                    if (blockKey != null && blockKey.startsWith("01")) {
                        if (stockData.isPTHY1()) {
                            marketItem.setSummary("行业板块（申万一级）");
                        } else if (stockData.isPT()) {
                            marketItem.setSummary("行业板块（申万二级）");
                        }
                    } else if (blockKey != null && blockKey.startsWith("02")) {
                        marketItem.setSummary("概念板块");
                    } else if (blockKey != null && blockKey.startsWith("03")) {
                        marketItem.setSummary("地域板块");
                    } else {
                        marketItem.setSummary("板块");
                    }
                } else if (stockData.isHKQZ_RGRG()) {
                    marketItem.setSummary("认股证");
                } else if (stockData.isHKQZ_NX()) {
                    marketItem.setSummary("牛熊证");
                } else if (stockData.isHKQZ_JN()) {
                    marketItem.setSummary("界内证");
                } else if (stockData.isHSQZ()) {
                    marketItem.setSummary("权证");
                } else if (stockData.isQH()) {
                    marketItem.setSummary("期货");
                }
            }
        }
    }

    /**
     * boardType comes from updateTagIcons, 0 to 3, or -1 with GONE. Types 0 and 3 use the STAR
     * icon and 1 and 2 the ChiNext one. Stock types 0 and 1 get an arrow that opens an explainer
     * page in the in-app browser. Fund types 2 and 3 show the "±20%" limit summary and no arrow.
     */
    private void updateKcbItem(int visibilty, final int boardType) {
        if (visibilty == View.VISIBLE) {
            final Drawable drawable;
            switch (boardType) {
                case 0:
                    drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_kcb_icon);
                    break;
                case 1:
                    drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_cyb_icon);
                    break;
                case 2:
                    drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_cyb_icon);
                    break;
                case 3:
                    drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_kcb_icon);
                    break;
                default:
                    drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_kcb_icon);
                    break;
            }
            kcbIcon.setImageDrawable(drawable);
            if (kcbItem != null) {
                kcbItem.setImageDrawable(drawable);
            }
        }
        // The icon's visibility is set after its drawable, so a hidden icon keeps its old image.
        kcbIcon.setVisibility(visibilty);

        if (kcbItem != null) {
            kcbItem.setVisibility(visibilty);

            // This default only matters for boardType -1, and that case always comes with GONE.
            String title = "科创板股票";
            switch (boardType) {
                case 0:
                    title = "科创板股票";
                    break;
                case 1:
                    title = "创业板股票";
                    break;
                case 2:
                    title = "创业板基金";
                    break;
                case 3:
                    title = "科创板基金";
                    break;
            }
            kcbItem.setTitle(title);
            kcbItem.setSummaryVisibility(View.GONE);

            switch (boardType) {
                case 0:
                case 1:
                    kcbItem.setArrowVisibility(View.VISIBLE);
                    kcbItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", (boardType == 0 ? "关于科创板" : "关于创业板"));
                            bundle.putBoolean("refresh_shown", false);
                            bundle.putString("url", (boardType == 0 ? "http://downloads.example/dlomg/popularization/index.html" : "https://stocks.example/resource/diagnoseStock/#/teachChy"));
                            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle,
                                    102, 101);
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }

                    });
                    break;
                case 2:
                case 3:
                    kcbItem.setSummaryVisibility(View.VISIBLE);
                    kcbItem.setSummary("涨跌幅限制±20%");
                    kcbItem.setArrowVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * Warrants use slot 7. The item is shown when StockTagData lists the code as having HK
     * warrants, or when the stock itself is an HK warrant. The click opens the related-warrant
     * list with the code, name and type, reports the click and closes the popup. The visibility is
     * returned for the right-icon test.
     */
    private int updateWarrantsItem(final BaseStockData stockData) {
        int visibility = (StockTagData.getInstance().isHkWarrantStock(stockData.mStockCode.toString(12)) || stockData.isHKQZ()) ? View.VISIBLE : View.GONE;
        stockTagIcon7.setVisibility(visibility);
        if (warrantsItem != null) {
            warrantsItem.setVisibility(visibility);
        }

        if (visibility == View.VISIBLE) {
            Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_warrants_icon);
            stockTagIcon7.setImageDrawable(drawable);
            if (warrantsItem != null) {
                warrantsItem.setImageDrawable(drawable);
                warrantsItem.setTitle("相关窝轮");
                warrantsItem.setSummaryVisibility(View.GONE);
                warrantsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("code", stockData.mStockCode.toString(12));
                        bundle.putString("name", stockData.mStockName);
                        bundle.putString("type", stockData.mStockType);
                        TPActivityHelper.showActivity((Activity) context, RelatedWarrantsListActivity.class, bundle, 102, 101);
                        CBossReporter.reportSingleProperty("sd_warrant_icon_click", "stockid", stockData.mStockCode.toString(12));
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }

        return visibility;
    }

    /**
     * Recomputes every tag from the stock carried inside the payload (mBsd), not from the
     * stockData field, and returns early when that stock or its code is missing. It also runs when
     * the popup is first built, so the items pick up the current tags.
     */
    private void updateTagIcons(StockRealtimeData stockResultEntity) {
        BaseStockData stockData = stockResultEntity.mBsd;
        if (stockData == null || stockData.mStockCode == null) {
            return;
        }

        String code = stockData.mStockCode.toString(12);
        String caibaoTag = StockTagData.getInstance().getExtra(code);
        int vCaibao = TextUtils.isEmpty(caibaoTag) ? View.GONE : View.VISIBLE;
        updateCaibaoItem(caibaoTag, vCaibao);

        int vCas = StockTagData.getInstance().isCasStock(code) ? View.VISIBLE : View.GONE;
        updateCasItem(vCas);

        int vHgt = StockTagData.getInstance().isHgtStock(code) ||
                StockTagData.getInstance().isSgtStock(code) ? View.VISIBLE : View.GONE;
        updateHgtItem(vHgt, code);

        // An HS stock listed for margin trading shows slot 2, and the summary request is handled
        // inside updateRzrqItem.
        int vRzrq = StockTagData.getInstance().isRzrqStock(code) ? View.VISIBLE : View.GONE;
        updateRzrqItem(vRzrq, stockData);

        int vFus = stockResultEntity.realtimeLongHK != null && !TextUtils.isEmpty(stockResultEntity.realtimeLongHK.stockFusingDescrible) ? View.VISIBLE : View.GONE;
        updateFusItem(vFus, stockResultEntity);

        int vProfitLoss = updateProfitLossItem(stockData, stockTagIcon4);

        // Level-2 is shown for every stock except those matching isHBJJ or isKJ.
        int vLevel2 = stockData.isHBJJ() || stockData.isKJ() ? View.GONE : View.VISIBLE;
        updateLevel2Item(vLevel2, stockData);

        int vMarket = stockData.isHSMarket()
                || stockData.isHKMarket()
                || stockData.isUSMarket()
                || stockData.isWH()
                || stockData.isUKMarket()
                || stockData.isFTSE()
                || stockData.isFutures() ? View.VISIBLE : View.GONE;
        updateMarketItem(vMarket, stockData);

        // ADR, CDR and GDR each depend on a non-empty ratio in their own market block, and the
        // update methods read that same block.
        int vAdr = stockResultEntity.realtimeLongUS != null && !TextUtils.isEmpty(stockResultEntity.realtimeLongUS.dRRatio) ? View.VISIBLE : View.GONE;
        updateAdrItem(vAdr, stockResultEntity);
        int vCdr = stockResultEntity.realtimeLongHS != null && !TextUtils.isEmpty(stockResultEntity.realtimeLongHS.cdrRatio) ? View.VISIBLE : View.GONE;
        updateCdrItem(vCdr, stockResultEntity);
        int vGdr = stockResultEntity.realtimeLongUK != null && !TextUtils.isEmpty(stockResultEntity.realtimeLongUK.dRRatio) ? View.VISIBLE : View.GONE;
        updateGdrItem(vGdr, stockResultEntity);

        int vWarrants = updateWarrantsItem(stockData);

        // The first match wins: STAR stock 0, ChiNext stock 1, then fund types 2 and 3 from
        // StockTagData; -1 means no board tag, which hides the item.
        int vKcb = -1;
        if (stockData.isHSGP_A_KCB()) {
            vKcb = 0;
        } else if (stockData.isHSGP_A_CYB()) {
            vKcb = 1;
        } else if (stockData.isFJ() && StockTagData.getInstance().isCybZdf20Fund(code)) {
            vKcb = 2;
        } else if (stockData.isFJ() && StockTagData.getInstance().isKcbZdf20Fund(code)) {
            vKcb = 3;
        }
        int vKcbFlag = vKcb >= 0 && vKcb <= 3 ? View.VISIBLE : View.GONE;
        updateKcbItem(vKcbFlag, vKcb);

        // The right icon hides only when every listed tag is hidden. CDR and GDR visibility are
        // not part of this test.
        if (vCaibao != View.VISIBLE && vCas != View.VISIBLE
                && vHgt != View.VISIBLE && vRzrq != View.VISIBLE
                && vFus != View.VISIBLE && vProfitLoss != View.VISIBLE
                && vLevel2 != View.VISIBLE && vMarket != View.VISIBLE
                && vWarrants != View.VISIBLE && vAdr != View.VISIBLE
                && vKcbFlag != View.VISIBLE) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the two-figure summary text. With no shares held (mNumber 0) it shows total P&L and
     * total rate. Otherwise it shows the day P&L ("--" when absent) and the holding P&L. Each
     * figure is coloured by its sign unless it rounds to zero. The text is set only after the view
     * is laid out, so it can shrink to fit.
     */
    private void fillProfitSummary(StockSummary stockSummary, View profitLossView) {
        if (stockSummary == null) return;

        TextView profitSummaryView = (TextView) profitLossView.findViewById(R.id.profit_summary_tv);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        int colorOne = SkinResourcesUtils.getColor(R.color.stockdetail_quote_top_expand_item_summary_textcolor);
        int colorTwo = SkinResourcesUtils.getColor(R.color.stockdetail_quote_top_expand_item_summary_textcolor);
        int startIndexOne = 0;
        int startIndexTwo = 0;
        int lengthOne = 0;
        int lengthTwo = 0;

        if (stockSummary.mNumber == 0) {//空仓位
            // Values are formatted to two decimals with the default locale, and a rounded negative
            // zero loses its sign. For example, -0.001 becomes "-0.00" and then "0.00", which
            // keeps the neutral colour.
            String profitText = String.format(Locale.getDefault(), "%.2f", stockSummary.mTotalProfitLoss.doubleValue);
            if ("-0.00".equals(profitText) || "-0.0".equals(profitText) || "-0".equals(profitText)) {
                profitText = profitText.substring(1);
            }
            spannableStringBuilder.append("总盈亏: ");
            // Each span covers only the number. "总盈亏: " is 5 characters, so "12.34" takes the span
            // from 5 to 10.
            startIndexOne = spannableStringBuilder.length();
            colorOne = !TextViewUtil.isZero(profitText) ? TextViewUtil.getColorByValue(stockSummary.mTotalProfitLoss.doubleValue) : colorOne;
            spannableStringBuilder.append(profitText);
            lengthOne = profitText.length();

            String profitRate = String.format(Locale.getDefault(), "%.2f", stockSummary.mTotalProfitLossRate.doubleValue);
            if ("-0.00".equals(profitRate) || "-0.0".equals(profitRate) || "-0".equals(profitRate)) {
                profitRate = profitRate.substring(1);
            }
            profitRate = profitRate + "%";

            spannableStringBuilder.append("    总盈亏率: ");// 4个空格
            startIndexTwo = spannableStringBuilder.length();
            colorTwo = !TextViewUtil.isZero(profitRate) ? TextViewUtil.getColorByValue(stockSummary.mTotalProfitLossRate.doubleValue) : colorTwo;
            spannableStringBuilder.append(profitRate);
            lengthTwo = profitRate.length();
        } else {
            String profitText = "--";

            if (stockSummary.mDayProfitLossDataValue != null) {
                profitText = String.format(Locale.getDefault(), "%.2f", stockSummary.mDayProfitLossDataValue.doubleValue);
                if ("-0.00".equals(profitText) || "-0.0".equals(profitText) || "-0".equals(profitText)) {
                    profitText = profitText.substring(1);
                }
            }
            spannableStringBuilder.append("当日盈亏: ");
            startIndexOne = spannableStringBuilder.length();
            // profitText stays "--" when there is no day P&L value, and keeps the neutral colour.
            spannableStringBuilder.append(profitText);
            lengthOne = profitText.length();
            colorOne = stockSummary.mDayProfitLossDataValue != null && !TextViewUtil.isZero(profitText) ? TextViewUtil.getColorByValue(stockSummary.mDayProfitLossDataValue.doubleValue) : colorOne;

            String holdingProfitText = String.format(Locale.getDefault(), "%.2f", stockSummary.mChiCangProfitLoss.doubleValue);
            if ("-0.00".equals(holdingProfitText) || "-0.0".equals(holdingProfitText) || "-0".equals(holdingProfitText)) {
                holdingProfitText = holdingProfitText.substring(1);
            }
            spannableStringBuilder.append("    持仓盈亏: ");// 4个空格
            startIndexTwo = spannableStringBuilder.length();
            colorTwo = !TextViewUtil.isZero(holdingProfitText) ? TextViewUtil.getColorByValue(stockSummary.mChiCangProfitLoss.doubleValue) : colorTwo;
            spannableStringBuilder.append(holdingProfitText);
            lengthTwo = holdingProfitText.length();
        }

        // INCLUSIVE_EXCLUSIVE means text inserted at a span's start takes its colour, while text
        // appended after its end does not.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorOne), startIndexOne, startIndexOne + lengthOne, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorTwo), startIndexTwo, startIndexTwo + lengthTwo, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        final SpannableStringBuilder spannable = spannableStringBuilder;
        ViewTreeObserver vto = profitSummaryView.getViewTreeObserver();
        // A refill before layout would otherwise leave the older listener pending, and it would
        // later write stale text; removing it keeps only one pending write.
        if (profitSummaryLayoutListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                vto.removeOnGlobalLayoutListener(profitSummaryLayoutListener);
            } else {
                vto.removeGlobalOnLayoutListener(profitSummaryLayoutListener);
            }
        }
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on first layout, so it writes the text once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    profitSummaryView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    profitSummaryView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // With no width yet, the text is set as it is; otherwise it is shrunk to the
                // measured width with size 11 as the argument.
                if (profitSummaryView.getWidth() == 0) {
                    profitSummaryView.setText(spannable);
                } else {
                    TextViewUtil.setAndShrinkTextSize(profitSummaryView, profitSummaryView.getWidth(), spannable, 11);
                }
            }
        };
        vto.addOnGlobalLayoutListener(onGlobalLayoutListener);
        profitSummaryLayoutListener = onGlobalLayoutListener;
    }

    /**
     * Fits the parent plate name and the plate name into the group width, minus 50 dp and the
     * width of the rate text. When they overflow and the parent name plus the width of "行业" fits,
     * the parent keeps its natural width and the plate name gets the rest. For example, with 300
     * available, a parent of 120 and a name of 240, the name gets 180. Otherwise both are scaled:
     * 180 and 220 in 200 become 90 and 110.
     */
    private void adjustHangyeTextWidths() {
        if (hangye1Text == null || hangyeText == null || bottomHangyeGroup == null || hangyeZdfText == null) {
            return;
        }
        //根据plateName的宽度更改plateNameLable
        String hangye1 = hangye1Text.getText().toString();
        String hangyeStr = hangyeText.getText().toString();
        int pleatZdfTextWidth = (int) hangyeZdfText.getPaint().measureText(hangyeZdfText.getText().toString());
        // Before the group has been measured its width is 0, this value comes out negative, and
        // the method leaves both widths unchanged.
        int hangyeMaxWidth = bottomHangyeGroup.getMeasuredWidth() - JarEnv.dip2pix(50) - pleatZdfTextWidth;

        int hangye1Width = (int) hangye1Text.getPaint().measureText(hangye1);
        int hangyeWidth = (int) hangyeText.getPaint().measureText(hangyeStr);

        //两个TextView总宽度超出可用空间时重新分配宽度
        if (hangyeMaxWidth > 0 && (hangye1Width + hangyeWidth) > hangyeMaxWidth) {
            if (hangye1Width + hangyeText.getPaint().measureText("行业") < hangyeMaxWidth) {
                hangye1Text.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                hangye1Text.requestLayout();
                hangyeText.getLayoutParams().width = hangyeMaxWidth - hangye1Width;
                hangyeText.requestLayout();
            } else {
                // Integer arithmetic: each width is multiplied before dividing, so the result
                // truncates and the two widths never add up to more than hangyeMaxWidth.
                hangye1Text.getLayoutParams().width = hangye1Width * hangyeMaxWidth / (hangye1Width + hangyeWidth);
                hangye1Text.requestLayout();
                hangyeText.getLayoutParams().width = hangyeWidth * hangyeMaxWidth / (hangye1Width + hangyeWidth);
                hangyeText.requestLayout();
            }
        }
    }

    /**
     * Ignores null data or an empty plate code, so a later call can update the line but an empty
     * one never clears it. The plate name is always shown. Only HS plate data adds a change rate,
     * and only data with a parent name shows the parent label and arrow.
     */
    public void setPlateData(BaseSimplePlateData plateData) {
        if (plateData != null && !TextUtils.isEmpty(plateData.plateCode)) {
            plateCode = plateData.plateCode;
            plateName = plateData.plateName;
            hangyeText.setText(plateData.plateName);//先统一刷新数据
            //沪深版块显示涨跌幅
            if (plateData instanceof HSSimplePlateInfoData) {
                HSSimplePlateInfoData data = (HSSimplePlateInfoData) plateData;
                hsPlateChangeRate = data.changePercent;
                if (hsPlateChangeRate != null) {
                    StringBuilder hsHangyeZdfText = new StringBuilder();
                    hsPlateChangeRate = data.changePercent;
                    if (hsPlateChangeRate != null) {
                        // Rate formatting: empty or the literal "null" gives " 0%". A non-negative
                        // value other than "0.00" or "0" gets a "+", so "1.23" gives " +1.23%".
                        // Anything else is shown as it is, for example " -0.5%".
                        if (TextUtils.isEmpty(hsPlateChangeRate) || "null".equals(hsPlateChangeRate)) {
                            hsHangyeZdfText.append(" ").append("0").append("%");
                        } else if (!hsPlateChangeRate.startsWith("-") && !hsPlateChangeRate.equals("0.00") && !hsPlateChangeRate.equals("0")) {
                            hsHangyeZdfText.append(" ").append("+").append(hsPlateChangeRate).append("%");
                        } else {
                            hsHangyeZdfText.append(" ").append(hsPlateChangeRate).append("%");
                        }
                    }
                    hangyeZdfText.setText(hsHangyeZdfText.toString());
                }
            }
            //显示二级版块用
            if (plateData instanceof HSHYSimplePlateInfoData
                    && !TextUtils.isEmpty(((HSHYSimplePlateInfoData) plateData).parentName)) {
                HSHYSimplePlateInfoData subPlateData = (HSHYSimplePlateInfoData) plateData;
                // The sub-plate fields are set only here; when later data has no parent name, only
                // the parent label and arrow are hidden.
                subPlateId = subPlateData.parentCode;
                subPlateCode = subPlateData.parentName;
                hangye1Text.setVisibility(View.VISIBLE);
                hangyeArrowView.setVisibility(View.VISIBLE);
                hangye1Text.setText(subPlateData.parentName);
                //根据plateName的宽度更改plateNameLable
                adjustHangyeTextWidths();
            } else {
                hangye1Text.setVisibility(View.GONE);
                hangyeArrowView.setVisibility(View.GONE);
            }
            bottomHangyeGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the margin-balance request by its stored id; a callback that has already completed
     * is not affected.
     */
    public void cancelStockTagRequest() {
        GetStockTagCallCenter.getInstance().cancelRequest(stockTagRequestId);
    }

    /**
     * True when any one of the US, UK or futures blocks is present and flagged as delayed; a null
     * payload counts as not delayed.
     */
    private boolean isDelayed(StockRealtimeData realtime) {
        if (realtime != null && realtime.realtimeLongUS != null && realtime.realtimeLongUS.isDelay)
            return true;
        if (realtime != null && realtime.realtimeLongUK != null && realtime.realtimeLongUK.isDelay)
            return true;
        return realtime != null && realtime.realtimeLongFU != null && realtime.realtimeLongFU.isDelay;
    }

    /**
     * Shows "延时" in lAllText and marks the quote abnormal only while the market is trading, the
     * data is delayed and the status is 'O'. In every other case lAllText is hidden here, and the
     * later status and price passes may show it again.
     */
    private void updateDelayedStatus() {
        final boolean isTradeTime = MarketsStatus.shared().getMarketStatuesByStock(stockData);
        if (isTradeTime && isDelayed(realtimeData) && stockData.mStockStatus == 'O') {
            lAllText.setTextColor(SkinResourcesUtils.getColor(R.color.quote_provider_part_one_status_text_color));
            lAllText.setVisibility(View.VISIBLE);
            lAllText.setText("延时");
            abnormalStatus = true;
        } else {
            lAllText.setVisibility(View.GONE);
        }
    }

}
