/*
 * FrameLayout that keeps references to a QSSCSafeWebView, a loading view, an error view, a parent
 * LinearLayout, the broker, the context, the app id and the url. It offers the same QSSCIToWebView
 * and QSSCIToNativeHandler interfaces as its QSSCSafeWebView. No method here reads a field
 * directly. Each method passes a fixed number, a flag, the container and its arguments to trade,
 * and takes the boolean from getZresult or casts the getobjresult value to the declared type.
 * Instance methods pass the flag 0. The static access$ methods pass 1 and take the container as an
 * explicit argument.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNative;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNativeHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView;
import com.tencent.portfolio.tradex.safecontainer.monitor.QSSCAppInfoError;
import com.tencent.portfolio.tradex.safecontainer.ui.QSSCErrorView;
import com.tencent.portfolio.tradex.safecontainer.ui.QSSCLoadingView;

import org.json.JSONObject;

import yaq.trade;

public class QSSCSafeContainer extends FrameLayout implements QSSCIToNativeHandler, QSSCIToWebView {
    /**
     * getSimpleName gives the bare name QSSCSafeContainer, without the package.
     */
    private static final String TAG = QSSCSafeContainer.class.getSimpleName();
    private String mAppId;
    private QSSCBroker mBroker;
    private Context mContext;
    private QSSCErrorView mErrorView;
    private QSSCLoadingView mLoadingView;
    private LinearLayout mSafeContainerParent;
    private QSSCSafeWebView mSafeWebView;
    private QSSCIToNative mToNative;
    private String mUrl;

    public QSSCSafeContainer(Context context) {
        super(context);
    }

    public QSSCSafeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView gets the same context only after the FrameLayout constructor has run.
        initView(context);
    }

    // Accessors used by the listener classes of this container
    static void access$000(QSSCSafeContainer container, boolean visible) {
        // visible is autoboxed here, while setSafeContainerVisibility boxes it explicitly. Both
        // calls reach trade with a Boolean.
        trade.getVresult(652, 1, container, visible);
    }

    static QSSCErrorView access$100(QSSCSafeContainer container) {
        // The getobjresult value is cast at once, so a value of the wrong type throws
        // ClassCastException here and not at a later use. A null result passes the cast.
        return (QSSCErrorView) trade.getobjresult(653, 1, container);
    }

    static void access$1000(QSSCSafeContainer container) {
        trade.getVresult(654, 1, container);
    }

    static String access$200(QSSCSafeContainer container) {
        return (String) trade.getobjresult(655, 1, container);
    }

    static void access$300(QSSCSafeContainer container, String url, QSSCAppInfoError errorInfo) {
        // Takes the same url and QSSCAppInfoError pair as the private showErrorView.
        trade.getVresult(656, 1, container, url, errorInfo);
    }

    static String access$400() {
        // Unlike the other accessors it receives no container, only its number and the flag.
        return (String) trade.getobjresult(657, 1);
    }

    static QSSCLoadingView access$500(QSSCSafeContainer container) {
        return (QSSCLoadingView) trade.getobjresult(658, 1, container);
    }

    static QSSCBroker access$600(QSSCSafeContainer container) {
        return (QSSCBroker) trade.getobjresult(659, 1, container);
    }

    static Context access$700(QSSCSafeContainer container) {
        return (Context) trade.getobjresult(660, 1, container);
    }

    static QSSCIToNative access$800(QSSCSafeContainer container) {
        return (QSSCIToNative) trade.getobjresult(661, 1, container);
    }

    static void access$900(QSSCSafeContainer container, String appId, String url) {
        // Takes the same appId and url pair as loadUrl and loadUrlInner, each under a different
        // number.
        trade.getVresult(662, 1, container, appId, url);
    }

    private void handleCommonUI() {
        trade.getVresult(663, 0, this);
    }

    private void initView(Context context) {
        trade.getVresult(664, 0, this, context);
    }

    private void loadUrlInner(String appId, String url) {
        // Private counterpart of loadUrl that takes the same arguments under its own number.
        trade.getVresult(665, 0, this, appId, url);
    }

    private void reportAppStart() {
        trade.getVresult(666, 0, this);
    }

    private void setSafeContainerVisibility(boolean visible) {
        // The flag is boxed with Boolean.valueOf so that it travels as an object with the other
        // arguments.
        trade.getVresult(667, 0, this, Boolean.valueOf(visible));
    }

    private void showErrorView(String url, QSSCAppInfoError errorInfo) {
        // This overload takes a url and a QSSCAppInfoError, while the public showErrorView takes
        // only the container.
        trade.getVresult(668, 0, this, url, errorInfo);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void callWebApi(String method, JSONObject param) {
        // The method name and its JSONObject parameters are passed to trade unchanged.
        trade.getVresult(669, 0, this, method, param);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public boolean canGoBack() {
        // The answer is the raw boolean from getZresult, not an object cast.
        return trade.getZresult(670, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void clearCache() {
        trade.getVresult(671, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void destroy() {
        trade.getVresult(672, 0, this);
    }

    public View getPullRefreshView() {
        // The result is cast to a plain View, so callers cannot assume any more specific type.
        return (View) trade.getobjresult(673, 0, this);
    }

    public QSSCSafeWebView getSafeWebView() {
        return (QSSCSafeWebView) trade.getobjresult(674, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void goBack() {
        trade.getVresult(675, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void hideLoadingView() {
        trade.getVresult(676, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void loadUrl(String appId, String url) {
        trade.getVresult(677, 0, this, appId, url);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNativeHandler
    public void registerToNativeHandler(QSSCIToNative toNative) {
        // Receives the QSSCIToNative callback. access$800 returns a value of this same type.
        trade.getVresult(678, 0, this, toNative);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void reload() {
        trade.getVresult(679, 0, this);
    }

    public void setCurrentBroker(QSSCBroker broker) {
        // access$600 returns a value of the same QSSCBroker type.
        trade.getVresult(680, 0, this, broker);
    }

    public void showErrorView() {
        trade.getVresult(681, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void showLoadingView() {
        trade.getVresult(682, 0, this);
    }
}
