/*
 * Captures the stock-detail risk page as one shareable image and then puts the page back as it
 * was. It records each section's expand state and visibility, hides empty sections and toggle
 * arrows, and waits 50 ms. It then draws a generated header, the page root, the summary panel and
 * a QR footer onto a single bitmap, and 50 ms after that restores every recorded state. The
 * context must be a StockDetailsActivity, which is told when capture starts (doRiskShotShare) and
 * when it ends (shotRiskCallback). Saving and caching the bitmap run on a background thread; the
 * cache is one bitmap keyed by stock code and read back through getCachedShareBitmap.
 */
package com.tencent.portfolio.stockdetails.hs.risk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

/**
 * 沪深个股风险页截图分享工具类
 *
 */
public class HsRiskShareUtils {
    /**
     * Last shared bitmap, written from the background save thread; getCachedShareBitmap returns it
     * only while it is not recycled and its code matches.
     */
    private Bitmap cachedBitmap;
    /**
     * Stock code the cached bitmap was taken for; it is replaced together with cachedBitmap and is
     * not cleared when the bitmap is dropped.
     */
    private StockCode cachedStockCode;
    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * single instance is created lazily and exactly once.
     */
    private static class SingleHolder {
        private static HsRiskShareUtils instance = new HsRiskShareUtils();
    }

