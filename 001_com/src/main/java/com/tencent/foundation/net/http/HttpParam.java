package com.tencent.foundation.net.http;

import com.tencent.foundation.connection.solution.LocalFileParam;

import java.util.Hashtable;

/**
 * http请求额参数.
 */
public class HttpParam {

    /** 所请求的uri*/
    public String mUrl;

    /** 发送的数据*/
    public byte[] mPostData;

    /** 请求的方法*/
    public HttpMethod mHttpMethod = HttpMethod.GET;

    /** 当前post请求的表单值*/
    public Hashtable<String, String> mPostNamePair;

    /** 当前post请求的文件表单值*/
    public Hashtable<String, LocalFileParam> mLocalFiles;
}
