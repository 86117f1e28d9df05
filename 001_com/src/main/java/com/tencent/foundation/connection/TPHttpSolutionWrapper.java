/*
 * Wraps one of two HTTP engines behind a single facade and forwards each call to whichever engine
 * was chosen at construction. The constructor sets mCurrentHttpEngine and creates only the
 * matching engine object, leaving the other field null; every method then branches on that tag, so
 * the null engine is never touched. Callers start a transfer with one of the requestData overloads
 * and may then cancel or abort it, record the received size or read the router tag through the
 * same engine. The engine choice cannot change after construction.
 */
package com.tencent.foundation.connection;

import com.tencent.foundation.connection.solution.IHttpSolution;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.connection.solution.urlconnection.TPHttpOkHttp;
import com.tencent.foundation.connection.solution.urlconnection.TPHttpUrlConnection;

import java.util.Hashtable;

/**
 * 此类处理内部解决方案兼容类。
 * 解决方案，适配了几种底层解决方案。
 * 目前支持UrlConnection和OKHttp
 */
public class TPHttpSolutionWrapper {

    /**
     * 当前使用的HTTP引擎类型
     */
    private int mCurrentHttpEngine = HTTP_ENGINE_URL_CONNECTION;

    /**
     * Engine tags compared in every dispatch branch; a value matching neither would make each
     * method do nothing and fall through to its default return.
     */
    private static final int HTTP_ENGINE_URL_CONNECTION = 1001;
    private static final int HTTP_ENGINE_OK_HTTP = 1002;

    /**
     * Exactly one of these two fields is non-null, the one named by mCurrentHttpEngine; the other
     * stays null for the wrapper's lifetime.
     */
    private TPHttpUrlConnection mUrlConnection = null;
    private TPHttpOkHttp mTPHttpOkHttp = null;

    /**
     * 默认情况下，使用HttpUrlConnection方案。
     * @param helper
     */
    public TPHttpSolutionWrapper(IHttpSolution helper) {
        // The public constructor offers no choice, so callers outside the package always get the
        // UrlConnection engine.
        mUrlConnection = new TPHttpUrlConnection(helper);
        mCurrentHttpEngine = HTTP_ENGINE_URL_CONNECTION;
    }

    /**
     * 可以选择方案。
     * @param helper
     * @param switchEngine
     */
    TPHttpSolutionWrapper(IHttpSolution helper, boolean switchEngine) {

        // Passing true selects OkHttp; false gives the same state as the public constructor.
        if (switchEngine) {
            mTPHttpOkHttp = new TPHttpOkHttp(helper);
            mCurrentHttpEngine = HTTP_ENGINE_OK_HTTP;
        } else {
            mUrlConnection = new TPHttpUrlConnection(helper);
            mCurrentHttpEngine = HTTP_ENGINE_URL_CONNECTION;
        }

    }

    /**
     * 取消HTTP请求
     */
    public void cancelRequest() {

        // Each method follows this pattern: compare the tag with both constants and forward to the
        // one engine it names, passing arguments through unchanged.
        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {
            mUrlConnection.cancelRequest();
        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {
            mTPHttpOkHttp.cancelRequest();
        }

    }

    /**
     * 查询底层引擎是否还在请求中，结果未被采用，始终返回false
     * @return
     */
    public boolean isRequestRunning() {
        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {
            // The engine's answer is discarded here, so callers cannot learn the running state
            // through the wrapper.
            mUrlConnection.isRequestRunning();
        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {
            mTPHttpOkHttp.isRequestRunning();
        }
        return false;
    }

    /**
     * 停止http请求错误的请求
     */
    void abortRequest() {
        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {
            mUrlConnection.abortRequest();
        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {
            mTPHttpOkHttp.abortRequest();
        }
    }

    /**
     * 返回当前路由标识
     * @return 路由标识
     */
    public String getCurrentRouterTag() {
        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {
            return mUrlConnection.getCurrentRouterTag();
        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {
            return mTPHttpOkHttp.getCurrentRouterTag();
        }
        // Only reached if the tag matches neither engine, which the constructors never produce;
        // callers then get an empty string rather than null.
        return "";
    }

    /**
     * 查询底层引擎上次连接错误，结果未被采用，始终返回0
     * @return 0
     */
    public int getLastConnectionError() {
        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {
            // As in isRequestRunning, the engine's error code is read but not passed back.
            mUrlConnection.getLastConnectionError();
        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {
            mTPHttpOkHttp.getLastConnectionError();
        }
        return 0;
    }

    /**
     * 设置上次请求回包数据长度
     * @param nRecvSize 回包数据长度
     */
    public void setRecvSize(int nRecvSize) {

        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {

            mUrlConnection.setRecvSize(nRecvSize);

        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {
            // The two engines name this setter differently, setRecvSize versus setReceiveSize, and
            // the wrapper hides that difference from callers.
            mTPHttpOkHttp.setReceiveSize(nRecvSize);
        }

    }

    /**
     * Http请求
     * @param request	http url
     */
    public void requestData(String request) {

        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {

            mUrlConnection.requestData(request);

        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {

            mTPHttpOkHttp.requestData(request);

        }

    }

    /**
     * Http请求
     * @param request	http url
     * @param property	http HEAD
     */
    public void requestData(String request, Hashtable<String, String> property) {

        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {

            mUrlConnection.requestData(request, property);

        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {

            mTPHttpOkHttp.requestData(request, property);

        }

    }

    /**
     * Http POST请求
     * @param request			http url
     * @param property			http HEAD
     * @param postFields		POST 请求字段
     */
    public void requestData(String request, Hashtable<String, String> property, Hashtable<String, String> postFields) {

        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {

            // Form fields are passed as a Hashtable of name/value pairs; the byte[] overload below
            // instead hands the engine a ready-made body.
            mUrlConnection.requestData(request, property, postFields);

        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {

            mTPHttpOkHttp.requestData(request, property, postFields);

        }

    }

    /**
     * Http POST请求
     * @param request		http url
     * @param params		http HEAD
	 * @param postData		POST 请求数据
     */
    public void requestData(String request, Hashtable<String, String> params, byte[] postData) {

        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {

            mUrlConnection.requestData(request, params, postData);

        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {

            mTPHttpOkHttp.requestData(request, params, postData);

        }

    }

    /**
     * Http POST request.
     * @param request
     * @param params			http HEAD
     * @param postFields		POST 请求字段
     * @param postLoclFiles		POST 请求的文件
     */
    public void requestData(String request, Hashtable<String, String> params, Hashtable<String, String> postFields,
                            Hashtable<String, LocalFileParam> postLoclFiles) {

        if (mCurrentHttpEngine == HTTP_ENGINE_URL_CONNECTION) {

            // Files travel as LocalFileParam values keyed by name, alongside the ordinary text
            // fields and headers.
            mUrlConnection.requestData(request, params, postFields, postLoclFiles);

        } else if (mCurrentHttpEngine == HTTP_ENGINE_OK_HTTP) {

            mTPHttpOkHttp.requestData(request, params, postFields, postLoclFiles);

        }

    }

    public String getRealRequestUrl() {
        return "";
    }

}
