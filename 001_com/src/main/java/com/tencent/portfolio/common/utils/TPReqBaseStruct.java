/*
 * Request description that subclasses fill in and that TPAsyncCommonRequest and
 * TPAsyncCommonJsonStringRequest send. Both constructors set the url, with a non-empty
 * requestUrl() from a subclass winning over the argument, and then call prepareRequestData. These
 * hooks run from the base constructor, so overrides must not rely on fields a subclass assigns in
 * its own constructor or initialisers. The add methods fill post data, headers and files into one
 * AsyncRequestStruct. getRequestStructData then defaults the cache key and appends the report
 * parameters before handing out that same struct.
 */
package com.tencent.portfolio.common.utils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.Hashtable;

/**
 * 基类：reqMsg类，保存发向AsyncRequest的请求信息
 */

public class TPReqBaseStruct {
    /**
     * Created once per object; both getters return this same object, so later changes to it are
     * seen by anyone holding it.
     */
    protected TPAsyncRequest.AsyncRequestStruct mRequestStruct = new TPAsyncRequest.AsyncRequestStruct();

    //初始化request结构体的URL信息
    public TPReqBaseStruct(String url) {
        //保存url
        this.mRequestStruct.url = url;

        //获取子类定义的URL信息
        String classUrl = this.requestUrl();
        // Example: a subclass whose requestUrl returns "b" built with new Sub("a") gets url "b";
        // if requestUrl returns "" or null, the url stays "a".
        if (classUrl != null && classUrl.length() > 0) {
            //设定子类的URL信息，此处可能会覆盖url，把布局页面确定的url信息修改成子类定义的url
            this.mRequestStruct.url = classUrl;
        }

        //准备请求中需要上传的数据，是固定的
        this.prepareRequestData();
    }

    //子类可以不实现此方法，统一由基类初始化URL
    public TPReqBaseStruct() {
        //获取子类定义的URL信息
        this.mRequestStruct.url = null;
        // With no url argument, the url stays null unless the subclass supplies one here.
        String classUrl = this.requestUrl();
        if (classUrl != null && classUrl.length() > 0) {
            //设定子类的URL信息，此处可能不是覆盖url
            this.mRequestStruct.url = classUrl;
        }
        //准备请求中需要上传的数据，是固定的
        this.prepareRequestData();
    }

    //准备请求中需要上传的数据，是固定的
    protected void prepareRequestData(){
    }

    //--此部分是子类实现
    protected String requestUrl(){
        return null;
    }

    //方式1.提交key->Value的Post数据
    public boolean addPostData(String key, String value) {
        // A null key or value stores nothing and returns false; putting the same key again
        // replaces its earlier value.
        boolean result = false;

        if (key == null || value == null) {
            result = false;
            return result;
        }

        if (mRequestStruct.postNamePair == null) {
            mRequestStruct.postNamePair = new Hashtable<String, String>();
        }
        mRequestStruct.postNamePair.put(key, value);
        result = true;

        return result;

    }

    //方式2.提交byte[]类型的Post数据
    public boolean addPostData(byte[] data) {
        boolean result = false;

        if (data == null) {
            result = false;
            return result;
        }

        // Replaces any byte data set earlier; it is kept apart from postNamePair.
        mRequestStruct.postData = data;

        result = true;
        return result;
    }

    //方式3.提交key->Value的Head数据
    public boolean addHeaderData(String key, String value){
        boolean result = false;

        if (key == null || value == null) {
            result = false;
            return result;
        }

        // The header table is created lazily on the first header added.
        if (mRequestStruct.header == null) {
            mRequestStruct.header = new Hashtable<String, String>();
        }


        mRequestStruct.header.put(key, value);
        result = true;

        return result;
    }

    //方式4.提交localFile数据
    public boolean addPostFile(Hashtable<String, LocalFileParam> localFileParams) {
        boolean result = false;
        if (localFileParams == null) {
            result = false;
            return result;
        }
        // Only the first non-null table is stored; later calls still return true and leave the
        // first table in place.
        if (mRequestStruct.postFiles == null) {
            mRequestStruct.postFiles = localFileParams;
        }
        result = true;
        return result;
    }


    /** The url the request goes to, before the public parameters are added. */
    public String getRequestUrl() {
        // Once getRequestStructData has run, this returns the url with the report parameters
        // appended.
        return this.mRequestStruct.url;
    }

    //子类返回数据的时候设置请求参数
    public TPAsyncRequest.AsyncRequestStruct getRequestStructData() {
        if (mRequestStruct == null) {
            return null;
        }

        // The cache key defaults to the url before combining, so it leaves out the report
        // parameters; for example, url "u" with caching on and no key gives the key "u".
        if (mRequestStruct.needCacheData && (mRequestStruct.cacheKey == null || mRequestStruct.cacheKey.length() == 0)) {
            mRequestStruct.cacheKey = mRequestStruct.url;
        }

        //组合上报数据，只有没被组合过才会组合
        combineMIGUrlData();

        return mRequestStruct;

    }

    //子类返回数据的时候设置请求参数
    public TPAsyncRequest.AsyncRequestStruct getRequestStructDataNoPublicParam() {
        if (mRequestStruct == null) {
            return null;
        }

        // Same cache-key default as above, but the url is returned without the report parameters.
        if (mRequestStruct.needCacheData && (mRequestStruct.cacheKey == null || mRequestStruct.cacheKey.length() == 0)) {
            mRequestStruct.cacheKey = mRequestStruct.url;
        }

        return mRequestStruct;

    }

    /**
     * 组合上报参数
     */
    private void combineMIGUrlData() {
        // A null url or an already combined url is left alone, so calling getRequestStructData
        // twice combines only once.
        if (mRequestStruct == null || mRequestStruct.url == null || PMIGReport.isCombineUrl(mRequestStruct.url)) {
            return;
        }
        mRequestStruct.url = PMIGReport.combineUrl(mRequestStruct.url);
    }

    //设置缓存参数
    public void setCacheEnable(boolean b, String key) {
        // Enabling caching with a null or empty key lets the getters later use the url as the key.
        if (mRequestStruct != null) {
            mRequestStruct.needCacheData = b;
            mRequestStruct.cacheKey = key;
        }
    }

}
