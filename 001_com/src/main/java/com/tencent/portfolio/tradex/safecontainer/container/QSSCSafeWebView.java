/*
 * FrameLayout that holds a QSSCWebView in mSafeWebView. It implements the same QSSCIToWebView and
 * QSSCIToNativeHandler interfaces as QSSCSafeContainer and adds setters for a domain handler and
 * an error callback. Every constructor chains down to the three-argument one, which calls initView
 * once. The other methods each pass a fixed number, the flag 0, this instance and their arguments
 * to trade. They return the boolean from getZresult or the getobjresult value cast to View,
 * QSSCWebView or String.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.portfolio.tradex.safecontainer.core.QSSCDomainHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNative;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNativeHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView;
import com.tencent.portfolio.tradex.safecontainer.exception.QSSCIErrorCallback;

import org.json.JSONObject;

import yaq.trade;

public class QSSCSafeWebView extends FrameLayout implements QSSCIToNativeHandler, QSSCIToWebView {
    private static final String TAG = QSSCSafeWebView.class.getSimpleName();
    private QSSCWebView mSafeWebView;

    public QSSCSafeWebView(Context context) {
        // A view built in code has no attributes, so null is passed down and initView is still
        // reached.
        this(context, null);
    }

    public QSSCSafeWebView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means that no default style attribute is applied.
        this(context, attrs, 0);
    }

    public QSSCSafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the only call to initView, so each construction path runs it exactly once, after
        // the FrameLayout is built.
        initView(context);
    }

    private void initView(Context context) {
        trade.getVresult(616, 0, this, context);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void callWebApi(String method, JSONObject param) {
        trade.getVresult(617, 0, this, method, param);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public boolean canGoBack() {
        return trade.getZresult(618, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void clearCache() {
        trade.getVresult(619, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void destroy() {
        trade.getVresult(620, 0, this);
    }

    public View getContentView() {
        // The result is cast to a plain View, separate from getSafeWebView, which returns the
        // QSSCWebView type.
        return (View) trade.getobjresult(621, 0, this);
    }

    public QSSCWebView getSafeWebView() {
        return (QSSCWebView) trade.getobjresult(622, 0, this);
    }

    public String getUrl() {
        // The result is cast to String, and a null result passes the cast unchanged.
        return (String) trade.getobjresult(623, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void goBack() {
        trade.getVresult(624, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void hideLoadingView() {
        trade.getVresult(625, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void loadUrl(String appId, String url) {
        trade.getVresult(626, 0, this, appId, url);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNativeHandler
    public void registerToNativeHandler(QSSCIToNative toNative) {
        trade.getVresult(627, 0, this, toNative);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void reload() {
        trade.getVresult(628, 0, this);
    }

    public void setDomainHandler(QSSCDomainHandler domainHandler) {
        // Takes a QSSCDomainHandler, the interface that QSSCSafeContainer$2 implements.
        trade.getVresult(629, 0, this, domainHandler);
    }

    public void setErrorCallback(QSSCIErrorCallback errorCallback) {
        // The callback is a QSSCIErrorCallback, not the QSSCErrorHandler.OnErrorListener that
        // QSSCSafeContainer$1 implements.
        trade.getVresult(630, 0, this, errorCallback);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
    public void showLoadingView() {
        trade.getVresult(631, 0, this);
    }
}
