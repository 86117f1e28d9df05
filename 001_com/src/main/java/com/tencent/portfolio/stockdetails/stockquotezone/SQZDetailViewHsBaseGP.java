/*
 * Abstract quote-zone detail view that adds optional panels under the quote: a tip for a related
 * listing built from neeq data, an AH price comparison row, CDR and GDR conversion panels, a
 * rotating card area for convertible bonds, and a grid of yes/no attribute rows. Each panel sits
 * in a ViewStub that is inflated once, on the first data that needs it. Its views are then bound,
 * and later updates only refill text, colours, visibility and the view tag that its click handler
 * reads. AH, GDR and bond premiums are computed here, from prices passed in or from the
 * realtimeData held by the parent class, and written back into the data objects before display.
 * With more than one bond, a scheduler task named per stock and per instance calls taskNeedDeduce,
 * which slides the two bond cards in turn; the task is removed on hide, on stop and on detach, and
 * added again on attach.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.StockDetailHsGpKzzInfoView;
import com.tencent.portfolio.stockdetails.StockDetailKzzCloseStateManager;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.hs.neeq.NeeqDataBean;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the timer delegate for its own bond carousel, so the scheduler calls back into this
 * instance rather than into a separate object.
 */
public abstract class SQZDetailViewHsBaseGP extends AbstractSQZDetailView implements TPTaskScheduler.TPTimerTaskDelegate, ISQZDetailViewOperation {

    /**
     * Titles for SH-prefixed codes. With three entries here against four slots, setupLayoutStyle
     * hides the fourth group, and bindValues fills only indices 0 to 2 for these codes.
     */
    protected static final String[] shExtraTitles = {"是否盈利", "同股同权", "是否注册制"};
    /**
     * Titles for all other codes, one per slot. Index 2 is filled from attributeTitle and index 3
     * from attributeExtra in bindValues.
     */
    protected static final String[] szExtraTitles = {"是否盈利", "同股同权", "VIE结构", "是否注册制"};

    /**
     * Container of the yes/no grid. It stays null when the layout has no such container, and
     * bindValues then returns early.
     */
    private ViewGroup quoteExtrasLayout;
    /**
     * The three arrays below are created with four slots in setupLayoutStyle and share their
     * indices, so slot i of each belongs to the same grid cell.
     */
    private DesignSpecificationTextView[] extrasTitleViews;
    private DesignSpecificationTextView[] extrasValueViews;
    private ViewGroup[] extrasGroups;

    // 可转债
    private boolean kzzStubInflated;
    /**
     * Records the needsPremium flag from the latest updateKzzInfo call.
     */
    private boolean kzzNeedsPremium;
    private ViewGroup kzzRootLayout;
    private StockDetailHsGpKzzInfoView kzzView1;
    private StockDetailHsGpKzzInfoView kzzView2;
    /**
     * One listener per card; flipKzzViews gives each the bond its card is about to show, so a tap
     * opens the bond currently visible on that card.
     */
    KzzInfoViewClickListener kzzClickListener1;
    KzzInfoViewClickListener kzzClickListener2;

    /**
     * Non-null only while more than one bond is being rotated. flipKzzViews and onAttachedToWindow
     * read it, and stopKzzFlip clears it.
     */
    private ArrayList<HsKzzStockBondData> kzzBondList;
    /**
     * Index into kzzBondList of the bond on the front card; it is reset to 0 whenever a new
     * rotation starts.
     */
    private int kzzFlipIndex = 0;
    /**
     * True when kzzView1 is the card in front. flipKzzViews toggles it before binding, so it names
     * the card that is sliding in.
     */
    private boolean kzzView1Front = true;
    /**
     * Running slide animators are kept so that the next flip or stopKzzFlip can cancel them before
     * starting new ones.
     */
    private ObjectAnimator kzzView1Animator;
    private ObjectAnimator kzzView2Animator;

    NeeqDataBean neeqData;
    /**
     * Built in a field initializer, which runs after the parent constructor; updateData passes
     * each realtime update to it.
     */
    private final QuoteStRiskViewHelper stRiskHelper = new QuoteStRiskViewHelper(context, this);

    // 三板

    private boolean neeqStubInflated;
    private View neeqTipView;
    private View neeqSublayout1;
    private View neeqSublayout2;
    private TextView neeqStockNameView;
    private View neeqInfoIcon;
    /**
     * Makes the mirror-line show event fire at most once for this view instance, however often
     * neeq data arrives.
     */
    private boolean mirrorLineReported;

    // AH股、CDR、GDR
    private boolean hgtStubInflated;

    private View hgtLayout;
    private TextView hgtField1;
    private TextView hgtField2;
    private TextView hgtField3;
    private TextView hgtField4;
    private TextView hgtField5;

    private boolean cdrStubInflated;
    private View cdrInfoLayout;
    private TextView cdrField1;
    private TextView cdrField2;
    private TextView cdrField3;
    private TextView cdrField4;
    private TextView cdrField5;

    private View cdrGlobalStockLayout;
    private TextView cdrGlobalStockField1;
    private TextView cdrGlobalStockField2;
    private TextView cdrGlobalStockField3;
    private TextView cdrGlobalStockField4;

    private boolean gdrStubInflated;
    private View gdrInfoLayout;
    private TextView gdrField1;
    private TextView gdrField2;
    private TextView gdrField3;
    private TextView gdrField4;
    private TextView gdrField5;

    /**
     * Last value passed to updateAhCompareInfo, null included.
     */
    AHComparePriceData ahComparePriceData;

    private IconfontTextView peTtmTipIcon;
    private IconfontTextView pnTipIcon;
    private IconfontTextView ltgbTipIcon;

    /**
     * Only forwards to the parent. Panels and stubs are set up later by setupLayoutStyle and the
     * update methods.
     */
    public SQZDetailViewHsBaseGP(Context context, BaseStockData stockData) {
        super(context, stockData);
    }

    /**
     * 绑定三板布局
     *
     * @param parentView 父布局
     */
    private void bindNeeqViews(View parentView) {
        // Lookups run inside the inflated stub root. setNeeqData treats a non-null neeqTipView as
        // proof that binding has happened.
        neeqTipView = parentView.findViewById(R.id.sqz_detail_hs_neeq_tip_view);
        neeqSublayout1 = parentView.findViewById(R.id.sqz_detail_neeq_sublayout_1);
        neeqSublayout2 = parentView.findViewById(R.id.sqz_detail_neeq_sublayout_2);
        neeqStockNameView = parentView.findViewById(R.id.sqz_detail_hs_neeq_stock_name_tv);
        neeqInfoIcon = parentView.findViewById(R.id.sqz_detail_hs_neeq_info_icon);
    }

    /**
     * 绑定可转债布局
     *
     * @param parentView 父布局
     * @param stockData  股票数据
     */
    private void bindKzzViews(View parentView, BaseStockData stockData) {
        // Both listeners start with the page's stock; the bond each one opens is supplied later
        // through setBondData.
        kzzRootLayout = parentView.findViewById(R.id.sqz_detail_hs_kzz_root);
        kzzView1 = parentView.findViewById(R.id.kzz_view_1);
        kzzView2 = parentView.findViewById(R.id.kzz_view_2);
        kzzClickListener1 = new KzzInfoViewClickListener(context, stockData);
        kzzClickListener2 = new KzzInfoViewClickListener(context, stockData);
        kzzView1.setOnClickListener(kzzClickListener1);
        kzzView2.setOnClickListener(kzzClickListener2);
    }

