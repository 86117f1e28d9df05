package com.tencent.foundation.net.http.convert;

import com.tencent.foundation.net.http.HttpResponse;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 数据转化接口.
 */
public interface ConvertData {

    /**
     * 是否支持该类型的解析.
     *
     * @param contentType contenttype
     * @return bool
     */
    boolean isCanParse(String contentType);

    /**
     * 从网络上获取解析的数据并转化成相应的对象.
     *
     * @param response 网络上返回
     * @param type parser type
     * @return Object
     * @throws IOException 可能抛出的异常
     */
    Object parse(HttpResponse response, Type type) throws IOException;

    /**
     * 数据地解析.
     *
     * @param data 待解析的数据
     * @return 把data内容转化为相应的对象
     */
    Object parse(String data, Type type) throws IOException;
}
