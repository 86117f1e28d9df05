/*
 * Shows up to two tip banners on the stock page, a reminder message and a stock-replacement
 * notice, each inflated from its ViewStub the first time it is shown or hidden. The notice comes
 * from GetStockTagCallCenter, which answers through onStockReplaceCompleted or
 * onStockReplaceFailed. requestId and replaceResponded keep at most one request in flight and stop
 * asking after a successful answer. A per-stock flag stored with TPMmkvUtil, cleared by the close
 * button, blocks later requests for that stock. The gap line is shown only while both banners are
 * visible.
 */
package com.tencent.portfolio.stockdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.data.RemindMessage;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.stockpage.data.StockReplaceData;
import com.tencent.portfolio.stockpage.request.GetStockTagCallCenter;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.MarqueeDashedUnderLineTextView;
import com.tencent.portfolio.x2c.X2C;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StockTipsView extends RelativeLayout implements GetStockTagCallCenter.StockReplaceCallback {
    /**
     * Joined with the stock code to make the storage key, so code "ab12345" gets this prefix
     * followed by "ab12345".
     */
    private final String popedKeyPrefix = "stockdetails_hk_replacestock_tips_poped_";
    private IMessageTipClickListener messageTipClickListener;
    private IStockReplaceTipClickListener stockReplaceTipClickListener;
    private TextView messageTextView;
    private RemindMessage message;
    private MarqueeDashedUnderLineTextView replaceTextView;
    private View stockReplaceView;
    /**
     * Divider between the two banners; it is in the base layout, so it exists before either stub
     * is inflated.
     */
    private View gapLineView;
    private View priceLayoutView;
    private Context context;
    private View replaceShadowView;
    /**
     * Set once the matching ViewStub is inflated, because a stub can be inflated only once and
     * leaves the hierarchy afterwards.
     */
    private boolean replaceViewInflated;
    private boolean messageViewInflated;
    private String stockCode;
    // 请求成功返回后置为 true，不再重复请求。
    private boolean replaceResponded;
    /**
     * -1 while no replacement request is pending, otherwise the id returned by
     * GetStockTagCallCenter; cancelRequest and requestReplaceTips test it with > 0.
     */
    private int requestId = -1;

    /**
     * This constructor and the next leave stockCode null, so requestReplaceTips returns at its
     * first check for views built this way.
     */
    public StockTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public StockTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * The only constructor that sets stockCode; it sends the replacement request at once, after
     * the layout is inflated.
     */
    public StockTipsView(Context context, String stockTipsView) {
        super(context);
        this.initView(context);
        this.stockCode = stockTipsView;
        this.requestReplaceTips();
    }

    /**
     * Looks up full data for the code and, only when the query result is 0, opens
     * StockDetailsActivity with a one-item list at index 0. The context is held weakly while the
     * query runs, and the cast needs it to be an Activity.
     */
    private static void openStockDetails(final Context context, final String code) {
        if (TextUtils.isEmpty(code)) return;

        BaseStockData stockData = new BaseStockData();
        stockData.mStockCode = new StockCode(code);
        final WeakReference<Context> activityRef = new WeakReference<>(context);
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int queryResult, BaseStockData stockData) {
                if (queryResult == 0) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> dataArrayList = new ArrayList<>();
                    dataArrayList.add(stockData);
                    bundle.putSerializable("simpledatalist", dataArrayList);
                    bundle.putInt("current", 0);

                    if (null != activityRef.get()) {
                        TPActivityHelper.showActivity((Activity) activityRef.get(), StockDetailsActivity.class, bundle, 102,
                                101);
                    }
                }
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        X2C.inflate(this.context, R.layout.stockdetails_tips_view, this, true);
        gapLineView = this.findViewById(R.id.stockdetails_tips_gap_line);
    }

    private void bindReplaceViews(View view) {
        this.stockReplaceView = view.findViewById(R.id.stockdetails_tips_stock_replace);
        this.replaceTextView = view.findViewById(R.id.stock_detail_replace_text);
        this.replaceShadowView = view.findViewById(R.id.stock_detail_replace_shadow);
        View replaceCloseBtn = view.findViewById(R.id.stock_detail_replace_close_btn);
        View replaceMoreBtn = view.findViewById(R.id.stock_detail_replace_more_btn);
        // Hides the notice and stores the never-pop flag for the current stock, so
        // requestReplaceTips stops asking for it.
        replaceCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplaceTips();
                setReplaceTipsNeverPop(stockCode);
                CBossReporter.reportSingleProperty("hangqing.geguye.mergestockclose", "stockid", stockCode);
            }
        });
        replaceMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockReplaceTipClickListener != null) {
                    stockReplaceTipClickListener.onReplaceTipClick(stockCode);
                    CBossReporter.reportSingleProperty("hangqing.geguye.mergestockdetail", "stockid", stockCode);
                }
            }
        });
    }

    private void bindMessageViews(View view) {
        this.priceLayoutView = view.findViewById(R.id.stockdetails_tips_stock_price);
        this.messageTextView = view.findViewById(R.id.stock_detail_tips_text);
        View closeButton = view.findViewById(R.id.stock_detail_tips_close_btn);
        // Both clicks pass the current message, which is null if setMessage never received one.
        this.messageTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageTipClickListener != null) {
                    messageTipClickListener.onMessageTipClicked(message);
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the text click, this checks the listener for null.
                if (messageTipClickListener != null) {
                    messageTipClickListener.onMessageTipDismissed(message);
                }
            }
        });
    }

    public RemindMessage getMessage() {
        return message;
    }

    /**
     * Puts the second space-separated part of message.date before the content, so date "A B" with
     * content "C" shows "B C". A date without a space, or a call before the message stub is
     * inflated, throws inside the try; the exception is printed and the text stays as it was.
     */
    public void setMessage(RemindMessage message) {
        this.message = message;
        if (this.message != null) {
            try {
                String[] splits = message.date.split(" ");
                this.messageTextView.setText(splits[1].trim() + " " + message.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void inflateMessageView() {
        if (!this.messageViewInflated) {
            // findViewById returns null once the stub is inflated, so the flag is what blocks a
            // second inflate.
            final ViewStub stub = findViewById(R.id.stockdetails_tips_stock_price_layout_stub);
            if (stub != null) {
                final View view = stub.inflate();
                this.messageViewInflated = true;
                this.bindMessageViews(view);
            }
        }
    }

    /**
     * The gap line comes on only if the notice is already visible; otherwise showReplaceTips turns
     * it on when the notice appears.
     */
    public void showMessage(RemindMessage message) {
        this.inflateMessageView();
        if (this.priceLayoutView != null) {
            setMessage(message);
            this.priceLayoutView.setVisibility(View.VISIBLE);
        }
        if (this.stockReplaceView != null && this.stockReplaceView.getVisibility() == View.VISIBLE) {
            if (this.gapLineView != null) {
                this.gapLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the stub first so there is a view to hide; the gap line goes whatever the other
     * banner's state.
     */
    public void hideMessage() {
        this.inflateMessageView();
        if (this.priceLayoutView != null) {
            this.priceLayoutView.setVisibility(View.GONE);
        }
        if (this.gapLineView != null) {
            this.gapLineView.setVisibility(View.GONE);
        }
    }

    private void inflateReplaceView() {
        if (!this.replaceViewInflated) {
            final ViewStub stub = findViewById(R.id.stockdetails_tips_stock_replace_layout_stub);
            if (stub != null) {
                final View view = stub.inflate();
                this.replaceViewInflated = true;
                this.bindReplaceViews(view);
            }
        }
    }

    /**
     * Returns without showing or reporting anything when wording is null. Otherwise it shows the
     * notice and fits the text to the screen. The text becomes clickable only when the wording
     * contains the other stock's code.
     */
    private void showReplaceTips(StockReplaceData data) {
        if (data.wording == null) {
            return;
        }

        this.inflateReplaceView();
        if (this.stockReplaceView != null) {
            this.stockReplaceView.setVisibility(View.VISIBLE);
        }

        if (null != this.replaceTextView) {
            Paint paint = replaceTextView.getPaint();
            String text = data.wording;

            // 判断点击后是否可以跳转。
            boolean canJump = false;
            // Each symbol's code, without its first two characters, is looked for in the wording;
            // when both symbols are longer than two characters, the tmpSymbol check decides.
            if (data.symbol != null && data.symbol.length() > 2) {
                String stockCode = data.symbol.substring(2);
                canJump = text.contains(stockCode);
            }
            if (data.tmpSymbol != null && data.tmpSymbol.length() > 2) {
                String stockCode = data.tmpSymbol.substring(2);
                canJump = text.contains(stockCode);
            }
            replaceTextView.setText(text);

            // Widest the text may be. With a screen width of 1080 and dip2pix(68) of 204, the
            // limit is 876, and the shadow is placed at 876 minus dip2pix(50).
            int px = (int) JarEnv.sScreenWidth - JarEnv.dip2pix(68);
            if (paint.measureText(text) > px) {
                // 文字过长，要显示阴影并滚动
                RelativeLayout.LayoutParams replaceTextLt = (LayoutParams) replaceTextView.getLayoutParams();
                replaceTextLt.width = px;
                replaceTextView.setLayoutParams(replaceTextLt);

                replaceShadowView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams shadowLt = (LayoutParams) replaceShadowView.getLayoutParams();
                shadowLt.leftMargin = px - JarEnv.dip2pix(50);
                replaceShadowView.setLayoutParams(shadowLt);
                replaceTextView.setScrollMode(1000);
                replaceTextView.startScroll();
            } else {
                // 不需要加后面的阴影
                replaceShadowView.setVisibility(View.GONE);
            }

            // The jump goes to whichever symbol is not this page's stock. With symbol "ab12345",
            // tmpSymbol "ab67890" and stockCode "ab12345", jumpCode is "ab67890". If neither
            // symbol equals stockCode, jumpCode stays null and no click handler is set. Here
            // stockCode is the field, because the locals of that name ended with their blocks.
            String jumpCode = null;
            // 有需要跳转才会处理点击功能
            if (canJump) {
                // 判断跳转到哪只股票的详情页面。
                if (TextUtils.equals(data.symbol, stockCode)) {
                    jumpCode = data.tmpSymbol;
                } else if (TextUtils.equals(data.tmpSymbol, stockCode)) {
                    jumpCode = data.symbol;
                }
            }
            if (jumpCode != null && jumpCode.length() > 2) {
                // This local shadows the field, which is why the click handler names
                // StockTipsView.this.stockCode. In the example, "67890" is found in the wording,
                // so the dash starts at the width of the text before it and is as wide as "67890".
                String stockCode = jumpCode.substring(2);
                if (text.contains(stockCode)) {
                    int index = text.indexOf(stockCode);
                    String pre = text.substring(0, index);
                    float startX = paint.measureText(pre);
                    float width = paint.measureText(stockCode);
                    replaceTextView.addDash(startX, width);
                }

                final String finalJumpCode = jumpCode;
                replaceTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StockTipsView.openStockDetails(context, finalJumpCode);
                        CBossReporter.reportSingleProperty("hangqing.geguye.mergestockjump", "stockid",
                                StockTipsView.this.stockCode);
                    }
                });
            }
        }

        // Mirrors showMessage: the gap line shows only when both banners are visible.
        if (this.priceLayoutView != null && this.priceLayoutView.getVisibility() == VISIBLE) {
            if (this.gapLineView != null) {
                this.gapLineView.setVisibility(View.VISIBLE);
            }
        }
        CBossReporter.reportSingleProperty("hangqing.geguye.mergestockappear", "stockid", stockCode);
    }

    private void hideReplaceTips() {
        this.inflateReplaceView();
        if (this.stockReplaceView != null) this.stockReplaceView.setVisibility(View.GONE);
        if (this.gapLineView != null) this.gapLineView.setVisibility(View.GONE);
    }

    /**
     * A stock with no stored flag defaults to true, so tips are requested until the close button
     * stores false.
     */
    private boolean shouldShowReplaceTips(String stockCode) {
        if (stockCode == null) {
            return false;
        }

        return TPMmkvUtil.getBoolean(popedKeyPrefix + stockCode, true);
    }

    private void setReplaceTipsNeverPop(String stockCode) {
        if (stockCode == null) {
            return;
        }

        TPMmkvUtil.putBoolean(popedKeyPrefix + stockCode, false);
    }

    public IMessageTipClickListener getMessageTipClickListener() {
        return messageTipClickListener;
    }

    public void setMessageTipClickListener(IMessageTipClickListener messageTipClickListener) {
        this.messageTipClickListener = messageTipClickListener;
    }

    public IStockReplaceTipClickListener getStockReplaceTipClickListener() {
        return stockReplaceTipClickListener;
    }

    public void setStockReplaceTipClickListener(IStockReplaceTipClickListener stockReplaceTipClickListener) {
        this.stockReplaceTipClickListener = stockReplaceTipClickListener;
    }

    /**
     * Only a pending request is cancelled; going back to -1 lets requestReplaceTips send a new
     * one.
     */
    public void cancelRequest() {
        if (this.requestId > 0) {
            GetStockTagCallCenter.getInstance().cancelRequest(this.requestId);
            this.requestId = -1;
        }
    }

    @Override
    public void onStockReplaceCompleted(StockReplaceData data) {
        // A null result hides the notice but still counts as answered, so this view makes no
        // further request.
        if (data != null) {
            this.showReplaceTips(data);
        } else {
            this.hideReplaceTips();
        }
        this.replaceResponded = true; // 表示已经请求回来了。不用再请求了
        this.requestId = -1;
    }

    @Override
    public void onStockReplaceFailed() {
        // Leaves replaceResponded false so a later requestReplaceTips call can retry.
        this.hideReplaceTips();
        this.replaceResponded = false;
        this.requestId = -1;
    }

    /**
     * Each guard only returns, so a call turned away can be repeated later, for example after
     * cancelRequest or a failure.
     */
    public void requestReplaceTips() {
        if (TextUtils.isEmpty(this.stockCode)) {
            return;
        }
        // 已经成功请求回来，不用再请求了。
        if (this.replaceResponded) {
            return;
        }
        // 已经在请求中了，也不用多次请求了。
        if (this.requestId > 0) {
            return;
        }
        // 是否应该弹出，如果之前关闭过不再弹出则不用请求了。
        if (!this.shouldShowReplaceTips(this.stockCode)) {
            return;
        }
        // 发请求。
        this.requestId = GetStockTagCallCenter.getInstance().requestStockReplace(this.stockCode, this);
    }

    /**
     * Receives the current stockCode when the notice's more button is tapped.
     */
    public interface IStockReplaceTipClickListener {
        void onReplaceTipClick(String code);
    }
}