    /**
     * 绑定AH股布局
     *
     * @param parentView 父布局
     */
    private void bindHgtViews(View parentView) {
        // The row starts hidden, and only setAhStockInfoView shows it, which also stores the data
        // in the tag that the click handler reads.
        hgtLayout = parentView.findViewById(R.id.sqz_detail_hshk_hgt);
        hgtField1 = hgtLayout.findViewById(R.id.sqz_detail_hgt_field_1);
        hgtField2 = hgtLayout.findViewById(R.id.sqz_detail_hgt_field_2);
        hgtField3 = hgtLayout.findViewById(R.id.sqz_detail_hgt_field_3);
        hgtField4 = hgtLayout.findViewById(R.id.sqz_detail_hgt_field_4);
        hgtField5 = hgtLayout.findViewById(R.id.sqz_detail_hgt_field_5);

        hgtLayout.setVisibility(View.GONE);
        hgtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set together with making the row visible, so a tap normally finds
                // data here. The page opened gets a one-item list built from stockName, remark in
                // the code position and securityType.
                AHComparePriceData dic = (AHComparePriceData) hgtLayout.getTag();
                Bundle params = new Bundle();
                BaseStockData baseStockData = new BaseStockData(dic.stockName, dic.remark, dic.securityType);
                ArrayList<BaseStockData> arrayList = new ArrayList<>();
                arrayList.add(baseStockData);
                params.putSerializable("simpledatalist", arrayList);
                params.putInt("current", 0);
                params.putString("select_group_id", "");

                // Both events carry the target code rendered by toString(12), before the route
                // call, so they are reported even if navigation fails.
                MDMG.getBossReportComponent().reportEvent("sd_hgt_stock_click", "stockid", baseStockData.mStockCode.toString(12));
                MDMG.getBossReportComponent().reportEvent("sd_from_hgcompare", "stockid", baseStockData.mStockCode.toString(12));
                RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", params, 102, 110);
            }
        });
    }

    /**
     * 绑定CDR布局
     *
     * @param parentView 父布局
     */
    private void bindCdrViews(View parentView) {
        // CDR fields are looked up from the inflated root rather than from cdrInfoLayout, so they
        // need not be children of that layout.
        cdrInfoLayout = parentView.findViewById(R.id.sqz_detail_hlt_cdr_info_layout);
        cdrField1 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_field_1);
        cdrField2 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_field_2);
        cdrField3 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_field_3);
        cdrField4 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_field_4);
        cdrField5 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_field_5);

        cdrGlobalStockLayout = parentView.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_layout);
        cdrGlobalStockField1 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_1);
        cdrGlobalStockField2 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_2);
        cdrGlobalStockField3 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_3);
        cdrGlobalStockField4 = parentView.findViewById(R.id.sqz_detail_hlt_cdr_gb_stock_field_4);

        // The conversion panel gets no click action. Only the global-stock row below navigates.
        cdrInfoLayout.setOnClickListener(null);
        cdrGlobalStockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Navigation happens only when the tagged data has a stock name and a global stock
                // code; otherwise the tap does nothing.
                AHComparePriceData dic = (AHComparePriceData) cdrGlobalStockLayout.getTag();
                Bundle params = new Bundle();
                if (dic != null && dic.stockName != null) {
                    if (dic.cdrShInfo != null && dic.cdrShInfo.globalInfo != null && dic.cdrShInfo.globalInfo.stockCode != null) {
                        BaseStockData baseStockData = new BaseStockData(dic.cdrShInfo.globalInfo.stockName, dic.cdrShInfo.globalInfo.stockCode, dic.securityType);
                        ArrayList<BaseStockData> arrayList = new ArrayList<BaseStockData>();
                        arrayList.add(baseStockData);
                        params.putSerializable("simpledatalist", arrayList);
                        params.putInt("current", 0);
                        params.putString("select_group_id", "");
                        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", params, 102, 110);
                    }
                }
            }
        });
    }

    /**
     * 绑定GDR布局
     *
     * @param parentView 父布局
     */
    private void bindGdrViews(View parentView) {
        // Same lookup pattern as the CDR panel. Here the whole info layout is the tap target.
        gdrInfoLayout = parentView.findViewById(R.id.sqz_detail_hlt_gdr_info_layout);
        gdrField1 = parentView.findViewById(R.id.sqz_detail_hlt_gdr_field_1);
        gdrField2 = parentView.findViewById(R.id.sqz_detail_hlt_gdr_field_2);
        gdrField3 = parentView.findViewById(R.id.sqz_detail_hlt_gdr_field_3);
        gdrField4 = parentView.findViewById(R.id.sqz_detail_hlt_gdr_field_4);
        gdrField5 = parentView.findViewById(R.id.sqz_detail_hlt_gdr_field_5);

        gdrInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The page opened is the GDR listing from gdrShInfo, keeping the outer
                // securityType; it needs a name and a code as in the CDR handler.
                AHComparePriceData dic = (AHComparePriceData) gdrInfoLayout.getTag();
                Bundle params = new Bundle();
                if (dic != null && dic.stockName != null) {
                    if (dic.gdrShInfo != null && dic.gdrShInfo.stockCode != null) {
                        BaseStockData baseStockData = new BaseStockData(dic.gdrShInfo.stockName, dic.gdrShInfo.stockCode, dic.securityType);
                        ArrayList<BaseStockData> arrayList = new ArrayList<BaseStockData>();
                        arrayList.add(baseStockData);
                        params.putSerializable("simpledatalist", arrayList);
                        params.putInt("current", 0);
                        params.putString("select_group_id", "");
                        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", params, 102, 110);
                    }
                }
            }
        });
    }

    /**
     * The data is stored before any checks. The panel is built only for a successful response
     * (mCode 0) whose data has a non-zero codeType; other input hides a panel already built.
     */
    public void setNeeqData(NeeqDataBean neeqData) {
        this.neeqData = neeqData;
        if (neeqData != null && neeqData.mCode == 0 && neeqData.getData() != null && neeqData.getData().getCodeType() != 0) {
            //如果该股票有不同形态三板, 再进行初始化
            if (!neeqStubInflated) {
                // findViewById returns null when the layout has no such stub. The flag then stays
                // false and nothing is bound, so the neeqTipView check below skips the update.
                ViewStub neeqViewStub = findViewById(R.id.sqz_detail_hs_neeq_layout_stub);
                if (neeqViewStub != null) {
                    View neeqLayout = neeqViewStub.inflate();
                    neeqStubInflated = true;
                    //绑定三板视图对象
                    bindNeeqViews(neeqLayout);
                }
            }
            if (neeqTipView != null) {
                updateNeeqView(neeqData.getData());
            }
        } else if (neeqTipView != null) {
            // Only hides. The bound views and their listeners stay, ready for later valid data.
            neeqTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 数据上报.
     */
    private void reportMirrorLine() {
        // stockData is checked because the event carries its code string; without it nothing is
        // reported and the flag stays false.
        if (!mirrorLineReported && stockData != null) {
            mirrorLineReported = true;
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.stock_mirror_line_show", "stockid", stockData.getStockCodeStr());
        }
    }

    /**
     * 显示三板对应的文字描述, 以及处理点击事件
     *
     * @param neeqInfoData 三板数据, NeeqDataBean.getData()获取得到
     */
    private void updateNeeqView(NeeqDataBean.Data neeqInfoData) {
        // Type 1 shows sublayout 1 with the name and code and a tap to that stock; type 2 shows
        // sublayout 2 with an explanatory dialog; any other type hides the tip.
        final NeeqDataBean.Data info = neeqInfoData;
        int type = info.getCodeType();
        switch (type) {
            default:
                neeqTipView.setVisibility(View.GONE);
                break;
            case 1:
                // Both visible types report the show event through the once-only guard.
                reportMirrorLine();
                neeqTipView.setVisibility(View.VISIBLE);
                neeqSublayout1.setVisibility(View.VISIBLE);
                neeqSublayout2.setVisibility(View.GONE);
                String neeqCode = info.getNeeqCode();
                // Only the displayed code drops its first two characters, e.g. "XY1234" is shown
                // as "1234". A code of two characters or fewer is shown unchanged. The tap below
                // still uses the full code.
                if (neeqCode != null && neeqCode.length() > 2) {
                    neeqCode = neeqCode.substring(2);
                }
                neeqStockNameView.setText(String.format(Locale.getDefault(), "%s(%s)", info.getNeeqName(), neeqCode));
                neeqSublayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation is skipped unless the context is an Activity that is still
                        // usable, so a tap during teardown does nothing.
                        if (context instanceof Activity && !TPActivityHelper.isActivityInvalid((Activity) context)) {
                            ArrayList<BaseStockData> simpledatalist = new ArrayList<>();
                            simpledatalist.add(new BaseStockData(info.getNeeqName(), info.getNeeqCode(), info.getNeeqType()));
                            Bundle params = new Bundle();
                            params.putSerializable("simpledatalist", simpledatalist);
                            params.putInt("current", 0);
                            RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", params, 102, 101);

                            if (stockData != null) {
                                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.stock_mirror_line_clicked", "stockid", stockData.getStockCodeStr());
                            }
                        }
                    }
                });
                break;
            case 2:
                reportMirrorLine();
                neeqTipView.setVisibility(View.VISIBLE);
                neeqSublayout1.setVisibility(View.GONE);
                neeqSublayout2.setVisibility(View.VISIBLE);
                // Clears the type-1 listener in case an earlier update bound one to the now-hidden
                // sublayout.
                neeqSublayout1.setOnClickListener(null);
                neeqInfoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog cannot be cancelled by back or an outside tap; its single
                        // centre button closes it.
                        new PureTextDialogBuilder.Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                                .setTitleStr("股票退市说明")
                                .setContentStr("上市公司被交易所终止上市后，相应股份将转移至全国中小企业股份转让系统（老三板）或者直接退市，具体取决于上市公司，请投资者关注上市公司公告。")
                                .setCenterBtnStr("我知道了")
                                .setCancelable(false)
                                .build()
                                .create()
                                .show();
                    }
                });
        }
    }

    /**
     * Three independent sections follow, for AH, CDR and GDR. Each inflates its stub on the first
     * data that qualifies and only hides its views when later data does not.
     */
    public void updateAhCompareInfo(AHComparePriceData data) {
        ahComparePriceData = data;
        if (data != null && data.isReady()) {
            if (!hgtStubInflated) {
                ViewStub ahViewStub = findViewById(R.id.sqz_detail_hshk_hgt_layout_stub);
                if (ahViewStub != null) {
                    // This local shadows the hgtLayout field. bindHgtViews assigns the field,
                    // which is what the check below reads.
                    View hgtLayout = ahViewStub.inflate();
                    hgtStubInflated = true;
                    bindHgtViews(hgtLayout);
                }
            }
            //更新AH股视图
            if (hgtLayout != null) {
                setAhStockInfoView(data);
            }
        } else if (hgtLayout != null) {
            hgtLayout.setVisibility(View.GONE);
        }

        // The CDR section is keyed on cdrShInfo alone. The two setters then check cdrInfo and
        // globalInfo separately and may each hide their own row.
        if (data != null && data.cdrShInfo != null) {
            if (!cdrStubInflated) {
                ViewStub cdrViewStub = findViewById(R.id.stockquotezone_detail_hlt_cdr_panel_layout_stub);
                if (cdrViewStub != null) {
                    View cdrLayout = cdrViewStub.inflate();
                    cdrStubInflated = true;
                    bindCdrViews(cdrLayout);
                }
            }
            //更新CDR视图
            if (cdrInfoLayout != null) {
                setHltCdrInfoView(data);
            }

            if (cdrGlobalStockLayout != null) {
                setHltGlobalInfoView(data);
            }
        } else {
            if (cdrInfoLayout != null) {
                cdrInfoLayout.setVisibility(View.GONE);
            }
            if (cdrGlobalStockLayout != null) {
                cdrGlobalStockLayout.setVisibility(View.GONE);
            }
        }

        // GDR follows the same gate on gdrShInfo. Unlike the CDR setters, setHltGdrInfoView
        // returns without hiding when the data is invalid.
        if (data != null && data.gdrShInfo != null) {
            if (!gdrStubInflated) {
                ViewStub gdrViewStub = findViewById(R.id.stockquotezone_detail_hlt_gdr_panel_layout_stub);
                if (gdrViewStub != null) {
                    View gdrLayout = gdrViewStub.inflate();
                    gdrStubInflated = true;
                    bindGdrViews(gdrLayout);
                }
            }
            //更新GDR视图
            if (gdrInfoLayout != null) {
                setHltGdrInfoView(data);
            }
        } else if (gdrInfoLayout != null) {
            gdrInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateData(StockRealtimeData data) {
        // The parent runs first, so any state it updates from this data exists before the ST-risk
        // helper sees the update.
        super.updateData(data);

        if (stRiskHelper != null) {
            stRiskHelper.onDataUpdated(data);
        }
    }

    /**
     * Merges live prices into ahData in place and recomputes its premium text. Because the object
     * is modified rather than copied, the tag on the AH row also sees the new values.
     */
    public void updateAhComparePrice(AHComparePriceData ahData,
                                     TNumber premiumPercent,
                                     TNumber specialNumber,
                                     String hShareExchangeH,
                                     String hShareLastPriceTime) {
        if (ahData != null) {
            // Only a normal specialNumber replaces aSharePrice. Otherwise the previous value stays
            // and feeds the premium below.
            if (specialNumber != null && specialNumber.isNormal) {
                ahData.aSharePrice = specialNumber;
            }
            if (!TextUtils.isEmpty(hShareExchangeH)) {
                ahData.hSharePrice = TNumber.stringToNumber(hShareExchangeH);
            }
            if (hShareLastPriceTime != null) {
                // With a space, the text after the first space is kept. Without one, the string
                // must have at least 14 characters, since these substring calls run outside the
                // try block. For example, the last six characters 093000 become 09:30:00.
                if (hShareLastPriceTime.contains(" ")) {
                    ahData.hStockCode = hShareLastPriceTime.split(" ")[1];
                } else {
                    // yyyyMMddHHmmss -> HH:mm:ss
                    String time = hShareLastPriceTime.substring(8, 10) + ":" +
                            hShareLastPriceTime.substring(10, 12) + ":" +
                            hShareLastPriceTime.substring(12, 14);
                    ahData.hStockCode = time;
                }
            }
            // Any exception inside, such as a missing realtimeData, is printed and swallowed. The
            // row then keeps its previous text, because setAhStockInfoView is not reached.
            try {
                // 计算溢价(H/A)
                TNumber columnAPrice = (premiumPercent == null || !premiumPercent.isNormal) ?
                        realtimeData.realtimeLongHS.latestPrice : premiumPercent;
                double hPrice = ahData.aSharePrice.doubleValue;
                double exchangeRate = ExchangeRateDataCenter.getInstance().getHkdToCnyValue();
                // Worked example: price 10, rate 0.9 and divisor 6 give 10*0.9/6 = 1.5, so (1.5 -
                // 1)*100 = 50. It is rounded to 2 places and stored in code as the full label.
                String totalRate = String.valueOf((hPrice * exchangeRate / columnAPrice.doubleValue - 1) * 100);
                ahData.code = "溢价(H/A): " + TNumber.stringToNumberWithDotNum(totalRate, 2).toPStringP();

                setAhStockInfoView(ahData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when both prices are normal and the latest price is not within 1e-6 of zero, which
     * keeps the division defined. Otherwise the stored difference and premium stay as they were.
     */
    public void updateHltGdrPrice(AHComparePriceData ahData,
                                  TNumber latestPrice) {
        if (ahData != null && ahData.gdrShInfo != null) {
            if (ahData.gdrShInfo.convertedPrice != null && ahData.gdrShInfo.convertedPrice.isNormal &&
                    latestPrice != null && latestPrice.isNormal && !(Math.abs(latestPrice.doubleValue) < 1e-6)) {
                // 计算GDR溢价
                try {
                    double unitChange = ahData.gdrShInfo.convertedPrice.doubleValue;
                    double unitGdr = latestPrice.doubleValue;
                    // Worked example: converted 12 and latest 10 give difference 2.00 and premium
                    // (12/10 - 1)*100 = 20.00, both rounded to 2 places.
                    ahData.gdrShInfo.priceDifference = TNumber.stringToNumberWithDotNum(String.valueOf(unitChange - unitGdr), 2);
                    ahData.gdrShInfo.premiumPercent = TNumber.stringToNumberWithDotNum(String.valueOf((unitChange / unitGdr - 1) * 100), 2);

                    setHltGdrInfoView(ahData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * <p>更新AH股的信息</p>
     *
     * @param ahData AH股数据模型
     */
    private void setAhStockInfoView(AHComparePriceData ahData) {
        // Fields that were not found are skipped, but hgtLayout must be bound, since its
        // visibility and tag are set at the end without a check.
        int colorRise = getRiseColor();
        int colorDrop = getDeclineColor();
        int colorFlat = getPingColor();

        if (hgtField1 != null) {
            hgtField1.setText(ahData.aStockCode);
        }

        if (hgtField2 != null) {
            String stockPrice = ahData.aSharePrice.toString();
            // The currency suffix depends on the label in aStockCode. "A股" adds CNY, "H股" adds
            // HKD, and any other label shows the bare price.
            if ("A股".equals(ahData.aStockCode)) {
                stockPrice += " CNY";
            } else if ("H股".equals(ahData.aStockCode)) {
                stockPrice += " HKD";
            }
            hgtField2.setText(stockPrice);

            // The ±1e-5 band counts tiny values as flat, so 0.000004 is shown in the flat colour
            // rather than in rise or decline.
            if (ahData.hSharePrice.doubleValue > 1e-5) {
                hgtField2.setTextColor(colorRise);
            } else if (ahData.hSharePrice.doubleValue < -1e-5) {
                hgtField2.setTextColor(colorDrop);
            } else {
                hgtField2.setTextColor(colorFlat);
            }
        }

        if (hgtField3 != null) {
            hgtField3.setText(ahData.hSharePrice.toPStringP());

            if (ahData.hSharePrice.doubleValue > 1e-5) {
                hgtField3.setTextColor(colorRise);
            } else if (ahData.hSharePrice.doubleValue < -1e-5) {
                hgtField3.setTextColor(colorDrop);
            } else {
                hgtField3.setTextColor(colorFlat);
            }
        }

        if (hgtField4 != null) {
            hgtField4.setText(ahData.hStockCode);
        }

        if (hgtField5 != null) {
            // Colouring of the premium text is left to setPremiumText, which receives all three
            // colours.
            setPremiumText(hgtField5, ahData.code, colorRise, colorDrop, colorFlat);
        }

        hgtLayout.setVisibility(View.VISIBLE);
        // The tag is set last, so the click handler reads the data that was just displayed.
        hgtLayout.setTag(ahData);
    }


    /**
     * Missing cdrInfo hides the panel and returns before any field is touched. Each field is then
     * filled only when its own strings are present, so a missing value leaves the earlier text.
     */
    private void setHltCdrInfoView(AHComparePriceData ahData) {
        if (ahData == null || ahData.cdrShInfo == null || ahData.cdrShInfo.cdrInfo == null) {
            cdrInfoLayout.setVisibility(View.GONE);
            return;
        }

        cdrInfoLayout.setVisibility(View.VISIBLE);
        if (cdrField1 != null) {
            cdrField1.setText("CDR换算价");
        }

        if (cdrField2 != null && ahData.cdrShInfo.cdrInfo.cdrPrice != null && ahData.cdrShInfo.cdrInfo.currency != null) {
            cdrField2.setText(String.format("%s %s", ahData.cdrShInfo.cdrInfo.cdrPrice, ahData.cdrShInfo.cdrInfo.currency));
        }

        if (cdrField3 != null && ahData.cdrShInfo.cdrInfo.conversionRatio != null) {
            cdrField3.setText(ahData.cdrShInfo.cdrInfo.conversionRatio);
        }

        if (cdrField4 != null && ahData.cdrShInfo.cdrInfo.priceDifference != null && ahData.cdrShInfo.cdrInfo.currency != null) {
            cdrField4.setText(String.format("%s %s", ahData.cdrShInfo.cdrInfo.priceDifference, ahData.cdrShInfo.cdrInfo.currency));
        }

        if (cdrField5 != null && ahData.cdrShInfo.cdrInfo.actualPremium != null) {
            double premiumUnit = 0;
            try {
                // Parsed as a float and shown with 2 decimals, e.g. "3.456" is shown as "3.46%".
                // Text that cannot be parsed falls back to 0 and shows "0.00%".
                premiumUnit = Float.parseFloat(ahData.cdrShInfo.cdrInfo.actualPremium);
            } catch (NumberFormatException e) {
                premiumUnit = 0;
            }
            cdrField5.setText(String.format(Locale.CHINA, "%.2f%%", premiumUnit));
        }

        int colorRise = getRiseColor();
        int colorDrop = getDeclineColor();
        int colorFlat = getPingColor();

        try {
            // Colour follows the sign of priceDifference with a ±1e-5 band. A null or non-numeric
            // value throws inside the try, and the catch paints all three fields flat.
            double exchangeRateChange = Double.valueOf(ahData.cdrShInfo.cdrInfo.priceDifference);
            if (exchangeRateChange > 1e-5) { // 涨
                cdrField2.setTextColor(colorRise);
                cdrField4.setTextColor(colorRise);
                cdrField5.setTextColor(colorRise);
            } else if (exchangeRateChange < -1e-5) { // 跌
                cdrField2.setTextColor(colorDrop);
                cdrField4.setTextColor(colorDrop);
                cdrField5.setTextColor(colorDrop);
            } else { // 平
                cdrField2.setTextColor(colorFlat);
                cdrField4.setTextColor(colorFlat);
                cdrField5.setTextColor(colorFlat);
            }
        } catch (Exception e) {
            cdrField2.setTextColor(colorFlat);
            cdrField4.setTextColor(colorFlat);
            cdrField5.setTextColor(colorFlat);
        }

        cdrInfoLayout.setVisibility(View.VISIBLE);
        cdrInfoLayout.setTag(ahData);
    }

    /**
     * Hides its row and returns when globalInfo is absent. The currency suffix comes from cdrInfo,
     * so without cdrInfo the price field is left unchanged.
     */
    private void setHltGlobalInfoView(AHComparePriceData ahData) {
        if (ahData == null || ahData.cdrShInfo == null || ahData.cdrShInfo.globalInfo == null) {
            cdrGlobalStockLayout.setVisibility(View.GONE);
            return;
        }
        cdrGlobalStockLayout.setVisibility(View.VISIBLE);
        if (cdrGlobalStockField1 != null) {
            cdrGlobalStockField1.setText(ahData.cdrShInfo.globalInfo.stockName);
        }

        if (cdrGlobalStockField2 != null && ahData.cdrShInfo.globalInfo.price != null
                && ahData.cdrShInfo.cdrInfo != null && ahData.cdrShInfo.cdrInfo.currency != null) {
            cdrGlobalStockField2.setText(String.format("%s %s", ahData.cdrShInfo.globalInfo.price, ahData.cdrShInfo.cdrInfo.currency));
        }

        if (cdrGlobalStockField3 != null && ahData.cdrShInfo.globalInfo.changePercent != null) {
            cdrGlobalStockField3.setText(String.format("%s%%", ahData.cdrShInfo.globalInfo.changePercent));
        }

        if (cdrGlobalStockField4 != null && ahData.cdrShInfo.globalInfo.time != null) {
            String lastTime = ahData.cdrShInfo.globalInfo.time;
            // Only two lengths are shown. With 19 characters, characters 11 to 15 are used; with
            // 14, characters 8 to 11 become HH:mm, e.g. a value ending 143005 shows 14:30. Other
            // lengths leave the earlier text.
            if (lastTime.length() == 19) {
                String timeStr = lastTime.substring(11, 16) + " 伦敦时间";
                cdrGlobalStockField4.setText(timeStr);
            } else if (lastTime.length() == 14) {
                String timeStr = lastTime.substring(8, 10) + ":" + lastTime.substring(10, 12) + " 伦敦时间";
                cdrGlobalStockField4.setText(timeStr);
            }

        }

        int colorRise = getRiseColor();
        int colorDrop = getDeclineColor();
        int colorFlat = getPingColor();

        try {
            // Price and change colours follow changePercent with the same ±1e-5 band. A null or
            // non-numeric value falls into the catch and shows flat.
            double exchangeRateChange = Double.valueOf(ahData.cdrShInfo.globalInfo.changePercent);
            if (exchangeRateChange > 1e-5) { // 涨
                cdrGlobalStockField2.setTextColor(colorRise);
                cdrGlobalStockField3.setTextColor(colorRise);
            } else if (exchangeRateChange < -1e-5) { // 跌
                cdrGlobalStockField2.setTextColor(colorDrop);
                cdrGlobalStockField3.setTextColor(colorDrop);
            } else { // 平
                cdrGlobalStockField2.setTextColor(colorFlat);
                cdrGlobalStockField3.setTextColor(colorFlat);
            }
        } catch (Exception e) {
            cdrGlobalStockField2.setTextColor(colorFlat);
            cdrGlobalStockField3.setTextColor(colorFlat);
        }

        cdrGlobalStockLayout.setVisibility(View.VISIBLE);
        cdrGlobalStockLayout.setTag(ahData);
    }

    /**
     * <p>更新GDR的信息</p>
     *
     * @param ahData GDR股数据模型
     */
    private void setHltGdrInfoView(AHComparePriceData ahData) {
        // Invalid data returns without touching visibility, so a panel shown earlier keeps its old
        // values.
        if (ahData == null || ahData.gdrShInfo == null || !ahData.gdrShInfo.isValid()) {
            return;
        }

        if (gdrField1 != null) {
            gdrField1.setText("GDR换算价");
        }

        if (gdrField2 != null && ahData.gdrShInfo.convertedPrice != null) {
            // Both prices carry a fixed CNY suffix, unlike the CDR panel, which uses the currency
            // from its data.
            gdrField2.setText(String.format("%s CNY", ahData.gdrShInfo.convertedPrice));
        }

        if (gdrField3 != null && ahData.gdrShInfo.conversionRatio != null) {
            gdrField3.setText(ahData.gdrShInfo.conversionRatio);
        }

        if (gdrField4 != null && ahData.gdrShInfo.priceDifference != null) {
            gdrField4.setText(String.format("%s CNY", ahData.gdrShInfo.priceDifference.toPString()));
        }

        if (gdrField5 != null && ahData.gdrShInfo.premiumPercent != null) {
            gdrField5.setText(ahData.gdrShInfo.premiumPercent.toPStringP());
        }

        int colorRise = getRiseColor();
        int colorDrop = getDeclineColor();
        int colorFlat = getPingColor();

        try {
            // A null priceDifference throws here, and the catch shows the three fields in the flat
            // colour.
            double premiumUnit = ahData.gdrShInfo.priceDifference.doubleValue;
            if (premiumUnit > 1e-5) { // 涨
                gdrField2.setTextColor(colorRise);
                gdrField4.setTextColor(colorRise);
                gdrField5.setTextColor(colorRise);
            } else if (premiumUnit < -1e-5) { // 跌
                gdrField2.setTextColor(colorDrop);
                gdrField4.setTextColor(colorDrop);
                gdrField5.setTextColor(colorDrop);
            } else { // 平
                gdrField2.setTextColor(colorFlat);
                gdrField4.setTextColor(colorFlat);
                gdrField5.setTextColor(colorFlat);
            }
        } catch (Exception e) {
            gdrField2.setTextColor(colorFlat);
            gdrField4.setTextColor(colorFlat);
            gdrField5.setTextColor(colorFlat);
        }

        gdrInfoLayout.setVisibility(View.VISIBLE);
        gdrInfoLayout.setTag(ahData);
    }

    /**
     * <p>更新可转债溢价率</p>
     *
     * <p>溢价率（%）=可转债价格/转股价值-1
     * 转股价值=可转债每100元面值能够转换成的股票数*对应股票的市场价格
     * </p>
     *
     * @param bondData   可转债数据模型
     * @param totalPrice 正股最新价格
     */
    private void updateKzzPremium(HsKzzStockBondData bondData,
                                  TNumber totalPrice) {
        // The price passed in wins when it is normal; otherwise the realtime latest price is used.
        // If neither is usable, premiumRate keeps its previous value.
        if (totalPrice != null && totalPrice.isNormal) {
            computeKzzPremium(bondData, totalPrice);
        } else if (realtimeData != null && realtimeData.realtimeLongHS != null
                && realtimeData.realtimeLongHS.latestPrice != null
                && realtimeData.realtimeLongHS.latestPrice.isNormal) {
            computeKzzPremium(bondData, realtimeData.realtimeLongHS.latestPrice);
        }
    }

    /**
     * <p>计算转股溢价率
     * 溢价率（%）=可转债价格/转股价值-1
     * 转股价值=可转债每100元面值能够转换成的股票数*对应股票的市场价格
     *
     * @param bondData   可转债数据模型
     * @param totalPrice 对应股价格
     */
    private void computeKzzPremium(HsKzzStockBondData bondData,
                                   TNumber totalPrice) {
        // Guards against a missing or abnormal stock price and conversion price. The conversion
        // price is also the divisor below, so this check keeps that step defined.
        if (totalPrice == null || !totalPrice.isNormal || bondData.stockPrice == null || !bondData.stockPrice.isNormal) {
            // 对应股价或转股价不存在或无效，无法计算
            return;
        }

        // The issue price is used only when state is non-empty; otherwise latestPrice is parsed.
        double stockPrice = TextUtils.isEmpty(bondData.state) ? TPDouble.parseDouble(bondData.latestPrice) : TPDouble.parseDouble(bondData.issuePrice);
        // Conversion value = price*100/stockPrice. For example, price 10 and stockPrice 8 give
        // 125, and a bond price of 130 gives (130/125 - 1)*100 = 4.00.
        bondData.premiumRate = TNumber.stringToNumberWithDotNum(String.valueOf((stockPrice / (totalPrice.doubleValue * 100 / bondData.stockPrice.doubleValue) - 1) * 100), 2);
    }

    /**
     * <p>更新可转债信息</p>
     *
     * @param bondData   可用于前端展示的所有可转债数据。
     * @param totalPrice 相关股票的股价，用于计算溢价
     */
    public void updateKzzInfo(ArrayList<HsKzzStockBondData> bondData,
                              TNumber totalPrice,
                              boolean needsPremium) {
        // Each call decides between three states: hidden, one static card, or a rotation of two
        // cards driven by the scheduler.
        kzzNeedsPremium = needsPremium;

        // The bond area is hidden for an empty list, for non-HSGP or HSGPNQ stocks, or when the
        // user has closed it for this stock code. Any existing polling task is stopped before
        // returning.
        boolean shouldHide = bondData == null || bondData.size() == 0
                || stockData == null || !stockData.isHSGP()
                || stockData.isHSGPNQ()
                || StockDetailKzzCloseStateManager.getInstance().isClosed(stockData.getStockCodeStr());
        if (shouldHide) {
            stopKzzFlip();
            if (kzzView1 != null) {
                kzzView1.setVisibility(View.GONE);
            }
            if (kzzView2 != null) {
                kzzView2.setVisibility(View.GONE);
            }
            return;
        }

        // If the stub is missing, the bind views stay null and the code below dereferences them,
        // so the layout must provide this stub for HSGP stocks.
        if (!kzzStubInflated) {
            ViewStub kzzViewStub = findViewById(R.id.sqz_detail_hs_kzz_layout_stub);
            if (kzzViewStub != null) {
                View kzzLayout = kzzViewStub.inflate();
                kzzStubInflated = true;
                bindKzzViews(kzzLayout, stockData);
            }
        }

        // A single bond is shown statically in kzzView1, and any polling task is stopped.
        if (bondData.size() == 1) {
            stopKzzFlip();
            // Translations are cleared because a stopped slide can leave a card part-way off its
            // position.
            kzzView1.setTranslationY(0f);
            kzzView2.setTranslationY(0f);
            kzzView1.setVisibility(View.VISIBLE);
            kzzView2.setVisibility(View.GONE);

            HsKzzStockBondData stockBondData = bondData.get(0);
            // The premium is written into the bond object before binding, so the card shows the
            // new rate.
            if (needsPremium) {
                updateKzzPremium(stockBondData, totalPrice);
            }
            kzzView1.bindStockBond(stockBondData);
            kzzClickListener1.setBondData(stockBondData);
        } else {
            // The bond list and the premiums are replaced on every call. The first card is set
            // only when no polling task exists for this instance.
            kzzBondList = bondData;
            if (needsPremium) {
                for (HsKzzStockBondData data : bondData) {
                    updateKzzPremium(data, totalPrice);
                }
            }
            // The task name encodes the stock and this instance. A later call with new data keeps
            // the running rotation and its index, and only the list and premiums change.
            if (!TPTaskScheduler.shared().hasTask(getKzzPollingTaskName())) {
                // 首次设置可转债数据，需要添加轮询
                kzzView1.setVisibility(View.VISIBLE);
                kzzView2.setVisibility(View.GONE);

                kzzView1.setTranslationY(0f);
                kzzView2.setTranslationY(0f);

                HsKzzStockBondData stockBondData = bondData.get(0);
                kzzView1.bindStockBond(stockBondData);
                kzzClickListener1.setBondData(stockBondData);
                kzzFlipIndex = 0;
                kzzView1Front = true;
                // Registers this view as the delegate for a repeating task with interval 4f. Each
                // tick arrives in taskNeedDeduce and advances one bond.
                TPTaskScheduler.shared().addTask(getKzzPollingTaskName(), this, 4f);
            }
        }
    }

    /**
     * The task name needs stockData, hence the check. Clearing kzzBondList makes any pending flip
     * and the re-add on attach do nothing.
     */
    private void stopKzzFlip() {
        if (stockData != null) {
            TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        }
        kzzBondList = null;
        if (kzzView1Animator != null) {
            // Listeners are removed before cancel, because cancel would otherwise run
            // onAnimationEnd and reset visibility after the stop.
            kzzView1Animator.removeAllListeners();
            kzzView1Animator.cancel();
            kzzView1Animator = null;
        }
        if (kzzView2Animator != null) {
            kzzView2Animator.removeAllListeners();
            kzzView2Animator.cancel();
            kzzView2Animator = null;
        }
    }

    private void flipKzzViews() {
        if (kzzView1 == null || kzzView2 == null) {
            return;
        }
        // A list of one or none leaves the cards as they are, which also covers a tick that
        // arrives after stopKzzFlip.
        if (kzzBondList == null || kzzBondList.size() <= 1) {
            return;
        }

        // Both cards must be visible while one slides out and the other slides in.
        kzzView1.setVisibility(View.VISIBLE);
        kzzView2.setVisibility(View.VISIBLE);

        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the slide only the view now in front stays visible, and
                // both translations are reset so the next flip starts from 0.
                if (kzzView1Front) {
                    kzzView1.setVisibility(View.VISIBLE);
                    kzzView2.setVisibility(View.GONE);

                    kzzView1.setTranslationY(0f);
                    kzzView2.setTranslationY(0f);
                } else {
                    kzzView1.setVisibility(View.GONE);
                    kzzView2.setVisibility(View.VISIBLE);

                    kzzView1.setTranslationY(0f);
                    kzzView2.setTranslationY(0f);
                }
            }
        };

        // The index advances cyclically through the list, for example 0 → 1 → 2 → 0 for three
        // bonds. The two views alternate in receiving the next bond and sliding in.
        kzzFlipIndex = (kzzFlipIndex + 1) % kzzBondList.size();
        kzzView1Front = !kzzView1Front;
        // Previous animators are cancelled with their listeners removed first, so an unfinished
        // slide cannot run its end handler against the flag just toggled.
        if (kzzView1Animator != null) {
            kzzView1Animator.removeAllListeners();
            kzzView1Animator.cancel();
            kzzView1Animator = null;
        }

        if (kzzView2Animator != null) {
            kzzView2Animator.removeAllListeners();
            kzzView2Animator.cancel();
            kzzView2Animator = null;
        }

        HsKzzStockBondData stockBondData = kzzBondList.get(kzzFlipIndex);
        // The slide distance is one card height. The incoming card moves from +deltaY to 0 and the
        // outgoing one from 0 to -deltaY, both over 800 ms with acceleration.
        float deltaY = ResourceUtil.getDimension2(R.dimen.hs_kzz_info_view_height);
        if (kzzView1Front) {
            kzzView1.bindStockBond(stockBondData);
            kzzClickListener1.setBondData(stockBondData);
            kzzView1Animator = ObjectAnimator.ofFloat(kzzView1, "translationY", deltaY, 0f);
            kzzView1Animator.setDuration(800L);
            kzzView1Animator.setInterpolator(new AccelerateInterpolator());
            // Only the incoming card's animator gets the end listener, so the cleanup runs once
            // per flip.
            kzzView1Animator.addListener(listener);
            kzzView1Animator.start();

            kzzView2Animator = ObjectAnimator.ofFloat(kzzView2, "translationY", 0f, -deltaY);
            kzzView2Animator.setDuration(800L);
            kzzView2Animator.setInterpolator(new AccelerateInterpolator());
            kzzView2Animator.start();
        } else {
            // Mirror of the branch above with the roles swapped. kzzView2 receives the bond
            // through its own listener and slides in.
            kzzView2.bindStockBond(stockBondData);
            kzzClickListener2.setBondData(stockBondData);
            kzzView2Animator = ObjectAnimator.ofFloat(kzzView2, "translationY", deltaY, 0f);
            kzzView2Animator.setDuration(800L);
            kzzView2Animator.addListener(listener);
            kzzView2Animator.setInterpolator(new AccelerateInterpolator());
            kzzView2Animator.start();

            kzzView1Animator = ObjectAnimator.ofFloat(kzzView1, "translationY", 0f, -deltaY);
            kzzView1Animator.setDuration(800L);
            kzzView1Animator.setInterpolator(new AccelerateInterpolator());
            kzzView1Animator.start();
        }
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        // The task name is not checked. Each tick from the scheduler advances the carousel by one
        // bond.
        flipKzzViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the task but keeps kzzBondList, so a reattached view with several
        // bonds resumes rotating from its current index.
        if (kzzBondList != null && kzzBondList.size() > 1 && stockData != null
                && !TPTaskScheduler.shared().hasTask(getKzzPollingTaskName())) {
            TPTaskScheduler.shared().addTask(getKzzPollingTaskName(), this, 4f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach stops flips from running on a view that is off screen.
        if (stockData != null) {
            TPTaskScheduler.shared().removeTask(getKzzPollingTaskName());
        }
        super.onDetachedFromWindow();
    }

    private String getKzzPollingTaskName() {
        // hashCode keeps the names of two views showing the same stock apart, so removing one
        // view's task leaves the other's running. stockData must be non-null.
        return "hs_kzz_info_view_polling_time_"
                + stockData.getStockCodeStr()
                + "_" + hashCode();
    }

    @Override
    void onColumnsBound() {
        // Called once the column views exist; the click opens the AI entry for this stock and
        // reports the tap.
        peTtmTipIcon = findViewById(R.id.pe_ttm_tip_icon);
        peTtmTipIcon.setOnClickListener(this::onPeTtmTipClick);
    }

    private void onPeTtmTipClick(View v) {
        openAskAi(context, stockData);
        reportSylTtmClicked(stockData);
    }

    @Override
    void onExpandBound() {
        pnTipIcon = findViewById(R.id.pn_tip_icon);
        pnTipIcon.setOnClickListener(this::onPnTipClick);
    }

    private void onPnTipClick(View v) {
        // The two constructor arguments are passed unchanged to the dialog factory. A null dialog
        // is skipped, but the click is still reported.
        TPBaseSpecificationAlertDialog dlg = new QuoteTipsDialogFactory(context, 1, 1).buildDialog();
        if (dlg != null) {
            dlg.show();
        }
        reportSjlClicked(stockData);
    }

    @Override
    void onSecondaryBound() {
        ltgbTipIcon = findViewById(R.id.ltgb_tip_icon);
        // B shares get no tip icon. For other stocks the listener is set only when the icon exists
        // in the layout.
        if (stockData != null && stockData.isHSGP_B()) {
            ltgbTipIcon.setVisibility(View.GONE);
        } else if (ltgbTipIcon != null) {
            ltgbTipIcon.setOnClickListener(this::onLtgbTipClick);
        }
    }

    private void onLtgbTipClick(View v) {
        HsLtgbTipsDialogFactory factory = new HsLtgbTipsDialogFactory(context);
        // The factory receives stock and realtime data after createDialog() and before show().
        TPBaseSpecificationAlertDialog dialog = factory.createDialog();
        factory.setStockData(stockData);
        if (realtimeData != null) {
            factory.setRealtimeLongHS(realtimeData.realtimeLongHS);
        }
        if (dialog != null) {
            dialog.show();
        }
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.quote_ltgb_clicked");
    }

    /**
     * 显示对应的文本, 如果不显示, 显示"--"
     *
     * @param textView 要设置文字的TextView
     * @param code     代码
     * @param resP     为true时code为1显示"是", 为0显示"否"; 为false时相反
     */
    private void setYesNoText(TextView textView, String code, boolean resP) {
        // Worked example: code "1" with resP false shows "否", code "0" with resP false shows "是".
        // Null, empty or any other code shows "--".
        if (!TextUtils.isEmpty(code) && "1".equals(code)) {
            textView.setText(resP ? "是" : "否");
        } else if (!TextUtils.isEmpty(code) && "0".equals(code)) {
            textView.setText(resP ? "否" : "是");
        } else {
            textView.setText("--");
        }
    }

    @Override
    protected void bindValues() {
        super.bindValues();

        // Any missing input hides the grid. relayoutExpandables runs only when visibility actually
        // changes, which avoids a relayout on every refresh.
        if (realtimeData == null || realtimeData.realtimeLongHS == null || realtimeData.realtimeLongHS.mAttributes == null
                || extrasValueViews == null || extrasValueViews.length <= 0
                || quoteExtrasLayout == null) {
            if (quoteExtrasLayout != null && quoteExtrasLayout.getVisibility() != View.GONE) {
                quoteExtrasLayout.setVisibility(View.GONE);
                relayoutExpandables();
            }
            return;
        }

        if (quoteExtrasLayout.getVisibility() != View.VISIBLE) {
            quoteExtrasLayout.setVisibility(View.VISIBLE);
            relayoutExpandables();
        }

        setYesNoText(extrasValueViews[0], realtimeData.realtimeLongHS.mAttributes.attributeName, false);
        setYesNoText(extrasValueViews[1], realtimeData.realtimeLongHS.mAttributes.attributeValue, true);
        // Value mapping: slot 0 takes attributeName with its meaning inverted, slot 1 takes
        // attributeValue, and slot 2 takes attributeExtra for SH codes. Other codes use
        // attributeTitle for slot 2 and attributeExtra for slot 3.
        if (stockData.mStockCode.isPrefixSH()) {
            setYesNoText(extrasValueViews[2], realtimeData.realtimeLongHS.mAttributes.attributeExtra, true);
        } else {
            setYesNoText(extrasValueViews[2], realtimeData.realtimeLongHS.mAttributes.attributeTitle, true);
            setYesNoText(extrasValueViews[3], realtimeData.realtimeLongHS.mAttributes.attributeExtra, true);
        }
    }

    @Override
    void setupLayoutStyle() {
        // Must run before bindValues, which reads the arrays created here. Without the container,
        // the arrays stay null and bindValues returns early.
        quoteExtrasLayout = findViewById(R.id.sqz_detail_quote_extras_layout);
        if (quoteExtrasLayout == null) {
            return;
        }
        // Slots map to the ids in the order 00, 10, 20, 01. Each title and value gets the
        // specification height, and values are aligned right and centred vertically.
        extrasTitleViews = new DesignSpecificationTextView[4];
        extrasValueViews = new DesignSpecificationTextView[4];
        extrasGroups = new ViewGroup[4];

        extrasGroups[0] = findViewById(R.id.sqz_detail_extras_vg_00);
        extrasTitleViews[0] = findViewById(R.id.sqz_detail_extras_title_00);
        extrasTitleViews[0].setSpecificationHeight();
        extrasValueViews[0] = findViewById(R.id.sqz_detail_extras_value_00);
        extrasValueViews[0].setSpecificationHeight();
        extrasValueViews[0].setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        extrasGroups[1] = findViewById(R.id.sqz_detail_extras_vg_10);
        extrasTitleViews[1] = findViewById(R.id.sqz_detail_extras_title_10);
        extrasTitleViews[1].setSpecificationHeight();
        extrasValueViews[1] = findViewById(R.id.sqz_detail_extras_value_10);
        extrasValueViews[1].setSpecificationHeight();
        extrasValueViews[1].setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        extrasGroups[2] = findViewById(R.id.sqz_detail_extras_vg_20);
        extrasTitleViews[2] = findViewById(R.id.sqz_detail_extras_title_20);
        extrasTitleViews[2].setSpecificationHeight();
        extrasValueViews[2] = findViewById(R.id.sqz_detail_extras_value_20);
        extrasValueViews[2].setSpecificationHeight();
        extrasValueViews[2].setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        extrasGroups[3] = findViewById(R.id.sqz_detail_extras_vg_01);
        extrasTitleViews[3] = findViewById(R.id.sqz_detail_extras_title_01);
        extrasTitleViews[3].setSpecificationHeight();
        extrasValueViews[3] = findViewById(R.id.sqz_detail_extras_value_01);
        extrasValueViews[3].setSpecificationHeight();
        extrasValueViews[3].setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        // The arrays above are filled before this check, so bindValues still sees usable slots
        // even when the grid is hidden here for non-HSGP or isHsNHG stocks.
        if (stockData == null || !stockData.isHSGP() || stockData.isHsNHG()) {
            if (quoteExtrasLayout.getVisibility() != View.GONE) {
                quoteExtrasLayout.setVisibility(View.GONE);
                relayoutExpandables();
            }
            return;
        }

        final String[] titles = stockData.mStockCode.isPrefixSH() ? shExtraTitles : szExtraTitles;
        // Slots past the end of the titles array are hidden. For SH codes, that is slot 3.
        for (int i = 0; i < 4; i++) {
            if (i >= titles.length) {
                extrasGroups[i].setVisibility(View.GONE);
            } else {
                extrasTitleViews[i].setText(titles[i]);
            }
        }
    }

    @Override
    int getMarketValuePopupType() {
        // SH B shares return 10004, SZ B shares 10005, and every other stock, null stockData
        // included, 10001.
        if (stockData != null && stockData.isSHGP_B()) {
            return 10004;
        } else if (stockData != null && stockData.isSZGP_B()) {
            return 10005;
        } else {
            return 10001;
        }
    }

    @Override
    String getCurrency() {
        // Currency follows the same split: SH B shares are USD, SZ B shares HKD, and all others
        // CNY.
        if (stockData != null && stockData.isSHGP_B()) {
            return "USD";
        } else if (stockData != null && stockData.isSZGP_B()) {
            return "HKD";
        } else {
            return "CNY";
        }
    }

    /**
     * A null or near-zero price shows "--".
     */
    protected String formatPrice(TNumber tNumber) {
        // The zero test uses 1E-6, so 0.0000005 shows "--" while 0.001 is shown through
        // String.valueOf.
        return tNumber == null || Math.abs(tNumber.doubleValue) < 1E-6 ? "--" : String.valueOf(tNumber);
    }

    protected String formatPercent(TNumber tNumber) {
        // A null or abnormal value shows "--". Otherwise the value's own toStringP text is used.
        return tNumber != null && tNumber.isNormal ? tNumber.toStringP() : "--";
    }

    /**
     * Ratios such as P/E and P/B: zero shows "--" and a negative value 亏损.
     */
    protected String formatRatio(TNumber tNumber) {
        // Values within 1e-8 of zero show "--". Past that first test, any value below 1e-8 must be
        // negative, so -12.5 gives 亏损.
        if (tNumber == null || Math.abs(tNumber.doubleValue) < 0.00000001) {
            return "--";
        }
        if (tNumber.doubleValue < 0.00000001) {
            return "亏损";
        }
        return String.valueOf(tNumber);
    }

    /**
     * Limit prices: -1 means no limit (不限); zero or another negative value shows "--".
     */
    protected String formatLimitPrice(TNumber tNumber) {
        if (tNumber == null) {
            return "--";
        }
        // The -1 match allows a tolerance of 1e-6, so -1.0000005 also shows 不限. A value such as
        // -0.5 fails that test and the next check shows "--".
        if (Math.abs(tNumber.doubleValue + 1) < 0.000001) {
            return "不限";
        }
        if (Math.abs(tNumber.doubleValue) < 0.000001 || tNumber.doubleValue < -0.000001) {
            return "--";
        }
        return String.valueOf(tNumber);
    }
}
