/*
 * A compound asset-summary widget. It holds child views for the broker logo, name and market, the
 * total asset, the profit, a detail link and a margin icon. It also holds containers for the
 * no-asset state and for the password and authorisation checks, plus flags that decide whether
 * profit and the checks are shown. All three constructors end in initView. Every method body, the
 * layout runnable included, passes this and its arguments to trade.getVresult under its own fixed
 * number. Callers set the broker, style and flags, then call startGetAssetInfo, and later
 * stopGetAssetInfo.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCAssetInfo;
import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCIAssetInfoManager;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.data.QSSCNumber;

import yaq.trade;

/**
 * 该类代表了资金信息UI控件
 */
public class QSSCSafeAssetView extends LinearLayout {

    // context
    private Context mContext;
    // 证券图标
    private ImageView mBrokerLogo;
    // 资金总值文本
    private TextView mTAssetView;
    // 资金文本
    private TextView mAssetLabelView;
    // 综合盈亏文本
    private TextView mProfitView;
    // 查看详情文本
    private TextView mViewDetailView;
    // 是否开通融券
    private ImageView mMarginView;
    // 综合盈亏label文本
    private TextView mProfitLabelView;
    // 标识没有开通资金的容器
    private ViewGroup mAssetNoSupport;
    // 资金信息容器
    private ViewGroup mAssetContainer;
    // 检查密码容器
    private ViewGroup mCheckPwdContainer;

    // 证券名称文本
    private TextView mBrokerName;
    // 市场名称文本
    private TextView mBrokerMarket;

    // 显示没有开通查询的文本
    private TextView mCheckPwdView;

    // 显示没有开通查询的label文本
    private TextView mCheckPwdLabelView;

    // brokerInfo
    private QSSCBroker mBrokerInfo;
    // assetInfo
    private QSSCAssetInfo mAssetInfo;

    // 是否展示综合盈亏
    private boolean mShowProfit = false;

    // 是否可以展示综合盈亏
    private boolean mCanShowProfit = true;

    // 需要展示检查的授权状态
    private boolean mShowCheckAuth = false;

    // 需要展示检查的密码是否设置
    private boolean mShowCheckPwd = false;

    // 自定义样式
    private QSSCSafeAssetStyle mSafeAssetStyle;

    // assetInfoManager
    private QSSCIAssetInfoManager mAssetInfoManager;

    // ui handler
    private final Handler mUiHandler = new Handler();
    /**
     * Static, so one handler bound to the main looper is shared by every instance. mUiHandler, by
     * contrast, is per instance and bound to the looper of whichever thread constructs the view.
     */
    private static Handler        mHandler = new Handler(Looper.getMainLooper());

    /**
     * Inside run, this refers to the anonymous Runnable, not to the view, so trade.getVresult
     * receives the runnable object.
     */
    private final Runnable mMeasureAndLayout = new Runnable() {
        @Override
        public void run() {
            trade.getVresult(339, 0, this);
        }
    };

    public QSSCSafeAssetView(Context context) {
        // Passes null attributes, so a view created in code goes through the same constructor
        // chain as an inflated one.
        this(context, null);
    }

    public QSSCSafeAssetView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute from the theme is applied.
        this(context, attrs, 0);
    }

    public QSSCSafeAssetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initialisers, including both handlers and the layout runnable, run after super and
        // before this line, so they already exist when initView runs.
        initView(context);
    }

    private void handleContainerDisplay() {
        trade.getVresult(315, 0, this);
    }

    // 初始化view
    private void initView(Context context) {
        trade.getVresult(316, 0, this, context);
    }

    private void setAssetValueStyle(TextView view, QSSCSafeAssetStyle.ValueStyle valueStyle, QSSCNumber value) {
        trade.getVresult(317, 0, this, view, valueStyle, value);
    }

    private void setProfitValueStyle(TextView view, QSSCSafeAssetStyle.ValueStyle valueStyle, QSSCNumber value) {
        trade.getVresult(318, 0, this, view, valueStyle, value);
    }

    private void setTextStyle(TextView tvAsset, QSSCSafeAssetStyle.TextStyle textStyle) {
        trade.getVresult(319, 0, this, tvAsset, textStyle);
    }

    private void setTextViewSize(TextView textView, int size) {
        trade.getVresult(320, 0, this, textView, size);
    }

    private void setTextViewTextColor(TextView textView, int color) {
        trade.getVresult(321, 0, this, textView, color);
    }

    /**
     * The only styling helper here that takes a withPlus flag; the asset and profit helpers take
     * the same first three arguments without it.
     */
    private void setValueStyle(TextView view, QSSCSafeAssetStyle.ValueStyle valueStyle, QSSCNumber value, boolean withPlus) {
        trade.getVresult(322, 0, this, view, valueStyle, value, withPlus);
    }

    private void showAssetDetail() {
        trade.getVresult(323, 0, this);
    }

    private void showCheckAuth() {
        trade.getVresult(324, 0, this);
    }

    private void showCheckPwd() {
        trade.getVresult(325, 0, this);
    }

    private void showNoAssetView() {
        trade.getVresult(326, 0, this);
    }

    public void setBrokerInfo(QSSCBroker brokerInfo) {
        trade.getVresult(327, 0, this, brokerInfo);
    }

    /**
     * Sets permission to show profit, which is separate from showProfit(boolean). mCanShowProfit
     * starts true and mShowProfit starts false, so profit is allowed but hidden until showProfit
     * is called.
     */
    public void setCanShowProfit(boolean showProfit) {
        trade.getVresult(328, 0, this, showProfit);
    }

    /**
     * Relates to mShowCheckAuth, which starts false; mShowCheckPwd also starts false and has no
     * public setter in this class.
     */
    public void setCheckAuth(boolean checkAuth) {
        trade.getVresult(329, 0, this, checkAuth);
    }

    /**
     * The style goes only to trade.getVresult; mSafeAssetStyle stays null until something assigns
     * it.
     */
    public void setSafeAssetStyle(QSSCSafeAssetStyle safeAssetStyle) {
        trade.getVresult(330, 0, this, safeAssetStyle);
    }

    /**
     * 设置是否显示综合盈亏
     *
     * @param isShowProfit 是否显示综合盈亏
     *
     */
    public void showProfit(boolean isShowProfit) {
        trade.getVresult(331, 0, this, isShowProfit);
    }

    /**
     * 发起资金信息加载
     *
     */
    public void startGetAssetInfo() {
        // Takes no listener, unlike the simple asset view; results come back through
        // QSSCSafeAssetViewCallback, which holds only the view.
        trade.getVresult(332, 0, this);
    }

    /**
     * 停止资金信息加载
     *
     */
    public void stopGetAssetInfo() {
        trade.getVresult(333, 0, this);
    }

    /**
     * Public and argument-free, so outside code can ask for a re-layout without touching the
     * private runnable.
     */
    public void triggerRequestLayout() {
        trade.getVresult(334, 0, this);
    }

    /**
     * 更新资金信息
     *
     * @param assetInfo 资金信息对象
     *
     */
    public void updateAssetInfo(QSSCAssetInfo assetInfo) {
        trade.getVresult(335, 0, this, assetInfo);
    }

}