    /**
     * Returns the one shared instance, so every caller sees the same cached bitmap.
     */
    public static HsRiskShareUtils getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Does nothing unless viewHolder is non-null and mContext is a StockDetailsActivity. It
     * returns at once; the capture and the restore run in runnables posted on rootView.
     * isFinanceDataEmpty hides collapseLayout and, together with the quote group, decides the 6 dp
     * height trim. diagnosisStockTime is shown in the header.
     */
    public void shareRiskPage(final Context mContext, final BaseStockData mStockData, final HSRiskAdapter.HSRiskViewHolder viewHolder, final boolean isFinanceDataEmpty, final String diagnosisStockTime) {
        if (viewHolder == null) {
            return;
        }
        // The activity is notified before any view is changed. This check also guards the later
        // casts in shotRiskCallback and createTopLayout.
        if (mContext instanceof StockDetailsActivity) {
            ((StockDetailsActivity) mContext).doRiskShotShare();
        }else {
            return;
        }
        // 经营状况
        final boolean isStockRightExpand = viewHolder.stockRightLayout.isExpanded();
        final boolean isShowStockRight = viewHolder.stockRightLayout.getVisibility() == View.VISIBLE;
        // On restore, visibility comes back from this boolean as VISIBLE or GONE, so a section
        // that was INVISIBLE returns as GONE.
        if (!isShowStockRight)
            viewHolder.stockRightLayout.setVisibility(View.GONE);
        else
            viewHolder.stockRightLayout.setToggleArrowVisibility(View.GONE);
        // 诉讼
        final boolean isLawSuitExpand = viewHolder.lawSuitLayout.isExpanded();
        final boolean isShowLawSuit = viewHolder.lawSuitLayout.getVisibility() == View.VISIBLE;
        if (!isShowLawSuit)
            viewHolder.lawSuitLayout.setVisibility(View.GONE);
        else
            viewHolder.lawSuitLayout.setToggleArrowVisibility(View.GONE);
        // 减持增持
        final boolean isReduceExpand = viewHolder.reduceItemView.isExpanded();
        final boolean isShowReduce = viewHolder.reduceItemView.getVisibility() == View.VISIBLE;
        if (!isShowReduce)
            viewHolder.reduceItemView.setVisibility(View.GONE);
        else
            viewHolder.reduceItemView.setToggleArrowVisibility(View.GONE);

        // Same pattern for the fourth operation-group item.
        final boolean isChangeExpand = viewHolder.changeItemView.isExpanded();
        final boolean isShowChange = viewHolder.changeItemView.getVisibility() == View.VISIBLE;
        if (!isShowChange)
            viewHolder.changeItemView.setVisibility(View.GONE);
        else
            viewHolder.changeItemView.setToggleArrowVisibility(View.GONE);

        // The operation group container is hidden only when all four of its items are hidden. Its
        // exact prior visibility is saved as an int and set back unchanged.
        final boolean isShowOperation = isShowStockRight || isShowLawSuit || isShowReduce || isShowChange;
        final int operationVisibility = viewHolder.operationLayout.getVisibility();
        if (!isShowOperation) {
            viewHolder.operationLayout.setVisibility(View.GONE);
        }
        // 财务重要指标
        final boolean isFinanceResultExpand = viewHolder.operationResultLayout.isExpanded();
        final boolean isShowFinanceResult = viewHolder.operationResultLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceResult)
            viewHolder.operationResultLayout.setVisibility(View.GONE);
        else
            viewHolder.operationResultLayout.setToggleArrowVisibility(View.GONE);
        final boolean isFinanceGoodWillExpand = viewHolder.goodwillLayout.isExpanded();
        final boolean isShowFinanceGoodWill = viewHolder.goodwillLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceGoodWill)
            viewHolder.goodwillLayout.setVisibility(View.GONE);
        else
            viewHolder.goodwillLayout.setToggleArrowVisibility(View.GONE);
        final boolean isFinanceZValueExpand = viewHolder.zValueLayout.isExpanded();
        final boolean isShowFinanceZValue = viewHolder.zValueLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceZValue)
            viewHolder.zValueLayout.setVisibility(View.GONE);
        else
            viewHolder.zValueLayout.setToggleArrowVisibility(View.GONE);
        // 审计意见
        final boolean isFinanceAuditExpand = viewHolder.auditLayout.isExpanded();
        final boolean isShowFinanceAudit = viewHolder.auditLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceAudit)
            viewHolder.auditLayout.setVisibility(View.GONE);
        else
            viewHolder.auditLayout.setToggleArrowVisibility(View.GONE);
        // 坏账准备率
        final boolean isFinanceBadLoanExpand = viewHolder.badLoanLayout.isExpanded();
        final boolean isShowFinanceBadLoan = viewHolder.badLoanLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceBadLoan)
            viewHolder.badLoanLayout.setVisibility(View.GONE);
        else
            viewHolder.badLoanLayout.setToggleArrowVisibility(View.GONE);
        // 经营现金
        final boolean isFinanceOperationCashExpand = viewHolder.operationCashLayout.isExpanded();
        final boolean isShowFinanceOperationCash = viewHolder.operationCashLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceOperationCash)
            viewHolder.operationCashLayout.setVisibility(View.GONE);
        else
            viewHolder.operationCashLayout.setToggleArrowVisibility(View.GONE);
        // 应收账款
        final boolean isFinanceReceivableAccountExpand = viewHolder.receivableAccountLayout.isExpanded();
        final boolean isShowFinanceReceivableAccount = viewHolder.receivableAccountLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceReceivableAccount)
            viewHolder.receivableAccountLayout.setVisibility(View.GONE);
        else
            viewHolder.receivableAccountLayout.setToggleArrowVisibility(View.GONE);

        //财务杠杆
        final boolean isFinanceLeverageExpand = viewHolder.financialLeverageLayout.isExpanded();
        final boolean isShowFinanceLeverage = viewHolder.financialLeverageLayout.getVisibility() == View.VISIBLE;
        if (!isShowFinanceLeverage)
            viewHolder.financialLeverageLayout.setVisibility(View.GONE);
        else
            viewHolder.financialLeverageLayout.setToggleArrowVisibility(View.GONE);






        // The finance container is hidden only when all eight finance items are hidden; its prior
        // visibility is kept in financeVisibility.
        final boolean isShowFinance = isShowFinanceResult || isShowFinanceGoodWill || isShowFinanceZValue ||
                isShowFinanceAudit || isShowFinanceBadLoan || isShowFinanceOperationCash || isShowFinanceReceivableAccount || isShowFinanceLeverage;
        final int financeVisibility = viewHolder.financeLayout.getVisibility();
        if (!isShowFinance) {
            viewHolder.financeLayout.setVisibility(View.GONE);
        }
        // 机构评级
        final boolean isOpinionRatingExpand = viewHolder.opinionItemLayout.isExpanded();
        final boolean isShowOpinion = viewHolder.opinionItemLayout.getVisibility() == View.VISIBLE;
        // With no rating data, both the group container and the item are hidden; the restore pass
        // puts both back as they were.
        final int opinionVisibility = viewHolder.opinionLayout.getVisibility();
        // Unlike the other items, a hidden rating item also hides its group container directly,
        // whatever the container's own state was.
        if (!isShowOpinion) {
            viewHolder.opinionLayout.setVisibility(View.GONE);
            viewHolder.opinionItemLayout.setVisibility(View.GONE);
        } else {
            viewHolder.opinionItemLayout.setToggleArrowVisibility(View.GONE);
        }
        // 行情量化
        final boolean isQuoteLiftSaleExpand = viewHolder.quoteLiftSaleLayout.isExpanded();
        final boolean isShowQuoteLiftSale = viewHolder.quoteLiftSaleLayout.getVisibility() == View.VISIBLE;
        if (!isShowQuoteLiftSale)
            viewHolder.quoteLiftSaleLayout.setVisibility(View.GONE);
        else
            viewHolder.quoteLiftSaleLayout.setToggleArrowVisibility(View.GONE);
        // 主力资金
        final boolean isQuoteMainFlowExpand = viewHolder.mainFlowLayout.isExpanded();
        final boolean isShowQuoteMainFlow = viewHolder.mainFlowLayout.getVisibility() == View.VISIBLE;
        if (!isShowQuoteMainFlow)
            viewHolder.mainFlowLayout.setVisibility(View.GONE);
        else
            viewHolder.mainFlowLayout.setToggleArrowVisibility(View.GONE);
        final boolean isQuoteLGTFlowExpand = viewHolder.lgtFlowLayout.isExpanded();
        final boolean isShowQuoteLGTFlow = viewHolder.lgtFlowLayout.getVisibility() == View.VISIBLE;
        // This section may already be hidden before sharing, so its prior visibility is saved
        // and put back.
        final int lgtFlowVisibility = viewHolder.lgtFlowLayout.getVisibility();
        if (!isShowQuoteLGTFlow)
            viewHolder.lgtFlowLayout.setVisibility(View.GONE);
        else
            viewHolder.lgtFlowLayout.setToggleArrowVisibility(View.GONE);
        // 估值波动
        final boolean isQuoteEstimateExpand = viewHolder.quoteEstimateLayout.isExpanded();
        final boolean isShowQuoteEstimate = viewHolder.quoteEstimateLayout.getVisibility() == View.VISIBLE;
        if (!isShowQuoteEstimate)
            viewHolder.quoteEstimateLayout.setVisibility(View.GONE);
        else
            viewHolder.quoteEstimateLayout.setToggleArrowVisibility(View.GONE);
        // 历史波动率
        final boolean isQuoteHistVolatitityExpand = viewHolder.historyVolatilityLayout.isExpanded();
        final boolean isShowQuoteHistVolatility = viewHolder.historyVolatilityLayout.getVisibility() == View.VISIBLE;
        if (!isShowQuoteHistVolatility)
            viewHolder.historyVolatilityLayout.setVisibility(View.GONE);
        else
            viewHolder.historyVolatilityLayout.setToggleArrowVisibility(View.GONE);
        // 最大回撤
        final boolean isQuoteMaxDrawExpand = viewHolder.maxDrawLayout.isExpanded();
        final boolean isShowQuoteMaxDraw = viewHolder.maxDrawLayout.getVisibility() == View.VISIBLE;
        if (!isShowQuoteMaxDraw)
            viewHolder.maxDrawLayout.setVisibility(View.GONE);
        else
            viewHolder.maxDrawLayout.setToggleArrowVisibility(View.GONE);
        // 20日平均量比
        final boolean isQuote20DaysExpand = viewHolder.avgVolume20DaysLayout.isExpanded();
        final boolean isShowQuote20Days = viewHolder.avgVolume20DaysLayout.getVisibility() == View.VISIBLE;
        if (!isShowQuote20Days)
            viewHolder.avgVolume20DaysLayout.setVisibility(View.GONE);
        else
            viewHolder.avgVolume20DaysLayout.setToggleArrowVisibility(View.GONE);
        // Quote group aggregate over its seven items. It also feeds showTopPadding below.
        final boolean isShowQuote = isShowQuoteLiftSale || isShowQuoteMainFlow || isShowQuoteLGTFlow
                || isShowQuoteEstimate || isShowQuoteHistVolatility || isShowQuoteMaxDraw || isShowQuote20Days;
        final int quoteVisibility = viewHolder.quoteLayout.getVisibility();
        if (!isShowQuote) {
            viewHolder.quoteLayout.setVisibility(View.GONE);
        }

        // Hint, feedback and expand/collapse controls are left out of the image. The restore pass
        // sets them VISIBLE whatever they were before.
        viewHolder.tipsLayout.setVisibility(View.GONE);
        viewHolder.feedbackText.setVisibility(View.GONE);
        viewHolder.expandArrow.setVisibility(View.GONE);
        viewHolder.expandCollapseText.setVisibility(View.GONE);
        // True only when finance data exists and no quote item is shown; it trims 6 dp more from
        // the drawn root height.
        final boolean showTopPadding = !isFinanceDataEmpty && !isShowQuote;
        // collapseLayout is hidden only in the empty-finance case and is made visible again only
        // under the same condition.
        if(isFinanceDataEmpty){
            viewHolder.collapseLayout.setVisibility(View.GONE);
        }
        // The 50 ms delay lets the visibility changes above be laid out before rootView's height
        // is read and the views are drawn.
        viewHolder.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The share button is INVISIBLE so it keeps its space; the title hint is
                    // removed and the risk number info gets a 16 dp right margin for the image.
                    viewHolder.overviewPanel.setShareViewVisibility(View.INVISIBLE);
                    viewHolder.overviewPanel.setTitleTipsVisibility(View.GONE);
                    viewHolder.overviewPanel.setRiskNumInfoMarginRight(JarEnv.dip2pix(16));
                    // Layout height: the root is drawn 36 dp higher so that the header covers its
                    // top 36 dp. Example at 3x density: root 2000 px, 36 dp = 108 px, header 300
                    // px gives 2192, or 2174 with the 6 dp trim. The footer is drawn from y =
                    // 2192, so the bitmap is 2192 plus the footer height.
                    int height = viewHolder.rootView.getHeight() - JarEnv.dip2pix(36);
                    if (showTopPadding) {
                        height = height - JarEnv.dip2pix(6);
                    }
                    // The header and footer are built, measured and laid out off-screen, so their
                    // measured heights are valid here.
                    View topLayout = createTopLayout(mContext, diagnosisStockTime, mStockData);
                    int topLayoutHeight = topLayout.getMeasuredHeight();
                    View footerLayout = createFooterLayout(mContext);
                    int footerLayoutHeight = footerLayout.getMeasuredHeight();
                    height = height + topLayoutHeight;
                    // Full-width ARGB_8888 bitmap; an OutOfMemoryError here is caught below, and
                    // the restore still runs.
                    final Bitmap bitmap = Bitmap.createBitmap(viewHolder.rootView.getWidth(), height + footerLayoutHeight, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    // The summary panel is captured into its drawing cache and then made
                    // INVISIBLE, so root.draw skips it. It is painted once from the cache instead.
                    viewHolder.summaryLayout.setDrawingCacheEnabled(true);
                    viewHolder.summaryLayout.buildDrawingCache();
                    final Bitmap summaryDrawingCache = viewHolder.summaryLayout.getDrawingCache();
                    viewHolder.summaryLayout.setVisibility(View.INVISIBLE);
                    canvas.save();
                    // First layer: the root view, shifted down by header height minus 36 dp.
                    canvas.translate(0, topLayoutHeight - JarEnv.dip2pix(36));
                    viewHolder.rootView.draw(canvas);
                    canvas.restore();
                    canvas.save();
                    // The summary cache is drawn at the same vertical offset and centred
                    // horizontally. Math.max pins x to 0 when the cache is wider than the bitmap.
                    canvas.translate(Math.max(0, (bitmap.getWidth() - summaryDrawingCache.getWidth()) / 2), topLayoutHeight - JarEnv.dip2pix(36));
                    canvas.drawBitmap(summaryDrawingCache, 0, 0, null);
                    canvas.restore();
                    canvas.save();
                    // The header is drawn after the root, so it paints over the root's top 36 dp.
                    canvas.translate(0, 0);
                    topLayout.draw(canvas);
                    canvas.restore();
                    canvas.save();
                    // The footer starts at the computed layout height, below the drawn root area.
                    canvas.translate(0, height);
                    footerLayout.draw(canvas);
                    canvas.restore();
                    // Caching and saving are moved off the UI thread. The bitmap is cached only
                    // when the stock has a code; saveScreenShot then receives it whatever the
                    // cache outcome.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mStockData.mStockCode != null){
                                cacheShareBitmap(bitmap, mStockData.mStockCode);
                            }
                            CShareScreenShot shareScreenShot = new CShareScreenShot();
                            shareScreenShot.saveScreenShot(bitmap, 80, 4);
                        }
                    }).start();
                } catch (Exception e) {
                    // Failures are only logged. The statements after the catch blocks run in every
                    // case, so the page is not left in its capture state.
                    QLog.de("HsRiskShareUtils", "HsRiskShareUtils cause exception:" + e.toString());
                }catch (OutOfMemoryError outOfMemoryError){
                    QLog.de("HsRiskShareUtils", "HsRiskShareUtils cause OutOfMemoryError:" + outOfMemoryError.toString());
                }
                    // The page is put back in two steps: the drawing cache, title hint, margin and
                    // summary panel right away, and the activity is told that capture has
                    // finished.
                    viewHolder.summaryLayout.setDrawingCacheEnabled(false);
                    //回调截图完成
                    ((StockDetailsActivity) mContext).shotRiskCallback();

                    viewHolder.overviewPanel.setTitleTipsVisibility(View.VISIBLE);
                    viewHolder.overviewPanel.setRiskNumInfoMarginRight(0);
                    viewHolder.summaryLayout.setVisibility(View.VISIBLE);
                    // 展示折叠、隐藏项
                    viewHolder.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Expand states are set back without animation, so the page jumps
                            // straight to the saved layout.
                            viewHolder.overviewPanel.setShareViewVisibility(View.VISIBLE);
                            // 经营状况
                            viewHolder.stockRightLayout.setExpandWithoutAnaimation(isStockRightExpand);
                            viewHolder.lawSuitLayout.setExpandWithoutAnaimation(isLawSuitExpand);
                            viewHolder.reduceItemView.setExpandWithoutAnaimation(isReduceExpand);
                            viewHolder.changeItemView.setExpandWithoutAnaimation(isChangeExpand);
                            // 财务重要指标
                            viewHolder.operationResultLayout.setExpandWithoutAnaimation(isFinanceResultExpand);
                            viewHolder.goodwillLayout.setExpandWithoutAnaimation(isFinanceGoodWillExpand);
                            viewHolder.zValueLayout.setExpandWithoutAnaimation(isFinanceZValueExpand);
                            viewHolder.auditLayout.setExpandWithoutAnaimation(isFinanceAuditExpand);
                            viewHolder.badLoanLayout.setExpandWithoutAnaimation(isFinanceBadLoanExpand);
                            viewHolder.operationCashLayout.setExpandWithoutAnaimation(isFinanceOperationCashExpand);
                            viewHolder.receivableAccountLayout.setExpandWithoutAnaimation(isFinanceReceivableAccountExpand);
                            viewHolder.financialLeverageLayout.setExpandWithoutAnaimation(isFinanceLeverageExpand);
                            viewHolder.opinionItemLayout.setExpandWithoutAnaimation(isOpinionRatingExpand);
                            viewHolder.quoteLiftSaleLayout.setExpandWithoutAnaimation(isQuoteLiftSaleExpand);
                            viewHolder.mainFlowLayout.setExpandWithoutAnaimation(isQuoteMainFlowExpand);
                            viewHolder.lgtFlowLayout.setExpandWithoutAnaimation(isQuoteLGTFlowExpand);
                            viewHolder.quoteEstimateLayout.setExpandWithoutAnaimation(isQuoteEstimateExpand);
                            viewHolder.historyVolatilityLayout.setExpandWithoutAnaimation(isQuoteHistVolatitityExpand);
                            viewHolder.maxDrawLayout.setExpandWithoutAnaimation(isQuoteMaxDrawExpand);
                            viewHolder.avgVolume20DaysLayout.setExpandWithoutAnaimation(isQuote20DaysExpand);

                            //ToggleArrowVisibility
                            // 经营状况
                            viewHolder.stockRightLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.lawSuitLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.reduceItemView.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.changeItemView.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.operationResultLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.goodwillLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.zValueLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.auditLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.badLoanLayout.setToggleArrowVisibility(View.VISIBLE);

                            viewHolder.operationCashLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.receivableAccountLayout.setToggleArrowVisibility(View.VISIBLE);

                            viewHolder.financialLeverageLayout.setToggleArrowVisibility(View.VISIBLE);

                            viewHolder.opinionItemLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.quoteLiftSaleLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.mainFlowLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.lgtFlowLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.quoteEstimateLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.historyVolatilityLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.maxDrawLayout.setToggleArrowVisibility(View.VISIBLE);
                            viewHolder.avgVolume20DaysLayout.setToggleArrowVisibility(View.VISIBLE);
                            // showOptional
                            viewHolder.stockRightLayout.setVisibility(isShowStockRight ? View.VISIBLE : View.GONE);
                            viewHolder.lawSuitLayout.setVisibility(isShowLawSuit ? View.VISIBLE : View.GONE);
                            viewHolder.reduceItemView.setVisibility(isShowReduce ? View.VISIBLE : View.GONE);
                            viewHolder.changeItemView.setVisibility(isShowChange ? View.VISIBLE : View.GONE);
                            viewHolder.operationLayout.setVisibility(operationVisibility);
                            viewHolder.operationResultLayout.setVisibility(isShowFinanceResult ? View.VISIBLE : View.GONE);
                            viewHolder.goodwillLayout.setVisibility(isShowFinanceGoodWill ? View.VISIBLE : View.GONE);
                            viewHolder.zValueLayout.setVisibility(isShowFinanceZValue ? View.VISIBLE : View.GONE);
                            viewHolder.auditLayout.setVisibility(isShowFinanceAudit ? View.VISIBLE : View.GONE);
                            viewHolder.badLoanLayout.setVisibility(isShowFinanceBadLoan ? View.VISIBLE : View.GONE);
                            viewHolder.operationCashLayout.setVisibility(isShowFinanceOperationCash ? View.VISIBLE : View.GONE);
                            viewHolder.receivableAccountLayout.setVisibility(isShowFinanceReceivableAccount ? View.VISIBLE : View.GONE);

                            viewHolder.financialLeverageLayout.setVisibility(isShowFinanceLeverage ? View.VISIBLE : View.GONE);
                            viewHolder.financeLayout.setVisibility(financeVisibility);
                            viewHolder.opinionItemLayout.setVisibility(isShowOpinion ? View.VISIBLE : View.GONE);
                            viewHolder.opinionLayout.setVisibility(opinionVisibility);
                            viewHolder.quoteLiftSaleLayout.setVisibility(isShowQuoteLiftSale ? View.VISIBLE : View.GONE);
                            viewHolder.mainFlowLayout.setVisibility(isShowQuoteMainFlow ? View.VISIBLE : View.GONE);
                            viewHolder.lgtFlowLayout.setVisibility(lgtFlowVisibility);
                            viewHolder.quoteEstimateLayout.setVisibility(isShowQuoteEstimate ? View.VISIBLE : View.GONE);
                            viewHolder.historyVolatilityLayout.setVisibility(isShowQuoteHistVolatility ? View.VISIBLE : View.GONE);
                            viewHolder.maxDrawLayout.setVisibility(isShowQuoteMaxDraw ? View.VISIBLE : View.GONE);
                            viewHolder.avgVolume20DaysLayout.setVisibility(isShowQuote20Days ? View.VISIBLE : View.GONE);
                            viewHolder.quoteLayout.setVisibility(quoteVisibility);
                            // 显示其他
                            viewHolder.tipsLayout.setVisibility(View.VISIBLE);
                            viewHolder.feedbackText.setVisibility(View.VISIBLE);
                            viewHolder.expandArrow.setVisibility(View.VISIBLE);
                            viewHolder.expandCollapseText.setVisibility(View.VISIBLE);
                            // Mirrors the hide step above: collapseLayout is touched only when
                            // finance data is empty.
                            if(isFinanceDataEmpty){
                                viewHolder.collapseLayout.setVisibility(View.VISIBLE);
                            }
                            // Forces a new layout pass so that the restored sizes take effect.
                            viewHolder.rootView.requestLayout();
                        }
                    }, 50);
            }
        }, 50);
    }

    /**
     * Overwrites the single cache slot; it is called from the background save thread in
     * shareRiskPage.
     */
    public void cacheShareBitmap(Bitmap bitmap, StockCode mStockCode){
        cachedBitmap = bitmap;
        cachedStockCode = mStockCode;
    }

    /**
     * Returns the cached bitmap only if it exists, is not recycled and its stock code equals
     * dstStockCode. Any other case drops the bitmap reference and returns null, so a lookup for
     * another stock also discards the cached image.
     */
    public Bitmap getCachedShareBitmap(StockCode dstStockCode) {

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            if (cachedStockCode != null && cachedStockCode.equals(dstStockCode)) {
                return cachedBitmap;
            }
        }
        cachedBitmap = null;
        return null;
    }

    /**
     * 生成截图头部view
     */
    private View createTopLayout(final Context mContext, String diagnosisStockTime, BaseStockData mStockData) {
        View topLayout = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_hs_risk_share_top_layout, null);
        SimpleStockData currentSimpleStockData = ((StockDetailsActivity) mContext).getCurrentSimpleStockData();
        if (currentSimpleStockData != null) {
            TextView stockNameText = (TextView) topLayout.findViewById(R.id.diagnosis_stock_name_text);
            stockNameText.setText(mStockData.mStockName);
            TextView diagnosisStockTimeView = (TextView) topLayout.findViewById(R.id.diagnosis_stock_time);
            diagnosisStockTimeView.setText(diagnosisStockTime);
            int textColor;
            textColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(currentSimpleStockData.priceUD.toString()));
            TextView diagnosisStockPrice = (TextView) topLayout.findViewById(R.id.diagnosis_stock_price);
            diagnosisStockPrice.setText(currentSimpleStockData.latestPrice.toString());
            TextView diagnosisStockQuotePercent = (TextView) topLayout.findViewById(R.id.diagnosis_stock_quote_percent);
            diagnosisStockQuotePercent.setText(currentSimpleStockData.priceUDPercent.toStringP());

            diagnosisStockPrice.setTextColor(textColor);
            diagnosisStockQuotePercent.setTextColor(textColor);
        }

        // Measured at exactly the screen width with unbounded height, then laid out at the origin,
        // so the detached view can report its height and draw onto the canvas.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topLayout.measure(widthSpec, heightSpec);
        topLayout.layout(0, 0, topLayout.getMeasuredWidth(),
                topLayout.getMeasuredHeight());
        return topLayout;


    }


    /**
     * 生成截图底部view
     */
    private View createFooterLayout(Context mContext) {
        View shareFooterLayout = LayoutInflater.from(mContext).inflate(R.layout.share_footer_layout, null);
        ImageView footerQrCode = (ImageView) shareFooterLayout.findViewById(R.id.share_footer_qr_code);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("http://finance.example/products/portfolio/m.htm?wxurl=qqstock://stockhybrid/com.tencent.shy.stockcard_risk/index", JarEnv.dip2pix(68));
        footerQrCode.setImageBitmap(bitmap);
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        shareFooterLayout.measure(widthSpec, heightSpec);
        shareFooterLayout.layout(0, 0, shareFooterLayout.getMeasuredWidth(),
                shareFooterLayout.getMeasuredHeight());
        return shareFooterLayout;
    }
}
