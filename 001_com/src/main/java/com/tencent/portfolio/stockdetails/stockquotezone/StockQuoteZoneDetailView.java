/*
 * Builds and feeds the detail part of the quote zone for one kind of security, chosen by an
 * integer view type that is fixed at construction. createView maps that type to one of the
 * SQZDetailView classes, stores the instance in the matching field and returns it as a
 * LinearLayout. Each update method then checks the type again and forwards data only to the field
 * that createView filled, so createView must run before any update call. Types 264/265 and 279/281
 * each share one view class, and type 257 picks between two classes using the stock data.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;

public class StockQuoteZoneDetailView {

    /**
     * Set only in the constructor; the case values in createView and updateRealtimeData and the
     * checks in the other update methods must stay in step, or data is routed to a field that is
     * still null.
     */
    private int viewType = 0;

    /**
     * Read by createView to choose the class for type 257, so it must not be null for that type,
     * and passed on to the constructors of only some of the detail views.
     */
    private BaseStockData stockData;

    /**
     * Each createView call fills at most one of the view fields below, chosen by viewType; the
     * rest stay null, and the update methods rely on that null state to pick the receiving view.
     */
    private SQZDetailViewKcbGP kcbGpView;

    private SQZDetailViewGP gpView;

    private SQZDetailViewHKGP hkgpView;

    private SQZDetailViewHKJJ hkjjView;

    private SQZDetailViewHKZS hkzsView;

    private SQZDetailViewUSGP usgpView;

    private SQZDetailViewUSZS uszsView;

    private SQZDetailViewKJ kjView;

    private SQZDetailViewHBJJ hbjjView;

    private SQZDetailViewQZNew qzNewView;

    private SQZDetailViewHKQZJN hkqzjnView;

    private SQZDetailViewHSZQ hszqView;

    private SQZDetailViewHSPlate hsPlateView;

    private SQZDetailViewWH whView;

    private SQZDetailViewFJ fjView;

    private SQZDetailViewUKZS ukzsView;

    private SQZDetailViewUKGP ukgpView;

    private SQZDetailViewFtseDE ftseDeView;

    private SQZDetailViewFU fuView;

    private SQZDetailViewHSZS hszsView;

    private Context context;

    /**
     * Only stores the arguments; no view exists until createView is called.
     */
    public StockQuoteZoneDetailView(int viewType, Context context, BaseStockData stockData) {
        this.viewType = viewType;
        this.context = context;
        this.stockData = stockData;
    }

    /**
     * Returns null when viewType matches no case, after which every update method does nothing
     * because no field is set. Each call builds a fresh view and overwrites the field, so after a
     * second call later updates go to the new view and no longer reach the one returned first.
     */
    public LinearLayout createView() {
        LinearLayout quoteZoneView = null;
        switch (viewType) {
            case 257: {
                // If either isHSGP_A_KCB or isHSGP_A_CYB is true, kcbGpView is built, otherwise
                // gpView; only one of the pair is filled, which is why every 257 update path tries
                // gpView first and falls back to kcbGpView.
                if (stockData.isHSGP_A_KCB() || stockData.isHSGP_A_CYB()) {
                    kcbGpView = new SQZDetailViewKcbGP(context, stockData);
                    quoteZoneView = kcbGpView;
                } else {
                    gpView = new SQZDetailViewGP(context, stockData);
                    quoteZoneView = gpView;
                }
            }
            break;
            case 258: {
                usgpView = new SQZDetailViewUSGP(context);
                quoteZoneView = usgpView;
            }
            break;
            case 259: {
                hszsView = new SQZDetailViewHSZS(context, stockData);
                quoteZoneView = hszsView;
            }
            break;
            case 260: {
                hkzsView = new SQZDetailViewHKZS(context);
                quoteZoneView = hkzsView;
            }
            break;
            case 261: {
                uszsView = new SQZDetailViewUSZS(context);
                quoteZoneView = uszsView;
            }
            break;
            case 262: {
                kjView = new SQZDetailViewKJ(context);
                quoteZoneView = kjView;
            }
            break;
            case 263: {
                hbjjView = new SQZDetailViewHBJJ(context);
                quoteZoneView = hbjjView;
            }
            break;
            // Types 264 and 265 share SQZDetailViewQZNew, which also receives the type value
            // itself; the other shared case, 279/281, does not pass it on.
            case 264:
            case 265: {
                qzNewView = new SQZDetailViewQZNew(context, viewType, stockData);
                quoteZoneView = qzNewView;
            }
            break;
            case 272: {
                hszqView = new SQZDetailViewHSZQ(context, stockData);
                quoteZoneView = hszqView;
            }
            break;
            case 273: {
                whView = new SQZDetailViewWH(context);
                quoteZoneView = whView;
            }
            break;
            case 274: {
                hsPlateView = new SQZDetailViewHSPlate(context);
                quoteZoneView = hsPlateView;
            }
            break;
            case 275: {
                fjView = new SQZDetailViewFJ(context, stockData);
                quoteZoneView = fjView;
            }
            break;
            case 276: {
                ukgpView = new SQZDetailViewUKGP(context);
                quoteZoneView = ukgpView;
            }
            break;
            case 277: {
                // Like the QZNew case, this view is handed viewType, which is always 277 on this
                // path.
                hkqzjnView = new SQZDetailViewHKQZJN(context, viewType, stockData);
                quoteZoneView = hkqzjnView;
            }
            break;
            case 278: {
                hkgpView = new SQZDetailViewHKGP(context);
                quoteZoneView = hkgpView;
            }
            break;
            case 279:
            case 281: {
                ukzsView = new SQZDetailViewUKZS(context);
                quoteZoneView = ukzsView;
            }
            break;
            case 280: {
                hkjjView = new SQZDetailViewHKJJ(context);
                quoteZoneView = hkjjView;
            }
            break;
            case 282: {
                ftseDeView = new SQZDetailViewFtseDE(context);
                quoteZoneView = ftseDeView;
            }
            break;
            case 283: {
                fuView = new SQZDetailViewFU(context);
                quoteZoneView = fuView;
            }
            break;
        }
        return quoteZoneView;
    }

    /**
     * Type 278 routes the quote and volume to updateAdrQuote and type 258 to
     * updateAdrExchangeValue; any other type, or a view not yet built, makes the call a no-op.
     */
    public void updateComparePriceNumbers(AHComparePriceData compareData, TNumber quote, TNumber volume) {
        if (this.viewType == 278) {
            if (hkgpView != null) {
                hkgpView.updateAdrQuote(compareData, quote, volume);
            }
        } else if (this.viewType == 258) {
            if (usgpView != null) {
                usgpView.updateAdrExchangeValue(compareData, quote, volume);
            }
        }
    }

    /**
     * Only type 258 reacts; both text arguments are forwarded unchanged to updateHkStockQuote.
     */
    public void updateUSComparePrice(AHComparePriceData compareData, TNumber quote, String pzfdText,
            String pzfdpText) {
        if (this.viewType == 258) {
            if (usgpView != null) {
                usgpView.updateHkStockQuote(compareData, quote,
                        pzfdText, pzfdpText);
            }
        }
    }

    /**
     * For 257 only one of gpView and kcbGpView exists, so the else branch reaches kcbGpView; the
     * two classes take the same five arguments under different method names.
     */
    public void updateGPComparePrice(AHComparePriceData compareData, TNumber buyPrice,
            TNumber bidPrice, String diffText, String difPercentText) {
        if (this.viewType == 257) {
            if (gpView != null) {
                gpView.updateAhPremium(compareData, buyPrice, bidPrice,
                        diffText, difPercentText);
            } else {
                if (kcbGpView != null) {
                    kcbGpView.updateAhComparePrice(compareData, buyPrice, bidPrice,
                            diffText, difPercentText);
                }
            }
        }
    }

    /**
     * Only type 278 reacts, adding the two text arguments to the quote and volume that
     * updateComparePriceNumbers also sends to this view.
     */
    public void updateHKComparePrice(AHComparePriceData compareData, TNumber quote,
            TNumber volume, String diffText, String difPercentText) {
        if (this.viewType == 278) {
            if (hkgpView != null) {
                hkgpView.updateAhQuote(compareData, quote, volume,
                        diffText, difPercentText);
            }
        }
    }

    /**
     * Sends the same AHComparePriceData to five types, each under its own method name; any type
     * not listed here ignores the call.
     */
    public void updateComparePrice(AHComparePriceData compareData) {
        if (this.viewType == 257) {
            if (gpView != null) {
                gpView.updateStockInfo(compareData);
            } else {
                if (kcbGpView != null) {
                    kcbGpView.updateAhViews(compareData);
                }
            }
        } else if (this.viewType == 278) {
            if (hkgpView != null) {
                hkgpView.bindComparePrice(compareData);
            }
        } else if (this.viewType == 280) {
            if (hkjjView != null) {
                hkjjView.setCompareData(compareData);
            }
        } else if (this.viewType == 258) {
            if (usgpView != null) {
                usgpView.updateStockInfo(compareData);
            }
        } else if (this.viewType == 276) {
            if (ukgpView != null) {
                ukgpView.updateHltInfo(compareData);
            }
        }
    }

    /**
     * The list and autoExpand flag are passed through unchanged, to gpView or otherwise to
     * kcbGpView; only type 257 reacts.
     */
    public void updateBondList(ArrayList<HsKzzStockBondData> list, boolean autoExpand) {
        if (this.viewType == 257) {
            if (gpView != null) {
                gpView.updateKzzBonds(list, autoExpand);
            } else {
                if (kcbGpView != null) {
                    kcbGpView.setKzzBondData(list, autoExpand);
                }
            }
        }
    }

    /**
     * Single-entry bond update, handled only by the type-272 view; needSort is passed on as is.
     */
    public void updateBond(HsKzzStockBondData entryInfo, boolean needSort) {
        if (this.viewType == 272) {
            if (hszqView != null) {
                hszqView.setKzzBond(entryInfo, needSort);
            }
        }
    }

    /**
     * Null data is dropped before the switch. Only case 257 null-checks its view; every other case
     * calls its field directly, so for those types createView must already have run or the call
     * throws a NullPointerException.
     */
    public void updateRealtimeData(StockRealtimeData realtimeData) {
        if (realtimeData == null) {
            return;
        }
        switch (this.viewType) {
            case 257: {
                if (gpView != null) {
                    gpView.updateRealtimeData(realtimeData);
                } else {
                    if (kcbGpView != null) {
                        kcbGpView.setRealtimeData(realtimeData);
                    }
                }
            }
            break;
            case 258: {
                usgpView.setRealtimeData(realtimeData);
            }
            break;
            case 259: {
                hszsView.setRealtimeData(realtimeData);
            }
            break;
            case 260: {
                hkzsView.setRealtimeData(realtimeData);
            }
            break;
            case 261: {
                uszsView.setData(realtimeData);
            }
            break;
            case 262: {
                kjView.setData(realtimeData);
            }
            break;
            case 263: {
                hbjjView.setStockData(realtimeData);
            }
            break;
            case 264:
            case 265: {
                qzNewView.setRealtimeData(realtimeData);
            }
            break;
            case 272: {
                hszqView.setRealtimeData(realtimeData);
            }
            break;
            case 273: {
                whView.setData(realtimeData);
            }
            break;
            case 274: {
                hsPlateView.setData(realtimeData);
            }
            break;
            case 275: {
                fjView.setRealtimeData(realtimeData);
            }
            break;
            case 276: {
                ukgpView.setRealtimeData(realtimeData);
            }
            break;
            case 277: {
                hkqzjnView.setRealtimeData(realtimeData);
            }
            break;
            case 278: {
                hkgpView.bindRealtimeData(realtimeData);
            }
            break;
            case 279:
            case 281: {
                ukzsView.setData(realtimeData);
            }
            break;
            case 280: {
                hkjjView.setRealtimeData(realtimeData);
            }
            break;
            case 282: {
                ftseDeView.setRealtimeData(realtimeData);
            }
            break;
            case 283: {
                fuView.setRealtimeData(realtimeData);
            }
            break;
        }
    }

    /**
     * Broadcasts to every built view instead of switching on viewType, since unbuilt fields are
     * null and skipped. Each class names the operation differently.
     */
    public void updateAreaVisibility(boolean goneArea, boolean showHint) {
        if (gpView != null) {
            gpView.setEnableGoneArea(goneArea, showHint);
        }
        if (kcbGpView != null) {
            kcbGpView.setEnableGoneArea(goneArea, showHint);
        }
        if (hkgpView != null) {
            hkgpView.setGoneAreaState(goneArea, showHint);
        }
        if (hkjjView != null) {
            hkjjView.setEnableGoneArea(goneArea, showHint);
        }
        if (hkzsView != null) {
            hkzsView.toggleEnableGoneArea(goneArea, showHint);
        }
        if (hsPlateView != null) {
            hsPlateView.setExpandAreaVisible(goneArea, showHint);
        }
        if (qzNewView != null) {
            qzNewView.setEnableGoneAreaState(goneArea, showHint);
        }
        if (hkqzjnView != null) {
            hkqzjnView.setEnableGoneArea(goneArea, showHint);
        }
        if (usgpView != null) {
            usgpView.setFoldState(goneArea, showHint);
        }
        if (ukgpView != null) {
            ukgpView.updateGoneArea(goneArea, showHint);
        }
        // ukzsView and ftseDeView take only goneArea, so showHint never reaches them.
        if (ukzsView != null) {
            ukzsView.setEnableGoneAreaVisibleOrGone(goneArea);
        }
        if (ftseDeView != null) {
            ftseDeView.setEnableGoneAreaVisibleOrGone(goneArea);
        }
        if (fjView != null) {
            fjView.setGoneAreaState(goneArea, showHint);
        }
        if (hszqView != null) {
            hszqView.setEnableGoneArea(goneArea, showHint);
        }
        if (hszsView != null) {
            hszsView.setEnableGoneArea(goneArea, showHint);
        }
        if (uszsView != null) {
            uszsView.setGoneAreaState(goneArea, showHint);
        }
        // fuView, unlike the two single-argument views above, does receive showHint.
        if (fuView != null) {
            fuView.setEnableGoneAreaVisibleOrGone(goneArea, showHint);
        }
    }

    /**
     * Only the type-259 view reacts: starting updates hides its index popup.
     */
    public void startUpdates() {
        if (hszsView != null) {
            hszsView.hideIndexPopup();
        }
    }

    /**
     * Stopping updates shows the type-259 view's index popup again, the reverse of startUpdates.
     */
    public void stopUpdates() {
        if (hszsView != null) {
            hszsView.showIndexPopup();
        }
    }
}
