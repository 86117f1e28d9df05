/*
 * A compact asset widget with three text views for today's change rate, today's change and total
 * money, plus broker, asset, style and manager state. Its only constructor calls initView after
 * super. Every method, the layout runnable included, forwards this and its arguments to
 * trade.getVresult under its own number; calculateEarnRateToday uses trade.getobjresult instead.
 * Callers set the broker, colours and default text, then call startGetAssetInfo with a listener.
 * updateAssetInfo and updateSafeAssetStyle take objects that are already built.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
public class QSSCSafeSimpleAssetView extends LinearLayout {

    // context
    private Context mContext;

    /**
     * Package-private rather than private, so code in this package can reach these three views
     * without accessors.
     */
    TextView mTodayValRateView;
    TextView mTodayValView;
    TextView mTotalMoneyView;

    // brokerInfo
    private QSSCBroker mBrokerInfo;
    // assetInfo
    private QSSCAssetInfo mAssetInfo;

    // 自定义样式
    private QSSCSafeAssetStyle mSafeAssetStyle;

    // assetInfoManager
    private QSSCIAssetInfoManager mAssetInfoManager;

    // ui handler
    private final Handler mUiHandler = new Handler();
    /**
     * Static: one main-looper handler is shared by all instances, while mUiHandler belongs to each
     * view.
     */
    private static Handler        mHandler = new Handler(Looper.getMainLooper());

    /**
     * Within run, this is the anonymous Runnable, so that object, not the view, goes to
     * trade.getVresult.
     */
    private final Runnable mMeasureAndLayout = new Runnable() {
        @Override
        public void run() {
            trade.getVresult(364, 0, this);
        }
    };

    public QSSCSafeSimpleAssetView(Context context) {
        // There is only a Context constructor, so XML inflation, which looks up a (Context,
        // AttributeSet) constructor, cannot build this view; create it in code.
        super(context);

        initView(context);
    }

    // 计算资金的当日盈亏百分比
    private QSSCNumber calculateEarnRateToday(QSSCNumber total, QSSCNumber earnToday) {
        // The one method here that returns a value. The result of trade.getobjresult is cast to
        // QSSCNumber, so any other non-null type would throw ClassCastException at this cast,
        // while null passes through.
        return (QSSCNumber) trade.getobjresult(346, 0, this, total, earnToday);
    }

    // 初始化view
    private void initView(Context context) {
        trade.getVresult(347, 0, this, context);
    }

    private void setProfitValueStyle(TextView view, QSSCSafeAssetStyle.ValueStyle valueStyle, QSSCNumber value) {
        trade.getVresult(348, 0, this, view, valueStyle, value);
    }

    private void setTextStyle(TextView tvAsset, QSSCSafeAssetStyle.TextStyle textStyle) {
        trade.getVresult(349, 0, this, tvAsset, textStyle);
    }

    /**
     * Overload that adds a QSSCNumber default, whereas the public setDefaultValue takes a String.
     */
    private void setTextStyle(TextView tvAsset, QSSCSafeAssetStyle.TextStyle textStyle, QSSCNumber defaultValue) {
        trade.getVresult(350, 0, this, tvAsset, textStyle, defaultValue);
    }

    private void setTextViewSize(TextView textView, int size) {
        trade.getVresult(351, 0, this, textView, size);
    }

    private void setTextViewTextColor(TextView textView, int color) {
        trade.getVresult(352, 0, this, textView, color);
    }

    private void setValueStyle(TextView view, QSSCSafeAssetStyle.ValueStyle valueStyle, QSSCNumber value, boolean withPlus) {
        trade.getVresult(353, 0, this, view, valueStyle, value, withPlus);
    }

    public void setBrokerInfo(QSSCBroker brokerInfo) {
        trade.getVresult(354, 0, this, brokerInfo);
    }

    /**
     * 设置值文字颜色（主题色）
     *
     * @param color 要设置的颜色
     */
    public void setColor(int color) {
        // Takes a single int colour, unlike the account view, whose setTextColor takes a Color
        // object.
        trade.getVresult(355, 0, this, color);
    }

    public void setDefaultValue(String defaultValue) {
        trade.getVresult(356, 0, this, defaultValue);
    }

    /**
     * 设置跌的那个颜色
     *
     * @param color 要设置的文本颜色
     */
    public void setFallColor(int color) {
        trade.getVresult(357, 0, this, color);
    }

    /**
     * 设置涨的颜色
     *
     * @param color 要设置的颜色
     */
    public void setRiseColor(int color) {
        trade.getVresult(358, 0, this, color);
    }

    /**
     * 发起资金信息加载
     */
    public void startGetAssetInfo(QSSCSafeSimpleAssetListener listener) {
        // The listener goes to trade.getVresult with this view; the view has no field that keeps
        // it.
        trade.getVresult(359, 0, this, listener);
    }

    public void triggerRequestLayout() {
        trade.getVresult(360, 0, this);
    }

    /**
     * 更新资金信息
     *
     * @param assetInfo 资金信息对象
     */
    public void updateAssetInfo(QSSCAssetInfo assetInfo) {
        trade.getVresult(361, 0, this, assetInfo);
    }

    /**
     * 更新安全资金展示样式
     *
     * @param safeAssetStyle 样式
     */
    public void updateSafeAssetStyle(QSSCSafeAssetStyle safeAssetStyle) {
        // The other asset view takes a style through setSafeAssetStyle; here the public entry
        // point is this update method.
        trade.getVresult(362, 0, this, safeAssetStyle);
    }
}
