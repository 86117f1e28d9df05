package com.tencent.foundation.net.http;

/**Http请求方法.
 */
public enum HttpMethod {

    /** url之后拼接所有的参数*/
    GET,

    /** 放在Http Body中的参数*/
    POST,

    /** 更新*/
    PUT,

    /** 删除*/
    DELETE,

    /** 仅返回Header信息*/
    HEAD,

    /** 询问支持的方法*/
    OPTIONS,

    /** 回显*/
    TRACE
}
