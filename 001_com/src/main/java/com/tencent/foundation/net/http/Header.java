package com.tencent.foundation.net.http;

/** 可获取Header信息*/
public interface Header {

    /** 获取header*/
    HttpHeader getHeaders();
}
